/*
 * Holds a list of banner entries. Each entry carries a picture, a link_type, a url and a title.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeOnePageBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic;
        /**
         * The link_type is a raw String that this bean does not check, so a caller must decide
         * what to do with the url based on it.
         */
        private String link_type;
        private String url;
        private String title;

        public String getPic() {
            return pic;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
