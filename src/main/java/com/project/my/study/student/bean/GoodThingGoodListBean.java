/*
 * Models one page of products. DataBeanX pairs an int last_page with the items, and each DataBean
 * holds a good_id, picture, name, cut, price, sales and self value.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class GoodThingGoodListBean {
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
            private int good_id;
            private String pic;
            private String goods_name;
            /**
             * The cut, price and sales fields all arrive as Strings, so any numeric use means
             * parsing them first.
             */
            private String cut;
            private String price;
            private String sales;
            /**
             * The self field is an int that is not interpreted here, and it reads as 0 when it is
             * missing.
             */
            private int self;

            public int getGood_id() {
                return good_id;
            }

            public String getPic() {
                return pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getCut() {
                return cut;
            }

            public String getPrice() {
                return price;
            }

            public String getSales() {
                return sales;
            }

            public int getSelf() {
                return self;
            }
        }
    }
}
