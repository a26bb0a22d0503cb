/*
 * Maps the sign-in record response. DataBean holds today and days as ints plus a list of entries,
 * each with a title, a creation time string and an integral amount.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class SignInRecordbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, not a boolean; 0 when the key is absent.
         */
        private int today;
        private int days;
        /**
         * This list is not paged: all entries come in one response, with no last page number.
         */
        private List<ListBean> list;

        public int getToday() {
            return today;
        }

        public int getDays() {
            return days;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String created_at;
            private int integral;

            public String getTitle() {
                return title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
