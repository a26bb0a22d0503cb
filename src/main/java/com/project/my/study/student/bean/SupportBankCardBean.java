/*
 * Maps the list of supported banks. data is a plain list, not paged, and each entry has a bank
 * name and a code string.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class SupportBankCardBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;
        private String code;

        public String getBank_name() {
            return bank_name;
        }

        public String getCode() {
            return code;
        }
    }
}
