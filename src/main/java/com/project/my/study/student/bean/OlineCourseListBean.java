package com.project.my.study.student.bean;

/** The online course list page: the same rows as HomeSecondLearnListBean, which OnlineLearnAdapter shows. */
public class OlineCourseListBean extends HomeSecondLearnListBean {
}
