/*
 * Holds one system message: an int code and a nested object with title, content and created_at
 * strings.
 */
package com.project.my.study.student.bean;

public class MineSystemMessageDetailBean {
    private int code;
    /**
     * data is null when the source omits it, so check getData() before reading the strings.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
