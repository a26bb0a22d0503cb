/*
 * Holds one merchant's full profile as a single tree. A root DataBean holds the description,
 * merchant header, labels, picture and video entries, nearest branch and branch list, offline and
 * line courses, a category tree, teachers, comments, articles and goods. Each section is its own
 * nested type, and most list sections pair a separate count with a list. No field is assigned here
 * except in the Parcel constructors of the two category types. Every getter returns the stored
 * reference, so any section or list may be null when absent.
 */
package com.project.my.study.student.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class OrganDetailScorllBean {
    /**
     * Null until filled; every section below hangs off it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        /**
         * description exists both here and on MerchantBean, and the two are separate values.
         */
        private MerchantBean merchant;
        /**
         * These labels are LabelsBean objects with a name, relation and is_show flag, while
         * MerchantBean.labels is a plain string list; the two are different shapes and are never
         * merged.
         */
        private List<LabelsBean> labels;
        /**
         * Each PicsBean carries both a pic and a video string beside a boolean is_video.
         */
        private List<PicsBean> pics;
        /**
         * A single branch object kept apart from the branch list below; it is the only branch type
         * here that carries a coordinate.
         */
        private RecentBranchBean recent_branch;
        private BranchBean branch;
        private OfflineCourseBean offline_course;
        private LineCourseBean line_course;
        /**
         * The only Parcelable part of the tree, so category entries can go through an Android
         * Parcel apart from the rest of the profile.
         */
        private List<MerchantCategoryBean> merchant_category;
        private TeacherBean teacher;
        private CommentBean comment;
        private ArticleBean article;
        private GoodsBean goods;

        public String getDescription() {
            return description;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public RecentBranchBean getRecent_branch() {
            return recent_branch;
        }

        public BranchBean getBranch() {
            return branch;
        }

        public OfflineCourseBean getOffline_course() {
            return offline_course;
        }

        public LineCourseBean getLine_course() {
            return line_course;
        }

        public List<MerchantCategoryBean> getMerchant_category() {
            return merchant_category;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public CommentBean getComment() {
            return comment;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class MerchantBean {
            private String merchant_name;
            /**
             * merchant_type is an int and score is a string; neither is parsed or range-checked
             * here.
             */
            private int merchant_type;
            private String description;
            private String content;
            private String logo;
            private String pic;
            private String score;
            private List<String> labels;
            private int is_follow;
            /**
             * A list of name-only CategoryBean entries, a different type from MerchantCategoryBean
             * and from the category type in OrganListBean.
             */
            private List<CategoryBean> category;

            public String getMerchant_name() {
                return merchant_name;
            }

            public int getMerchant_type() {
                return merchant_type;
            }

            public String getDescription() {
                return description;
            }

            public String getContent() {
                return content;
            }

            public String getLogo() {
                return logo;
            }

            public String getPic() {
                return pic;
            }

            public String getScore() {
                return score;
            }

            public List<String> getLabels() {
                return labels;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public List<CategoryBean> getCategory() {
                return category;
            }

            public static class CategoryBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class LabelsBean {
            private String name;
            private String relation;
            /**
             * Defaults to false when the value is absent; the getter follows the bean pattern for
             * booleans, giving isIs_show.
             */
            private boolean is_show;

            public String getName() {
                return name;
            }

            public String getRelation() {
                return relation;
            }

            public boolean isIs_show() {
                return is_show;
            }
        }

        public static class PicsBean {
            private String pic;
            private String video;
            /**
             * Defaults to false; nothing here checks that video is non-null when it is true.
             */
            private boolean is_video;

            public String getPic() {
                return pic;
            }

            public String getVideo() {
                return video;
            }

            public boolean isIs_video() {
                return is_video;
            }
        }

        public static class RecentBranchBean {
            private String school_name;
            private String address;
            /**
             * distance_km is a string, so ordering branches by distance requires the caller to
             * parse it.
             */
            private String distance_km;
            private String linktel;
            private String coordinate;

            public String getSchool_name() {
                return school_name;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance_km() {
                return distance_km;
            }

            public String getLinktel() {
                return linktel;
            }

            public String getCoordinate() {
                return coordinate;
            }
        }

        public static class BranchBean {
            /**
             * A separate number from branch_list, and nothing keeps them equal: count 5 with a
             * two-entry list is accepted as is.
             */
            private int count;
            private List<BranchListBean> branch_list;

            public int getCount() {
                return count;
            }

            public List<BranchListBean> getBranch_list() {
                return branch_list;
            }

            public static class BranchListBean {
                private String school_name;
                private String address;
                private String distance_km;
                private String linktel;

                public String getSchool_name() {
                    return school_name;
                }

                public String getAddress() {
                    return address;
                }

                public String getDistance_km() {
                    return distance_km;
                }

                public String getLinktel() {
                    return linktel;
                }
            }
        }

        public static class OfflineCourseBean {
            /**
             * Same count-plus-list shape as BranchBean; count is never derived from
             * course_list.size().
             */
            private int count;
            private List<CourseListBean> course_list;

            public int getCount() {
                return count;
            }

            public List<CourseListBean> getCourse_list() {
                return course_list;
            }

            public static class CourseListBean {
                private int id;
                private String course_name;
                private String description;
                private String pic;
                /**
                 * Offline course rows carry description and sign_num, while line course rows carry
                 * click_num instead.
                 */
                private int sign_num;

                public int getId() {
                    return id;
                }

                public String getCourse_name() {
                    return course_name;
                }

                public String getDescription() {
                    return description;
                }

                public String getPic() {
                    return pic;
                }

                public int getSign_num() {
                    return sign_num;
                }
            }
        }

        public static class LineCourseBean {
            private int count;
            private List<CourseListBeanX> course_list;

            public int getCount() {
                return count;
            }

            public List<CourseListBeanX> getCourse_list() {
                return course_list;
            }

            /**
             * A separate type from OfflineCourseBean.CourseListBean despite the similar name: it
             * has click_num and lacks description and sign_num.
             */
            public static class CourseListBeanX {
                private int id;
                private String course_name;
                private String pic;
                private int click_num;

                public int getId() {
                    return id;
                }

                public String getCourse_name() {
                    return course_name;
                }

                public String getPic() {
                    return pic;
                }

                public int getClick_num() {
                    return click_num;
                }
            }
        }

        /**
         * Implements Parcelable so entries can be written to and read from an Android Parcel; the
         * only constructor declared takes a Parcel, so there is no no-argument constructor.
         */
        public static class MerchantCategoryBean implements Parcelable {
            private int id;
            private String category_name;
            private List<ChildlistBean> childlist;

            /**
             * Reads in exactly the order writeToParcel writes: id, then category_name, then the
             * child list. Changing the order on one side only would misread every later value.
             */
            protected MerchantCategoryBean(Parcel in) {
                id = in.readInt();
                category_name = in.readString();
                // Rebuilds the children with ChildlistBean.CREATOR; a list written as null comes
                // back as null, and an empty one comes back as an empty list.
                childlist = in.createTypedArrayList(ChildlistBean.CREATOR);
            }

            /**
             * Creator resolves unqualified because the class implements Parcelable and inherits
             * its nested interface; Android looks up this static field named CREATOR to rebuild
             * instances.
             */
            public static final Creator<MerchantCategoryBean> CREATOR = new Creator<MerchantCategoryBean>() {
                @Override
                public MerchantCategoryBean createFromParcel(Parcel in) {
                    return new MerchantCategoryBean(in);
                }

                @Override
                public MerchantCategoryBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, for the caller
                    // to fill.
                    return new MerchantCategoryBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero declares that the parcelled data holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(category_name);
                // Writes each child through its own writeToParcel, matching the typed read with
                // ChildlistBean.CREATOR.
                dest.writeTypedList(childlist);
            }

            public int getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public List<ChildlistBean> getChildlist() {
                return childlist;
            }

            /**
             * The same Parcelable pattern one level down, with only an id and category_name; it
             * has no children of its own, so the tree is never deeper than two levels.
             */
            public static class ChildlistBean implements Parcelable {
                private int id;
                private String category_name;

                /**
                 * Reads id, then category_name, the same order writeToParcel writes them.
                 */
                protected ChildlistBean(Parcel in) {
                    id = in.readInt();
                    category_name = in.readString();
                }

                public static final Creator<ChildlistBean> CREATOR = new Creator<ChildlistBean>() {
                    @Override
                    public ChildlistBean createFromParcel(Parcel in) {
                        return new ChildlistBean(in);
                    }

                    @Override
                    public ChildlistBean[] newArray(int size) {
                        return new ChildlistBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(category_name);
                }

                public int getId() {
                    return id;
                }

                public String getCategory_name() {
                    return category_name;
                }
            }
        }

        public static class TeacherBean {
            /**
             * count again stands apart from teacher_list and is never checked against its size.
             */
            private int count;
            private List<TeacherListBean> teacher_list;

            public int getCount() {
                return count;
            }

            public List<TeacherListBean> getTeacher_list() {
                return teacher_list;
            }

            public static class TeacherListBean {
                private int id;
                private String teacher_name;
                private String category_name;
                private String pic;

                public int getId() {
                    return id;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public String getPic() {
                    return pic;
                }
            }
        }

        public static class CommentBean {
            /**
             * comment_assess holds the totals, and comment_list here is a flat list, unlike
             * OrganStudentCommentBean where the comment list is a paged object.
             */
            private CommentAssessBean comment_assess;
            private List<CommentListBean> comment_list;

            public CommentAssessBean getComment_assess() {
                return comment_assess;
            }

            public List<CommentListBean> getComment_list() {
                return comment_list;
            }

            public static class CommentAssessBean {
                private int comment_num;
                /**
                 * grade is a double here, while each CommentListBean grade is a float; the summary
                 * is never computed from the listed comments in this code.
                 */
                private double grade;
                /**
                 * The three scale values are independent ints; nothing here makes them add up to
                 * any total.
                 */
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
                private String nickname;
                private float grade;
                private String content;
                private String created_at;
                /**
                 * Keeps only a picture count, not the pictures; the comment rows in
                 * OrganStudentCommentBean carry the picture list instead.
                 */
                private int pic_count;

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

                public int getPic_count() {
                    return pic_count;
                }
            }
        }

        public static class ArticleBean {
            private int count;
            /**
             * The article section's list is named activity_list and holds ActivityListBean rows
             * with an id, name, picture and start time.
             */
            private List<ActivityListBean> activity_list;

            public int getCount() {
                return count;
            }

            public List<ActivityListBean> getActivity_list() {
                return activity_list;
            }

            public static class ActivityListBean {
                private int id;
                private String activity_name;
                private String pic;
                private String start_time;

                public int getId() {
                    return id;
                }

                public String getActivity_name() {
                    return activity_name;
                }

                public String getPic() {
                    return pic;
                }

                public String getStart_time() {
                    return start_time;
                }
            }
        }

        public static class GoodsBean {
            /**
             * count is independent of the size of good_list, as in the other sections.
             */
            private int count;
            private List<GoodListBean> good_list;

            public int getCount() {
                return count;
            }

            public List<GoodListBean> getGood_list() {
                return good_list;
            }

            public static class GoodListBean {
                private int id;
                private String goods_name;
                private String pic;
                /**
                 * current_price is a string, so formatting or summing prices needs the caller to
                 * parse it.
                 */
                private String current_price;

                public int getId() {
                    return id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getPic() {
                    return pic;
                }

                public String getCurrent_price() {
                    return current_price;
                }
            }
        }
    }
}
