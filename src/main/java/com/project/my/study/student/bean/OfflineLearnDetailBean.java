/*
 * Holds one offline course in detail. This covers names, descriptions and images, counts, label
 * and banner lists, content text and pricing, plus a nested teacher with id, name, picture and
 * description. Every getter returns the stored value unchanged.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OfflineLearnDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String course_name;
        private String merchant_name;
        private String description;
        private String pic;
        private String logo;
        private String category_name;
        /**
         * sign_num is an int while collect_num is a String. So sign_num reads as 0 when absent and
         * collect_num as null.
         */
        private int sign_num;
        private String collect_num;
        /**
         * collect is an int, separate from collect_num, and defaults to 0.
         */
        private int collect;
        /**
         * labels and banner are lists of plain strings and are null, not empty, when the source
         * omits them.
         */
        private List<String> labels;
        private List<String> banner;
        private String content;
        /**
         * show is an int. discount, current_price and amount are Strings that keep their decimal
         * text and must be parsed before any comparison.
         */
        private int show;
        private String discount;
        private String current_price;
        private String amount;
        /**
         * teacher is null when absent, so check getTeacher() before reading any of its fields.
         */
        private TeacherBean teacher;

        public String getCourse_name() {
            return course_name;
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

        public String getLogo() {
            return logo;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getSign_num() {
            return sign_num;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public int getCollect() {
            return collect;
        }

        public List<String> getLabels() {
            return labels;
        }

        public List<String> getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public int getShow() {
            return show;
        }

        public String getDiscount() {
            return discount;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getAmount() {
            return amount;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        /**
         * The nested teacher carries only an int id and three strings, with no link back to the
         * course.
         */
        public static class TeacherBean {
            private int id;
            private String teacher_name;
            private String pic;
            private String description;

            public int getId() {
                return id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getPic() {
                return pic;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
