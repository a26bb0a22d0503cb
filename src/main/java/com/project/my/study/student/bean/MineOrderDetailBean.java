/*
 * Holds one order in full. This covers its identity and type, payment status, product, picture,
 * title, count and money amounts, creation time, pay type and status text. It also holds courier
 * details: a show value, the express name and number, and a list of tracking entries, each a time
 * and content pair.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineOrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_code;
        /**
         * order_type and pay_status are ints, so an absent value reads as 0. This class gives
         * those numbers no meaning.
         */
        private int order_type;
        private int pay_status;
        private int product_id;
        private String pic;
        private String title;
        private int num;
        /**
         * discount and total_amount are Strings that keep their decimal text exactly. Nothing here
         * computes one from the other.
         */
        private String discount;
        private String total_amount;
        private String created_at;
        private String pay_type;
        private String status;
        /**
         * courier_show is an int. express, express_no and courierData are held alongside it and
         * are filled independently of it.
         */
        private int courier_show;
        private String express;
        private String express_no;
        /**
         * courierData is null, not empty, when the source omits it. Entries keep the order they
         * were read in.
         */
        private List<CourierDataBean> courierData;

        public String getOrder_code() {
            return order_code;
        }

        public int getOrder_type() {
            return order_type;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }

        public String getDiscount() {
            return discount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getStatus() {
            return status;
        }

        public int getCourier_show() {
            return courier_show;
        }

        public String getExpress() {
            return express;
        }

        public String getExpress_no() {
            return express_no;
        }

        public List<CourierDataBean> getCourierData() {
            return courierData;
        }

        /**
         * Each tracking entry is just a time string and a content string, with no parsing of the
         * time.
         */
        public static class CourierDataBean {
            private String time;
            private String content;

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
