/*
 * Feedback request body: free text plus a list of picture strings.
 */
package com.project.my.study.student.RequestBeans;

import java.util.List;

public class RequestFeedBackBean {
    public String content;
    public List<String> pic;
}
