/*
 * Holds a flat, unpaged list of recommended courses. Each DataBean holds an id, a picture, a
 * course name and an int sign_num.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeSecondPageCommandLearnBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String pic;
        private String course_name;
        /**
         * The sign_num is an int count that reads as 0 when it is missing, so a course with no
         * such value shows as having none.
         */
        private int sign_num;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getCourse_name() {
            return course_name;
        }

        public int getSign_num() {
            return sign_num;
        }
    }
}
