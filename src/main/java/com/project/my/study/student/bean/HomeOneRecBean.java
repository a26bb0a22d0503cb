/*
 * Models the home page's recommendation data. The top level holds a code and a DataBean that
 * gathers many separate lists: icon categories, courses, merchant teachers, merchant agents,
 * activities and three banner lists, along with one set of counts. Several lists share one element
 * type: both icon lists use NewIconCategoryBean, and both teacher lists use
 * NewMerchantTeacherBean. The three banner lists differ only in their declared type. ActivityBean
 * is also reused by HomeActionChangeBean, so changing it changes that response too.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class HomeOneRecBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both this list and newIconCategory hold NewIconCategoryBean items, so one rendering path
         * can serve either list.
         */
        private List<NewIconCategoryBean> iconCategory;
        private List<NewIconCategoryBean> newIconCategory;
        /**
         * A list that was never assigned stays null rather than empty, so callers must null-check
         * each list before iterating it.
         */
        private List<CourseBean> course;
        /**
         * Like newMerchantTeacher below, this uses NewMerchantTeacherBean, so the two lists carry
         * the same fields.
         */
        private List<NewMerchantTeacherBean> merchantTeacher;
        private List<NewMerchantTeacherBean> newMerchantTeacher;
        private List<MerchantAgentBean> merchantAgent;
        private List<ActivityBean> activity;
        private List<BannerBean> banner;
        /**
         * Both banner1 and banner2 use subclasses of BannerBean that add no members, so their
         * items have the same four fields as the banner list.
         */
        private List<Banner1Bean> banner1;
        private List<Banner2Bean> banner2;
        /**
         * This is a single object rather than a list, and it is null when no counts were assigned.
         */
        private LatestCountBean latestCount;

        public List<NewIconCategoryBean> getIconCategory() {
            return iconCategory;
        }

        public List<NewIconCategoryBean> getNewIconCategory() {
            return newIconCategory;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public List<NewMerchantTeacherBean> getMerchantTeacher() {
            return merchantTeacher;
        }

        public List<NewMerchantTeacherBean> getNewMerchantTeacher() {
            return newMerchantTeacher;
        }

        public List<MerchantAgentBean> getMerchantAgent() {
            return merchantAgent;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<Banner1Bean> getBanner1() {
            return banner1;
        }

        public List<Banner2Bean> getBanner2() {
            return banner2;
        }

        public LatestCountBean getLatestCount() {
            return latestCount;
        }

        /**
         * One icon entry, holding a name, a url, a picture and a title, all as Strings.
         */
        public static class NewIconCategoryBean {
            private String name;
            private String url;
            private String pic;
            private String title;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * One course card. The id and click_num are ints that default to 0, unlike the String
         * click_num in HomeSecondLearnListBean.
         */
        public static class CourseBean {
            private int id;
            private String pic;
            private String course_name;
            private int click_num;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getCourse_name() {
                return course_name;
            }

            public int getClick_num() {
                return click_num;
            }
        }

        /**
         * One teacher card, holding an id, a picture, a category name and a teacher name, and
         * shared by both teacher lists.
         */
        public static class NewMerchantTeacherBean {
            private int id;
            private String pic;
            private String category_name;
            private String teacher_name;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }
        }

        /**
         * One merchant agent, whose labels are a List of Strings that can be null or empty apart
         * from the other fields.
         */
        public static class MerchantAgentBean {
            private int id;
            private String pic;
            private String merchant_name;
            private List<String> labels;
            private String description;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public List<String> getLabels() {
                return labels;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * One activity, holding an id, a picture, a name, an address and a start time kept as a
         * raw String. The same class also types the list in HomeActionChangeBean.
         */
        public static class ActivityBean {
            private int id;
            private String pic;
            private String activity_name;
            private String address;
            private String start_time;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getAddress() {
                return address;
            }

            public String getStart_time() {
                return start_time;
            }
        }

        /**
         * One banner entry, which has the same four String fields as HomeOnePageBannerBean's
         * entries but is a separate type.
         */
        public static class BannerBean {
            private String pic;
            private String link_type;
            private String url;
            private String title;

            public String getPic() {
                return pic;
            }

            public String getLink_type() {
                return link_type;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * This adds nothing to BannerBean, so any code that takes a BannerBean also accepts items
         * from banner1.
         */
        public static class Banner1Bean extends BannerBean {
        }

        /**
         * Like Banner1Bean, this is an empty subclass, so banner2 items can be handled as
         * BannerBean too.
         */
        public static class Banner2Bean extends BannerBean {
        }

        /**
         * Holds three int totals for merchants, courses and students, each of which reads as 0
         * when it is missing.
         */
        public static class LatestCountBean {
            private int merchant_count;
            private int course_count;
            private int student_count;

            public int getMerchant_count() {
                return merchant_count;
            }

            public int getCourse_count() {
                return course_count;
            }

            public int getStudent_count() {
                return student_count;
            }
        }
    }
}
