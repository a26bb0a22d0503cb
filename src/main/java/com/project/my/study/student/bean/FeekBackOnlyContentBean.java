/*
 * Holds one public content String that callers read and write directly.
 */
package com.project.my.study.student.bean;

public class FeekBackOnlyContentBean {
    public String content;
}
