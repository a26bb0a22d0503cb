/*
 * Holds a user's account figures: balance, share_integral, share_max_integral and invite_integral
 * as strings, plus integral as an int.
 */
package com.project.my.study.student.bean;

public class MineAccountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;
        private String share_integral;
        private String share_max_integral;
        private String invite_integral;
        /**
         * integral is the only int here. The other four amounts are Strings and must be parsed
         * before comparing them, such as share_integral against share_max_integral.
         */
        private int integral;

        public String getBalance() {
            return balance;
        }

        public String getShare_integral() {
            return share_integral;
        }

        public String getShare_max_integral() {
            return share_max_integral;
        }

        public String getInvite_integral() {
            return invite_integral;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
