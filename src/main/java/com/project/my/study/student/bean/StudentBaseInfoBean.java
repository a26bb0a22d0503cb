/*
 * Maps the student base info response: code and msg, plus a DataBean with two nested objects, one
 * holding a merchant name and one a student name.
 */
package com.project.my.study.student.bean;

public class StudentBaseInfoBean {
    /**
     * Status number; read it before data, which is null when the key is missing.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MerchantInfoBean merchant_info;
        private StudentInfoBean student_info;

        public MerchantInfoBean getMerchant_info() {
            return merchant_info;
        }

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        /**
         * Each nested object may be null on its own, so check both before reading names.
         */
        public static class MerchantInfoBean {
            private String merchant_name;

            public String getMerchant_name() {
                return merchant_name;
            }
        }

        public static class StudentInfoBean {
            private String student_name;

            public String getStudent_name() {
                return student_name;
            }
        }
    }
}
