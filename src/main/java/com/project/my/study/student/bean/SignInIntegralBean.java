/*
 * Maps the sign-in reward response: one DataBean holding the integral count as an int, which is 0
 * when missing.
 */
package com.project.my.study.student.bean;

public class SignInIntegralBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
