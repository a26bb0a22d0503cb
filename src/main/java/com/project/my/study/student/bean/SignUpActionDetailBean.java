/*
 * Maps the detail of one activity sign-up: a single DataBean with the activity id and name,
 * sponsor name and phone, address, time, sign-up person and link, count, total amount, creation
 * time and achievement.
 */
package com.project.my.study.student.bean;

public class SignUpActionDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int activity_id;
        private String activity_name;
        private String sponsor_name;
        private String sponsor_tel;
        private String address;
        /**
         * The activity and creation times stay raw strings; nothing here parses them.
         */
        private String activity_time;
        private String sign_man;
        private String sign_link;
        /**
         * num is the only int besides activity_id, and both are 0 if their keys are missing.
         */
        private int num;
        /**
         * The total amount is a string as received, not a number.
         */
        private String total_amount;
        private String created_at;
        private String achievement;

        public int getActivity_id() {
            return activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getSponsor_name() {
            return sponsor_name;
        }

        public String getSponsor_tel() {
            return sponsor_tel;
        }

        public String getAddress() {
            return address;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public String getSign_man() {
            return sign_man;
        }

        public String getSign_link() {
            return sign_link;
        }

        public int getNum() {
            return num;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAchievement() {
            return achievement;
        }
    }
}
