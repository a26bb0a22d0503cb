/*
 * Holds one goods line for order confirmation: name, picture, price, count, discounted price, an
 * int show and a discount string.
 */
package com.project.my.study.student.bean;

public class MakeSureOrderGoodInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_name;
        private String pic;
        private String price;
        /**
         * goods_num is an int here, unlike the String goods_num in IntegralMallGoodDetailBean. So
         * it defaults to 0 and needs no parsing.
         */
        private int goods_num;
        /**
         * price and discount_price are separate Strings. Nothing here derives one from the other,
         * so each must be supplied.
         */
        private String discount_price;
        private int show;
        private String discount;

        public String getGoods_name() {
            return goods_name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public int getShow() {
            return show;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
