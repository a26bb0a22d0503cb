/*
 * Maps the activity sign-up Alipay reply: DataBean holds code, status and params, all strings.
 */
package com.project.my.study.student.bean;

public class SignUpActionAlipayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String status;
        /**
         * Params arrive as one string, unlike the WeChat reply, where they form an object.
         */
        private String params;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public String getParams() {
            return params;
        }
    }
}
