/*
 * Models one page of courses. DataBeanX pairs an int last_page with the items, and each DataBean
 * holds a course id, picture, name, merchant name, labels, click count, logo and category name.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeSecondLearnListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int last_page;
        private List<DataBean> data;

        /**
         * This defaults to 0 when it is absent, which paging callers have to allow for.
         */
        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String pic;
            private String course_name;
            private String merchant_name;
            /**
             * The labels come as a List of Strings that may be null, separately from the other
             * fields, so a caller must check it before iterating.
             */
            private List<String> labels;
            /**
             * Here click_num is a String, while CourseBean in HomeOneRecBean keeps it as an int,
             * so code that moves between the two must convert the value.
             */
            private String click_num;
            private String logo;
            private String category_name;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public List<String> getLabels() {
                return labels;
            }

            public String getClick_num() {
                return click_num;
            }

            public String getLogo() {
                return logo;
            }

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}
