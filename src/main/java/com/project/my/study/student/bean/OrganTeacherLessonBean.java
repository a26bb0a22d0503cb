/*
 * Maps one page of a teacher's lesson list. The outer class wraps DataBeanX, which pairs the final
 * page number with the lesson entries on this page. Every class exposes getters only.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OrganTeacherLessonBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Final page number of the listing. Like every int field here, it is 0 if the key is
         * absent.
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
            private String course_name;
            private String description;
            private String pic;
            private int click_num;

            public int getId() {
                return id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public int getClick_num() {
                return click_num;
            }
        }
    }
}
