/*
 * Holds one integral order as a single nested object: picture, title, count, integral, order_code,
 * creation time and a status string. No value is computed here; every getter returns exactly what
 * was stored.
 */
package com.project.my.study.student.bean;

public class IntegralOrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pic;
        private String title;
        /**
         * num and integral are ints that default to 0. order_code, created_at and status stay as
         * raw strings and are null when absent.
         */
        private int num;
        private int integral;
        private String order_code;
        private String created_at;
        private String status;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }

        public int getIntegral() {
            return integral;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getStatus() {
            return status;
        }
    }
}
