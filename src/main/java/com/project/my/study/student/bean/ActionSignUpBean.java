/*
 * Holds a response whose data part describes one activity by a list of banner images, its name and
 * its price. The outer object only wraps the DataBean.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class ActionSignUpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> banner;
        private String activity_name;
        /**
         * The price is a String, so callers must parse it before doing any arithmetic.
         */
        private String price;

        public List<String> getBanner() {
            return banner;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getPrice() {
            return price;
        }
    }
}
