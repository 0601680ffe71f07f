/*
 * Holds one record of the kind get_filter and get_filter_bywomen in RestClient return. It carries
 * the district, from_ and to_ points, a logistics name and a logistics_tamil name, women_free,
 * icon and image paths, and date fields. Every field is a String read and written through a plain
 * getter and setter pair with no checks or conversion. Dates and flags therefore stay in whatever
 * text form they arrive in.
 */
package com.example.localapponline.models;

public class Getlogitics {
    public String getLogistics_tamil() {
        return logistics_tamil;
    }

    public void setLogistics_tamil(String logistics_tamil) {
        this.logistics_tamil = logistics_tamil;
    }

    private String logistics_tamil;

    public String getWomen_free() {
        return women_free;
    }

    public void setWomen_free(String women_free) {
        this.women_free = women_free;
    }

    /**
     * Same name as the women_free form field that get_filter_bywomen sends to narrow the results.
     */
    private String women_free;

    public String getIcon_image() {
        return icon_image;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }

    private String icon_image;

    public String getDateandtime() {
        return Dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        Dateandtime = dateandtime;
    }

    private String Dateandtime;

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    private String sl;

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    private String District;

    public String getFrom_() {
        return from_;
    }

    public void setFrom_(String from_) {
        this.from_ = from_;
    }

    public String getTo_() {
        return to_;
    }

    public void setTo_(String to_) {
        this.to_ = to_;
    }

    /**
     * from_ and to_ use the same names as the form fields that get_filter and get_filter_bywomen
     * post.
     */
    private String from_;

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    private String to_;

    private String logistics;

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    private String image_path;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;
}
