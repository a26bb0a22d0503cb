/*
 * Holds a two-level category tree. The outer object carries an int code and a list of top-level
 * entries. Each entry has an id, a name, an icon and a list of child entries, and each child
 * carries only an id and a name.
 */
package com.project.my.study.student.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTitleBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Both this class and ChildlistBean are Serializable, but the outer HomeTitleBean is not. So
     * one entry and its children can be serialized as a unit, as long as the list it holds is
     * itself serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String category_name;
        private String icon;
        private List<ChildlistBean> childlist;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getIcon() {
            return icon;
        }

        public List<ChildlistBean> getChildlist() {
            return childlist;
        }

        public static class ChildlistBean implements Serializable {
            private int id;
            private String category_name;

            public int getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}
