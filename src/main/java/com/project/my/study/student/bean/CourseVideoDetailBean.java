/*
 * Holds a course video's detail in three levels. The wrapper holds DataBeanX, which carries the
 * title, description, banner, main video and a ListBean. The ListBean in turn wraps a list of
 * DataBean entries, each with an id, a video and a title.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class CourseVideoDetailBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String title;
        private String description;
        /**
         * The banner here is a single String, unlike the List of banners in the other detail
         * beans.
         */
        private String banner;
        private String video;
        private ListBean list;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBanner() {
            return banner;
        }

        public String getVideo() {
            return video;
        }

        public ListBean getList() {
            return list;
        }

        /**
         * This extra level means a caller reaches the entries through getList().getData(), and
         * either step can return null.
         */
        public static class ListBean {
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
}
