/*
 * Models one page of an article list. DataBeanX pairs an int last_page with the items on the page.
 * Each DataBean carries an id, a picture, a title, an author and a creation time.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class BaikeListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * This defaults to 0 when it is absent, so callers should not take 0 to mean that more
         * pages exist.
         */
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The id is the only numeric key on an item and reads as 0 when it is missing.
             */
            private int id;
            private String pic;
            private String title;
            private String author;
            private String created_at;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
