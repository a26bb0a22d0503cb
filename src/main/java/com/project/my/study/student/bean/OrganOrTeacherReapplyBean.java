/*
 * Holds one merchant record: type, name, categories, a region string list, numeric province, city
 * and district, address, phone, logo and banner list. Everything is read through getters, and
 * nothing is computed or cross-checked.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OrganOrTeacherReapplyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int with no range check; a missing value reads as 0.
         */
        private int merchant_type;
        private String merchant_name;
        private List<CategoryBean> category;
        /**
         * region and the three numeric ids sit side by side; nothing here keeps the names in
         * region consistent with province, city and district.
         */
        private List<String> region;
        /**
         * A missing id reads as 0, which cannot be told apart from a real 0.
         */
        private int province;
        private int city;
        private int district;
        private String address;
        private String linktel;
        private String logo;
        private List<String> banner;

        public int getMerchant_type() {
            return merchant_type;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<String> getRegion() {
            return region;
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

        public String getAddress() {
            return address;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getLogo() {
            return logo;
        }

        public List<String> getBanner() {
            return banner;
        }

        /**
         * Categories here carry both an id and a name, unlike the name-only category types in the
         * listing beans.
         */
        public static class CategoryBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
