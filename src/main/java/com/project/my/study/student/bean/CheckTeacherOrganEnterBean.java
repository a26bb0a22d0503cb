/*
 * Holds the result of an entry check: a DataBean with an int status, a username, a login_href link
 * String and a reason String.
 */
package com.project.my.study.student.bean;

public class CheckTeacherOrganEnterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The status is a bare int with no meaning defined here, so callers choose what to do
         * based on its value, and it reads 0 when it is missing.
         */
        private int status;
        private String username;
        private String login_href;
        private String reason;

        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getLogin_href() {
            return login_href;
        }

        public String getReason() {
            return reason;
        }
    }
}
