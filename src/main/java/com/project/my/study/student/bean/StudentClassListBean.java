/*
 * Maps a student's class list response: code and msg, then DataBeanX with merchant info, student
 * info and a paged class list. Only student_class carries paging; the merchant and student parts
 * are single objects.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class StudentClassListBean {
    /**
     * Status number; data is null when the key is missing.
     */
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private MerchantInfoBean merchant_info;
        private StudentInfoBean student_info;
        /**
         * Paging data sits one level deeper here than in the other list beans, so read
         * getStudent_class().getLast_page() and getData() from this object.
         */
        private StudentClassBean student_class;

        public MerchantInfoBean getMerchant_info() {
            return merchant_info;
        }

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        public StudentClassBean getStudent_class() {
            return student_class;
        }

        /**
         * This has the same single field as in StudentBaseInfoBean but is a separate nested class,
         * so the two types are not interchangeable.
         */
        public static class MerchantInfoBean {
            private String merchant_name;

            public String getMerchant_name() {
                return merchant_name;
            }
        }

        public static class StudentInfoBean {
            private String student_name;

            public String getStudent_name() {
                return student_name;
            }
        }

        public static class StudentClassBean {
            /**
             * Final page number of the class list; 0 if missing.
             */
            private int last_page;
            private List<DataBean> data;

            public int getLast_page() {
                return last_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private int id;
                private String class_name;
                private String category_name;
                /**
                 * Class hours as an int; 0 when the key is absent.
                 */
                private int class_hour;

                public int getId() {
                    return id;
                }

                public String getClass_name() {
                    return class_name;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public int getClass_hour() {
                    return class_hour;
                }
            }
        }
    }
}
