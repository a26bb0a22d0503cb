/*
 * Holds a list of lesson videos, each with an id, a video string and a title. The list sits two
 * levels deep because both the root and DataBeanX have a field named data, so callers reach a row
 * through getData().getData().get(i); either step can return null.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OnlineLessonVideoListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String video;
            private String title;

            public int getId() {
                return id;
            }

            public String getVideo() {
                return video;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
