/*
 * Public fields pair a type string with a list of teacher ids.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class TeacherRequestAttentionBean {
    public String type;
    public List<Integer> teacher_id;
}
