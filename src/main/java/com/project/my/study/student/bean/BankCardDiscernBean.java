/*
 * Holds the result of recognising a bank card, which is the bank's name and code, wrapped in a
 * single DataBean.
 */
package com.project.my.study.student.bean;

public class BankCardDiscernBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;
        private String bank_code;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }
    }
}
