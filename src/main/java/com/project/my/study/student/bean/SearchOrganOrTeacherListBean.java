/*
 * Maps one page of merchant search results. DataBeanX holds the final page number and entries with
 * id, name, logo, score, comment count and distance.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class SearchOrganOrTeacherListBean {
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
            private int id;
            private String merchant_name;
            private String logo;
            /**
             * The score is a string, so convert it before doing arithmetic or sorting by number.
             */
            private String score;
            /**
             * Comment count; 0 when absent.
             */
            private int comment_num;
            /**
             * Distance is also kept as a string as received; nothing here converts it.
             */
            private String distance_km;

            public int getId() {
                return id;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getLogo() {
                return logo;
            }

            public String getScore() {
                return score;
            }

            public int getComment_num() {
                return comment_num;
            }

            public String getDistance_km() {
                return distance_km;
            }
        }
    }
}
