/*
 * Maps a teacher detail response onto read-only objects: the outer class wraps one DataBean whose
 * four string fields are read through getters.
 */
package com.project.my.study.student.bean;

public class OrganTeacherDetailBean {
    /**
     * Stays null if the response has no data key, so check it before calling its getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String teacher_name;
        private String pic;
        private String description;
        private String content;

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getPic() {
            return pic;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }
    }
}
