/*
 * Pairs an int layoutId with a name string. Both are set through setters, not read from a nested
 * data wrapper like the other beans in this package.
 */
package com.project.my.study.student.bean;

public class MineFragmentMenuBean {
    private int layoutId;
    private String name;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
