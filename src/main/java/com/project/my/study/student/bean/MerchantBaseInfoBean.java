/*
 * Holds a merchant lookup result: an int code, a msg and a nested object with only merchant_name.
 * If data is absent, getData() returns null, so check it before reading the name.
 */
package com.project.my.study.student.bean;

public class MerchantBaseInfoBean {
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
        private String merchant_name;

        public String getMerchant_name() {
            return merchant_name;
        }
    }
}
