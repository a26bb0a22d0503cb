/*
 * Maps the recommended teacher response. Its data key is directly a list of teachers rather than a
 * paged object, so there is no last page number here.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class RecommendFamousTeacherBean {
    /**
     * Null when the key is missing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String teacher_name;
        private String category_name;
        private String pic;

        public int getId() {
            return id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getPic() {
            return pic;
        }
    }
}
