/*
 * Describes one mall goods item in detail: a list of banner image strings, a name, an integral
 * cost, goods_num and content text.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class IntegralMallGoodDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> banner;
        private String goods_name;
        private int integral;
        /**
         * goods_num is a String while integral is an int. When the key is missing, integral reads
         * as 0 but goods_num is null.
         */
        private String goods_num;
        private String content;

        public List<String> getBanner() {
            return banner;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getIntegral() {
            return integral;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getContent() {
            return content;
        }
    }
}
