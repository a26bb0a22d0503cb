/*
 * Holds the user's saved delivery addresses as a flat list with no paging. Each entry gives
 * address_id, a name, tel, area text, the street address, int province, city and district values,
 * and a default marker read through Gson.
 */
package com.project.my.study.student.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class MineHarvestAddressListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a single address can be serialized on its own.
     */
    public static class DataBean implements Serializable {
        private int address_id;
        private String name;
        private String tel;
        private String area;
        private String address;
        /**
         * province, city and district are ints while area is a String, so the ints read as 0 when
         * absent but area is null.
         */
        private int province;
        private int city;
        private int district;
        /**
         * default is a reserved word in Java, so Gson maps the JSON key default onto defaultX
         * through this annotation. Renaming the field keeps the mapping only while the annotation
         * stays.
         */
        @SerializedName("default")
        private int defaultX;

        public int getAddress_id() {
            return address_id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }

        public int getDefaultX() {
            return defaultX;
        }
    }
}
