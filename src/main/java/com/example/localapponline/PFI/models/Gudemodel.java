/*
 * Plain holder read by QuickGuideAdapter; Gson fills both fields from keys of the same names.
 */
package com.example.localapponline.PFI.models;

/**
 * One quick-guide entry from guide.php.
 */
public class Gudemodel {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
