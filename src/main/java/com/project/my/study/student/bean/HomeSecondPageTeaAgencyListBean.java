/*
 * Models one page of merchants. DataBeanX pairs an int last_page with the items, and each DataBean
 * holds an id, a picture, a merchant name, a category name and a logo.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeSecondPageTeaAgencyListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * This defaults to 0 when it is absent, so a check of the next page against it must handle
         * 0.
         */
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
             * The id is the only numeric field on an item. The picture and logo are separate image
             * Strings, so either can be missing while the other is present.
             */
            private int id;
            private String pic;
            private String merchant_name;
            private String category_name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
