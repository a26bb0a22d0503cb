/*
 * Holds the detail of one article. The wrapper exposes a DataBean that carries the title, author,
 * creation time and content, all kept as raw Strings.
 */
package com.project.my.study.student.bean;

public class BaikeDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String author;
        /**
         * This is not parsed into a date here, so callers must format or compare it themselves.
         */
        private String created_at;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
