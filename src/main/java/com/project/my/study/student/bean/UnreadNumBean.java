/*
 * Unlike the other beans here, this one has setters on every field, so the count can be changed
 * after mapping.
 */
package com.project.my.study.student.bean;

/** Answer of mGetUnreadNum: the user's unread message count. */
public class UnreadNumBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unread count; 0 when the key is missing, which reads the same as no unread messages.
         */
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
