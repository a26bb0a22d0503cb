/*
 * Models one page of activities. The outer object wraps DataBeanX, which pairs the list of items
 * with an int last_page. Each DataBean describes one activity by its id, state, logo, start time,
 * address, picture and name.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class ActivityListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * This stays 0 when it is never assigned, so a paging check against it would treat the
         * list as having no pages.
         */
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            /**
             * The state and start_time fields are raw Strings that are not parsed here, so any
             * format check is left to the caller.
             */
            private String state;
            private String merchant_logo;
            private String start_time;
            private String address;
            private String pic;
            private String activity_name;

            public int getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            public String getMerchant_logo() {
                return merchant_logo;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getAddress() {
                return address;
            }

            public String getPic() {
                return pic;
            }

            public String getActivity_name() {
                return activity_name;
            }
        }
    }
}
