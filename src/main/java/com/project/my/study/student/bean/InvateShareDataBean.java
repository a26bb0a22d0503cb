/*
 * Carries share data: a list of image strings, a qrcode string and a url string, all null until
 * filled.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class InvateShareDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * image is a list, so it may hold several entries. When absent it is null rather than
         * empty.
         */
        private List<String> image;
        private String qrcode;
        private String url;

        public List<String> getImage() {
            return image;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getUrl() {
            return url;
        }
    }
}
