/*
 * Maps one page of system messages. DataBeanX holds the final page number and entries with id,
 * title, description and creation time.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class SystemMessageBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int last_page;
        /**
         * Holds the messages on this page only; null when the key is missing.
         */
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            private String description;
            /**
             * The creation time stays a raw string; nothing here parses it.
             */
            private String created_at;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
