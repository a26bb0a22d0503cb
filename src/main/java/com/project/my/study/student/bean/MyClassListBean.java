/*
 * Holds one page of classes. DataBeanX gives last_page and a list of entries. Each entry has an
 * id, merchant_name, class_name and a logo string.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MyClassListBean {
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
            /**
             * id is an int and reads as 0 when absent, so a real id of 0 cannot be told apart from
             * a missing one.
             */
            private int id;
            private String merchant_name;
            private String class_name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
