/*
 * Holds one page of followed activities. DataBeanX gives last_page and a list of entries. Each
 * entry has activity_id, a name, a picture, an int status and a local select flag.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineAttentionActivityBean {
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
            private int activity_id;
            private String activity_name;
            private String pic;
            /**
             * status is an int, so an absent value reads as 0.
             */
            private int status;
            /**
             * select is the only field with a setter, so it can change after loading. It starts
             * false and, as a primitive boolean, is never null.
             */
            private boolean select;

            public int getActivity_id() {
                return activity_id;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getPic() {
                return pic;
            }

            public int getStatus() {
                return status;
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
