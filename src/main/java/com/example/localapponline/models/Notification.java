package com.example.localapponline.models;

/**
 * One notification of a district. image and video are file names under the notification upload
 * address; video is null when the notification has none.
 */
public class Notification {
    private String Title;
    private String Description;
    private String image;
    private String video;
    private String Dateandtime;

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getDateandtime() {
        return Dateandtime;
    }
}
