/*
 * Maps the teacher detail response: one DataBean with name, picture, description, phone, category,
 * fan count, labels, follow flag, content, course count and video.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class TeacherDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String teacher_name;
        private String pic;
        private String description;
        /**
         * The phone number is kept as text.
         */
        private String linktel;
        private String category_name;
        private int fans_num;
        /**
         * Labels are plain strings; the list is null, not empty, when the key is missing.
         */
        private List<String> labels;
        /**
         * The follow state is an int, not a boolean; 0 when the key is missing.
         */
        private int is_follow;
        private String content;
        private int course_count;
        /**
         * video is an int like course_count and fans_num, and each is 0 when absent.
         */
        private int video;

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getPic() {
            return pic;
        }

        public String getDescription() {
            return description;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getFans_num() {
            return fans_num;
        }

        public List<String> getLabels() {
            return labels;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getContent() {
            return content;
        }

        public int getCourse_count() {
            return course_count;
        }

        public int getVideo() {
            return video;
        }
    }
}
