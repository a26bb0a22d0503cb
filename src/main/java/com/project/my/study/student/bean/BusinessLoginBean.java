/*
 * Holds a login response. It has a code and msg at the top level and a DataBean with the account's
 * id, name and logo.
 */
package com.project.my.study.student.bean;

public class BusinessLoginBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null when no data was assigned, so callers must check it before they read the id,
     * name or logo.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
