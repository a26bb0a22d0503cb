/*
 * Holds one page of followed teachers. DataBeanX gives last_page and a list of entries. Each entry
 * has mtid, teacher_name, a description, a picture, fans_num and a select flag that can be changed
 * after loading.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class MineAttentionTeacherBean {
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
            private int mtid;
            private String teacher_name;
            private String description;
            private String pic;
            /**
             * fans_num is an int, so a missing value reads as 0, the same as a real count of zero.
             */
            private int fans_num;
            /**
             * select has the only setter in the entry and starts false. Toggling it changes only
             * this object.
             */
            private boolean select;

            public int getMtid() {
                return mtid;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public int getFans_num() {
                return fans_num;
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
