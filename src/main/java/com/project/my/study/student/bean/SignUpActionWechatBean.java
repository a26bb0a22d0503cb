/*
 * Maps the activity sign-up WeChat reply: DataBean holds code, status and a params object.
 */
package com.project.my.study.student.bean;

public class SignUpActionWechatBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String status;
        private ParamsBean params;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public ParamsBean getParams() {
            return params;
        }

        /**
         * This class adds nothing, so params carry exactly the payment fields of
         * WechatRequestBean.DataBean, including the package key.
         */
        public static class ParamsBean extends WechatRequestBean.DataBean {
        }
    }
}
