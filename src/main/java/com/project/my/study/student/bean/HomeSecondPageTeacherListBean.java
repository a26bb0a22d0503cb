/*
 * Models one page of teachers. DataBeanX pairs an int last_page with the items, and each DataBean
 * holds a teacher's id, picture, name, description and three int values.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeSecondPageTeacherListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * This defaults to 0 when it is absent, so callers should not read 0 as a valid last page.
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
            private int id;
            private String pic;
            private String teacher_name;
            private String description;
            /**
             * The count_course and fans_num fields are both ints that read as 0 when they are
             * missing, so a real zero cannot be told apart from an absent value.
             */
            private int count_course;
            private int fans_num;
            /**
             * The is_famous field is an int flag whose values are not interpreted here, and it
             * reads as 0 when it is missing.
             */
            private int is_famous;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getDescription() {
                return description;
            }

            public int getCount_course() {
                return count_course;
            }

            public int getFans_num() {
                return fans_num;
            }

            public int getIs_famous() {
                return is_famous;
            }
        }
    }
}
