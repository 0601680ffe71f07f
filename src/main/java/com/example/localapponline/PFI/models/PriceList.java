/*
 * Gson-filled row for DistrictAdapter; the prices are BigDecimal, so decimal values keep their
 * exact digits.
 */
package com.example.localapponline.PFI.models;

import java.math.BigDecimal;

/**
 * One district's price today and yesterday, from price.php.
 */
public class PriceList {
    private String district;
    /**
     * Null when the reply leaves it out.
     */
    private BigDecimal today_price;
    private BigDecimal yesterday_price;

    public String getDistrict() {
        return district;
    }

    public BigDecimal getToday_price() {
        return today_price;
    }

    public BigDecimal getYesterday_price() {
        return yesterday_price;
    }
}
