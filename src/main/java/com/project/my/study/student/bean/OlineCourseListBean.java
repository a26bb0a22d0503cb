package com.project.my.study.student.bean;

import java.util.List;

public class OlineCourseListBean {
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
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
