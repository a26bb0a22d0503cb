/*
 * Wraps one nested object whose only value is a String code. There are no setters, so both stay
 * null unless they are filled reflectively.
 */
package com.project.my.study.student.bean;

public class IntegralExchangePayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
