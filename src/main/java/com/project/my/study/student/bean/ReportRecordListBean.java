/*
 * Maps one page of report records. DataBeanX gives the final page number and the records, each a
 * creation time string with a current class hour count.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class ReportRecordListBean {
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
            private String created_at;
            /**
             * Class hour count as an int; 0 when the key is absent.
             */
            private int current_class_hour;

            public String getCreated_at() {
                return created_at;
            }

            public int getCurrent_class_hour() {
                return current_class_hour;
            }
        }
    }
}
