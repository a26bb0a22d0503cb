/*
 * Holds a merchant's comment summary together with one page of comments. getData() gives the
 * summary in comment_assess and the page in comment_list, whose rows sit under its own getData()
 * with a last_page bound. The summary and the rows are separate values; nothing here derives
 * comment_num or grade from the rows on the current page.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OrganStudentCommentBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private CommentAssessBean comment_assess;
        private CommentListBean comment_list;

        public CommentAssessBean getComment_assess() {
            return comment_assess;
        }

        public CommentListBean getComment_list() {
            return comment_list;
        }

        /**
         * Has the same fields as the CommentAssessBean in OrganDetailScorllBean but is a separate
         * type, so one cannot be assigned to the other.
         */
        public static class CommentAssessBean {
            private int comment_num;
            private double grade;
            private int good_scale;
            private int during_scale;
            private int error_scale;

            public int getComment_num() {
                return comment_num;
            }

            public double getGrade() {
                return grade;
            }

            public int getGood_scale() {
                return good_scale;
            }

            public int getDuring_scale() {
                return during_scale;
            }

            public int getError_scale() {
                return error_scale;
            }
        }

        public static class CommentListBean {
            /**
             * The only paging value; the caller must remember which page it asked for.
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
                private String nickname;
                /**
                 * A float per comment, against the summary's double grade.
                 */
                private float grade;
                private String content;
                private String created_at;
                /**
                 * Rows here keep the picture list itself, and it is null when none were given;
                 * pic_count exists only on the detail bean's rows.
                 */
                private List<String> pics;

                public String getNickname() {
                    return nickname;
                }

                public float getGrade() {
                    return grade;
                }

                public String getContent() {
                    return content;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public List<String> getPics() {
                    return pics;
                }
            }
        }
    }
}
