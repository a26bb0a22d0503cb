/*
 * Request body carrying a type string and a list of integer ids.
 */
package com.project.my.study.student.RequestBeans;

import java.util.List;

public class RequestAttentionBean {
    public String type;
    public List<Integer> id;
}
