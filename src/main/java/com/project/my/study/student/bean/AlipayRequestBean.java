/*
 * Wraps one String data value from a request. It stays null until it is assigned from outside.
 */
package com.project.my.study.student.bean;

public class AlipayRequestBean {
    private String data;

    public String getData() {
        return data;
    }
}
