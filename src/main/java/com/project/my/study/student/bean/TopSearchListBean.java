/*
 * Maps the top search list. data is a plain list, not paged, of entries holding only a name
 * string.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class TopSearchListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
