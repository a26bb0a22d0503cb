/*
 * Models one page of wallet entries. DataBeanX pairs an int last_page with the items, and each
 * DataBean holds a title, a creation time and a money amount.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class CoinPocketDetailBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            private String created_at;
            /**
             * The money amount is a String, so it must be parsed before any sum is made, and it
             * may carry a sign or format that the bean leaves as it is.
             */
            private String money;

            public String getTitle() {
                return title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
