package com.project.my.study.student.bean;

import com.google.gson.annotations.SerializedName;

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

        public static class ParamsBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private int timestamp;
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
