/*
 * Holds one subcity record from get_subcity_by_city: its Id, Subcity name and subcity_tamil name,
 * all as strings. Unlike GetCity, it keeps Object's toString.
 */
package com.example.localapponline.models;

public class SubcityModel {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSubcity() {
        return Subcity;
    }

    public void setSubcity(String subcity) {
        Subcity = subcity;
    }

    private String Subcity;

    public String getSubcity_tamil() {
        return subcity_tamil;
    }

    public void setSubcity_tamil(String subcity_tamil) {
        this.subcity_tamil = subcity_tamil;
    }

    private String subcity_tamil;
}
