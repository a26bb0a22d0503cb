/*
 * Holds sign-up pricing for one course: an int show, the discount, amount and price as strings,
 * and the course name.
 */
package com.project.my.study.student.bean;

public class LearnSignUpInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int show;
        /**
         * The money values are Strings, so they keep their decimal text exactly. They must be
         * parsed before any comparison or sum.
         */
        private String discount;
        private String amount;
        private String price;
        private String course_name;

        public int getShow() {
            return show;
        }

        public String getDiscount() {
            return discount;
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getCourse_name() {
            return course_name;
        }
    }
}
