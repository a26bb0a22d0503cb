/*
 * Holds one page of mall goods. The wrapper's DataBeanX gives last_page and a list of items. Each
 * item has good_id, a picture, a name and an integral cost, nested the same way as the other paged
 * beans in this package.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class IntegralMallGoodListBean {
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
             * good_id and integral are ints and read as 0 when absent, so a real 0 cannot be told
             * apart from a missing value.
             */
            private int good_id;
            private String pic;
            private String goods_name;
            private int integral;

            public int getGood_id() {
                return good_id;
            }

            public String getPic() {
                return pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
