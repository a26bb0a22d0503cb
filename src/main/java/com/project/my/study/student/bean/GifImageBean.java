/*
 * Wraps a DataBean that holds one picture String. The getData method returns null when no data was
 * assigned.
 */
package com.project.my.study.student.bean;

public class GifImageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
