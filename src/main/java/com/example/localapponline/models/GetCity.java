/*
 * Holds one city record as strings: an id, the City name and a city_tamil name. toString returns
 * City, so a widget that renders items through toString shows that name.
 */
package com.example.localapponline.models;

public class GetCity {
    private String Id;

    public String getCity_tamil() {
        return city_tamil;
    }

    public void setCity_tamil(String city_tamil) {
        this.city_tamil = city_tamil;
    }

    private String city_tamil;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString() {
        return City;
    }

    private String City;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }
}
