package com.example.localapponline.PFI.models;

/**
 * One banner from banner.php; image is a file name under the upload address.
 */
public class BannerModel {
    private String image;

    public String getImage() {
        return image;
    }
}
