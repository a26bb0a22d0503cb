/*
 * Maps the offline sign-up WeChat reply: code plus a params object, with no status field.
 */
package com.project.my.study.student.bean;

public class SignUpOfflineWeChatBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private ParamsBean params;

        public String getCode() {
            return code;
        }

        public ParamsBean getParams() {
            return params;
        }

        /**
         * Inherits every field of WechatRequestBean.DataBean and adds none.
         */
        public static class ParamsBean extends WechatRequestBean.DataBean {
        }
    }
}
