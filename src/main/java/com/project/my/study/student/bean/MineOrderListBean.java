/*
 * Holds one page of orders. DataBeanX gives last_page and a list of rows. Each row has order_code,
 * an int order_type, a picture, a title, a status string, a creation time, discount and
 * total_amount, a subset of MineOrderDetailBean's fields.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineOrderListBean {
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
            /**
             * order_type is the only int in a row and reads as 0 when absent.
             */
            private int order_type;
            private String pic;
            private String title;
            private String status;
            private String created_at;
            /**
             * discount and total_amount are Strings, so summing rows requires parsing each value
             * first.
             */
            private String discount;
            private String total_amount;

            public String getOrder_code() {
                return order_code;
            }

            public int getOrder_type() {
                return order_type;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDiscount() {
                return discount;
            }

            public String getTotal_amount() {
                return total_amount;
            }
        }
    }
}
