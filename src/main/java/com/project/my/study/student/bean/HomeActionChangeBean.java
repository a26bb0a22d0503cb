/*
 * Holds a code and a list of activities. The list reuses the ActivityBean from HomeOneRecBean, so
 * both responses share one item shape and any change to that class affects both.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeActionChangeBean {
    private int code;
    private List<HomeOneRecBean.DataBean.ActivityBean> data;

    public int getCode() {
        return code;
    }

    public List<HomeOneRecBean.DataBean.ActivityBean> getData() {
        return data;
    }
}
