/*
 * Holds collected courses. DataBeanX wraps just the list of entries and, unlike the other paged
 * beans here, has no last_page. Each entry gives course_id, course and merchant names, click and
 * sign counts, a picture, a list of label strings and a select flag.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineCollectionListBean {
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
            private int course_id;
            private String course_name;
            private String merchant_name;
            /**
             * click_num and sign_num are ints that read as 0 when absent.
             */
            private int click_num;
            private int sign_num;
            private String pic;
            /**
             * labels is a list of plain strings and is null, not empty, when the source has none.
             */
            private List<String> labels;
            /**
             * select is the only mutable field and starts false.
             */
            private boolean select;

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public int getClick_num() {
                return click_num;
            }

            public int getSign_num() {
                return sign_num;
            }

            public String getPic() {
                return pic;
            }

            public List<String> getLabels() {
                return labels;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
