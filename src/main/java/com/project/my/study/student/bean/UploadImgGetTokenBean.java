/*
 * Maps the image upload token reply: DataBean holds one token string, which is null when missing.
 */
package com.project.my.study.student.bean;

public class UploadImgGetTokenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
