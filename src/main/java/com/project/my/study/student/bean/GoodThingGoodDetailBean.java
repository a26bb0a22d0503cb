/*
 * Holds one product's detail in a DataBean: its banner images, name, prices, stock, store, content
 * and merchant fields.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class GoodThingGoodDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> banner;
        private String goods_name;
        /**
         * The price and original_price fields are both Strings, so comparing them, for example to
         * show a discount, needs parsing first.
         */
        private String price;
        private String original_price;
        /**
         * The goods_num is kept as a String rather than an int, so a stock count must be parsed
         * before any arithmetic.
         */
        private String goods_num;
        private String store_name;
        private String vip;
        private String content;
        private String merchant_type;
        /**
         * The merchant_id is an int that reads as 0 when it is absent, so 0 cannot be told apart
         * from a missing value.
         */
        private int merchant_id;
        /**
         * The is_zy field is an int flag whose values are not interpreted here.
         */
        private int is_zy;

        public List<String> getBanner() {
            return banner;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getVip() {
            return vip;
        }

        public String getContent() {
            return content;
        }

        public String getMerchant_type() {
            return merchant_type;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public int getIs_zy() {
            return is_zy;
        }
    }
}
