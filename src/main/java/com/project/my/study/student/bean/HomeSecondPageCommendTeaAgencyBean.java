/*
 * Holds a flat, unpaged list of recommended merchants. Each DataBean carries an int id and Strings
 * for the picture, category name and merchant name, and the list is null when no data was
 * assigned.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeSecondPageCommendTeaAgencyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String pic;
        private String category_name;
        private String merchant_name;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getMerchant_name() {
            return merchant_name;
        }
    }
}
