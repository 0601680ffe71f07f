/*
 * Holds one district's figures and two date labels as a plain data object.
 */
package com.example.localapponline.PFI.models;

public class DistrictDataModel {
    String district;
    int price;
    int price_yest;
    int chickenrice;


    /**
     * The two dates are set only through the constructor and have no accessors here.
     */
    String todayDate;
    String yesterdayDate;
    int price_yest_checik;


    /**
     * Argument order differs from field order: the fourth value is chickenrice and the fifth is
     * price_yest_checik. So ("Salem",5,7,270,250,...) gives price 5, price_yest 7, chickenrice 270
     * and price_yest_checik 250, then today's date and yesterday's date.
     */
    public DistrictDataModel(String district, int price, int price_yest, int chickenrice,int price_yest_checik, String todayDate, String yesterdayDate) {
        this.district = district;
        this.price = price;
        this.price_yest = price_yest;
          this.chickenrice = chickenrice;
        this.todayDate = todayDate;
        this.yesterdayDate = yesterdayDate;
        this.price_yest_checik = price_yest_checik;

    }
    public int getChickenrice() {
        return chickenrice;
    }

    public void setChickenrice(int chickenrice) {
        this.chickenrice = chickenrice;
    }


    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
    public int getPrice_yest() {
        return price_yest;
    }

    public void setPrice_yest(int price_yest) {
        this.price_yest = price_yest;
    }

    public int getPrice_yest_checik() {
        return price_yest_checik;
    }

    public void setPrice_yest_checik(int price_yest_checik) {
        this.price_yest_checik = price_yest_checik;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
