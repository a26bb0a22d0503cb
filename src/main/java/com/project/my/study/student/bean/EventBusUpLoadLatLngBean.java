/*
 * Carries a single type String that can only be set through the constructor.
 */
package com.project.my.study.student.bean;

public class EventBusUpLoadLatLngBean {
    private String type;

    public EventBusUpLoadLatLngBean(String type) {
        this.type = type;
    }
}
