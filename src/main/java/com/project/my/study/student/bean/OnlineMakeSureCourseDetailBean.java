/*
 * Holds a summary for one course: the course, merchant and teacher names plus show, discount,
 * price and amount. Nothing here derives amount from price and discount, so each value must be
 * shown as given.
 */
package com.project.my.study.student.bean;

public class OnlineMakeSureCourseDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String course_name;
        private String merchant_name;
        private String teacher_name;
        /**
         * show is an int and reads as 0 when absent; discount, price and amount are strings that
         * nothing here parses.
         */
        private int show;
        private String discount;
        private String price;
        private String amount;

        public String getCourse_name() {
            return course_name;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getShow() {
            return show;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }
    }
}
