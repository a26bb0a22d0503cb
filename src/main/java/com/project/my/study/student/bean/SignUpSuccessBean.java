/*
 * Maps a successful sign-up reply. DataBean holds only sign_id, an int that is 0 when missing.
 */
package com.project.my.study.student.bean;

public class SignUpSuccessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sign_id;

        public int getSign_id() {
            return sign_id;
        }
    }
}
