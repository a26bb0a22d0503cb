/*
 * Holds one page of followed merchants. DataBeanX gives last_page and a list of entries. Each
 * entry has merchant_id, merchant_name, a description, a picture, a distance and a select flag
 * that can be toggled after loading.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineAttentionOrganBean {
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
            private int merchant_id;
            private String merchant_name;
            private String description;
            private String pic;
            /**
             * distance is a String, so any unit or rounding in the source text is kept. It must be
             * parsed before sorting by value.
             */
            private String distance;
            /**
             * Only select can be changed through a setter. It defaults to false for every entry
             * until it is set.
             */
            private boolean select;

            public int getMerchant_id() {
                return merchant_id;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getDistance() {
                return distance;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
