/*
 * Holds the app update answer: a result code and, in data, the latest version, its download url
 * and a must-update flag.
 */
package com.project.my.study.student.my_update;

public class UpdateBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String android_last_version;
        private String android_update_url;
        /**
         * An int flag rather than a boolean, so callers compare it to a number.
         */
        private int android_must_update;

        public String getAndroid_last_version() {
            return android_last_version;
        }

        public String getAndroid_update_url() {
            return android_update_url;
        }

        public int getAndroid_must_update() {
            return android_must_update;
        }
    }
}
