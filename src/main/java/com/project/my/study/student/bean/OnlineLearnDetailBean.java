/*
 * Holds the detail of one online course as a read-only object tree. A root object holds a single
 * DataBean carrying the course, merchant, teacher, labels, banner, content, pricing and purchase
 * fields. No code here assigns any field, so every value stays at its Java default (0 or null)
 * unless something writes the private fields directly. Callers reach everything through the
 * getters, starting with getData().
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OnlineLearnDetailBean {
    /**
     * Null until filled; getData() returns it as is, so callers must check it before reading any
     * course field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int course_id;
        private String course_name;
        private int merchant_id;
        private String merchant_name;
        private String merchant_logo;
        private int teacher_id;
        private String teacher_name;
        private String teacher_pic;
        private String description;
        private String pic;
        private String vip;
        private String category_name;
        /**
         * click_num is an int while collect_num is a string, so the two counts are handled
         * differently by callers; a missing click_num reads as 0.
         */
        private int click_num;
        private String collect_num;
        private int is_collect;
        private List<String> labels;
        private List<String> banner;
        private String content;
        /**
         * free, is_buy and show are ints rather than booleans, so a missing value reads as 0 and
         * any other number passes through unchanged.
         */
        private int free;
        private int is_buy;
        /**
         * Both prices and the discount are kept as strings; nothing here parses or compares them,
         * so any arithmetic needs the caller to parse them and handle null or unparsable text.
         */
        private String original_price;
        private String current_price;
        private int show;
        private String discount;

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getMerchant_logo() {
            return merchant_logo;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public String getVip() {
            return vip;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClick_num() {
            return click_num;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public int getIs_collect() {
            return is_collect;
        }

        /**
         * Returns the stored list itself, not a copy; it is null when absent, and changes made
         * through it alter this bean.
         */
        public List<String> getLabels() {
            return labels;
        }

        public List<String> getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public int getFree() {
            return free;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public int getShow() {
            return show;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
