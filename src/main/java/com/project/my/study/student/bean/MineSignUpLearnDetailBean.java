/*
 * Holds one course sign-up record: course_id, the course and merchant names, linktel, sign_man,
 * sign_link, the paid amount and the creation time.
 */
package com.project.my.study.student.bean;

public class MineSignUpLearnDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int course_id;
        private String course_name;
        private String merchant_name;
        /**
         * linktel, sign_man and sign_link are plain Strings held as received, with no format
         * check.
         */
        private String linktel;
        private String sign_man;
        private String sign_link;
        /**
         * pay_amount is a String, so it keeps its decimal text and must be parsed before
         * arithmetic.
         */
        private String pay_amount;
        private String created_at;

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getSign_man() {
            return sign_man;
        }

        public String getSign_link() {
            return sign_link;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
