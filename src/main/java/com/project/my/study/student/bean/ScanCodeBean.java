/*
 * Reads code, msg and a DataBean whose only field is is_join. data may be null when the response
 * lacks it.
 */
package com.project.my.study.student.bean;

/** Answer of getScanCodeData: whether the user is already a student of the scanned institution. */
public class ScanCodeBean {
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
        /**
         * Int flag; 0 when absent.
         */
        private int is_join;

        public int getIs_join() {
            return is_join;
        }
    }
}
