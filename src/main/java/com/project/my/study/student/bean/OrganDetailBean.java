/*
 * Holds one merchant's detail: name, logo and pictures, label and banner lists, description and
 * content, category name, fan count, business time, address, contact, coordinate, follow flag and
 * a nested CategoryBean. No code here assigns its fields, so it is filled from outside. Getters
 * hand back the stored lists and objects directly rather than copies.
 */
package com.project.my.study.student.bean;

import java.io.Serializable;
import java.util.List;

public class OrganDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String merchant_name;
        private String logo;
        private String pic;
        private List<String> labels;
        private String description;
        private String category_name;
        /**
         * fans_num and is_follow are ints, so a missing value reads as 0.
         */
        private int fans_num;
        private String business_time;
        private String address;
        private String linkman;
        private String linktel;
        /**
         * coordinate is a string; any map use must parse it.
         */
        private String coordinate;
        private int is_follow;
        private List<String> banner;
        private String content;
        /**
         * Only CategoryBean is Serializable here; the enclosing DataBean and root are not, so Java
         * serialization of the whole tree would throw on them.
         */
        private CategoryBean category;

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPic() {
            return pic;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getDescription() {
            return description;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getFans_num() {
            return fans_num;
        }

        public String getBusiness_time() {
            return business_time;
        }

        public String getAddress() {
            return address;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public List<String> getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public CategoryBean getCategory() {
            return category;
        }

        /**
         * Declares no fields, so it carries no data of its own.
         */
        public static class CategoryBean implements Serializable {
        }
    }
}
