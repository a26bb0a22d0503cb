/*
 * Maps the offline sign-up Alipay reply: code and params, both strings. Unlike the activity
 * version, it has no status field.
 */
package com.project.my.study.student.bean;

public class SignUpOfflineAlipayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String params;

        public String getCode() {
            return code;
        }

        public String getParams() {
            return params;
        }
    }
}
