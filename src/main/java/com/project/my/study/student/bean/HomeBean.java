package com.project.my.study.student.bean;

/**
 * Holds one mName String, which is readable through getmName; no code here assigns it.
 */
public class HomeBean {
    private String mName;

    public String getmName() {
        return mName;
    }
}
