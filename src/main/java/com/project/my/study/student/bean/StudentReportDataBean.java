/*
 * Maps a student report data response: code and msg, plus a DataBean wrapping one class info
 * object with ids, names, class hours, student count, address and a record status.
 */
package com.project.my.study.student.bean;

public class StudentReportDataBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing, so check it before reading any class field.
         */
        private StudentClassInfoBean student_class_info;

        public StudentClassInfoBean getStudent_class_info() {
            return student_class_info;
        }

        public static class StudentClassInfoBean {
            /**
             * mcid and merchant_id are both int ids, and each is 0 when its key is missing.
             */
            private int mcid;
            private int merchant_id;
            private String class_name;
            private String teacher_name;
            private String category_name;
            /**
             * Class hours and student count are plain ints.
             */
            private int class_hour;
            private int student_num;
            private String address;
            /**
             * The status is kept as an int code, not an enum; nothing here gives meaning to its
             * values.
             */
            private int record_status;

            public int getMcid() {
                return mcid;
            }

            public int getMerchant_id() {
                return merchant_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public int getClass_hour() {
                return class_hour;
            }

            public int getStudent_num() {
                return student_num;
            }

            public String getAddress() {
                return address;
            }

            public int getRecord_status() {
                return record_status;
            }
        }
    }
}
