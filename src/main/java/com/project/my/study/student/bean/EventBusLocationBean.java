/*
 * Carries a location made of a code, a district, a latitude and a longitude. All four are set once
 * by the constructor and can only be read afterwards.
 */
package com.project.my.study.student.bean;

public class EventBusLocationBean {
    private String code;
    private String district;
    /**
     * The lat and lng values are stored exactly as they are passed, with no range check.
     */
    private double lat;
    private double lng;

    public EventBusLocationBean(String code, String district, double lat, double lng) {
        this.code = code;
        this.district = district;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCode() {
        return code;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
