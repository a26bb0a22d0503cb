/*
 * Models one page of student records. DataBeanX pairs an int last_page with the entries, and each
 * DataBean holds a student's name, sex and mobile number.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class CheckStudentListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String student_name;
            /**
             * The sex is an int code that is not mapped to text here, and it reads as 0 when it is
             * missing.
             */
            private int sex;
            /**
             * The mobile number is kept as a String, so leading zeros and other formatting are
             * kept as they were received.
             */
            private String mobile;

            public String getStudent_name() {
                return student_name;
            }

            public int getSex() {
                return sex;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
