/*
 * Holds one page of the user's activity entries. DataBeanX gives last_page and a list of entries.
 * Each entry has order_code, a picture, the activity name, a start time, an address and
 * status_text.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineActionListBean {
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
            private String order_code;
            private String pic;
            private String activity_name;
            /**
             * start_time is kept as raw text, so any date comparison or formatting must parse it
             * first.
             */
            private String start_time;
            private String address;
            /**
             * status_text is a String, unlike the int status of MineAttentionActivityBean, so no
             * mapping from a number happens in this class.
             */
            private String status_text;

            public String getOrder_code() {
                return order_code;
            }

            public String getPic() {
                return pic;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getAddress() {
                return address;
            }

            public String getStatus_text() {
                return status_text;
            }
        }
    }
}
