/*
 * Holds one page of integral orders. DataBeanX carries last_page and a list of rows. Each row
 * repeats the single-order detail fields from IntegralOrderDetailBean, except created_at.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class IntegralOrderListBean {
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
             * order_code is a String, so it keeps any leading zeros or letters exactly as
             * received.
             */
            private String order_code;
            private String pic;
            private String status;
            private String title;
            /**
             * num and integral default to 0 when the source lacks them, which looks the same as a
             * real zero.
             */
            private int num;
            private int integral;

            public String getOrder_code() {
                return order_code;
            }

            public String getPic() {
                return pic;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public int getNum() {
                return num;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
