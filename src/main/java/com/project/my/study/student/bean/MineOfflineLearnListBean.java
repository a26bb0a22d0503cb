/*
 * Holds one page of the user's offline courses. DataBeanX gives last_page and a list of entries.
 * Each entry has course_id, order_code, the course name, a picture, class_num and sign_num.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineOfflineLearnListBean {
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
            private int course_id;
            private String order_code;
            private String course_name;
            private String pic;
            /**
             * class_num is a String while sign_num is an int. So class_num is null when absent and
             * must be parsed for arithmetic, but sign_num reads as 0.
             */
            private String class_num;
            private int sign_num;

            public int getCourse_id() {
                return course_id;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getPic() {
                return pic;
            }

            public String getClass_num() {
                return class_num;
            }

            public int getSign_num() {
                return sign_num;
            }
        }
    }
}
