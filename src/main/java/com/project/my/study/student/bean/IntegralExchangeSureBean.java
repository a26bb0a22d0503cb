/*
 * Carries one goods item for a points exchange: its name, its picture, its integral cost and a max
 * value.
 */
package com.project.my.study.student.bean;

public class IntegralExchangeSureBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_name;
        private String pic;
        /**
         * integral and max are ints, so an absent key leaves them at 0 rather than null.
         */
        private int integral;
        private int max;

        public String getGoods_name() {
            return goods_name;
        }

        public String getPic() {
            return pic;
        }

        public int getIntegral() {
            return integral;
        }

        public int getMax() {
            return max;
        }
    }
}
