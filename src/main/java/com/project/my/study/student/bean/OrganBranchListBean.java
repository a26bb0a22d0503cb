/*
 * Holds one page of branch rows, each with a school name, distance, address, coordinate and
 * contact phone, reached through getData().getBranch().getData(). Unlike the other list roots
 * here, it also carries a top-level code. Every level can be null, so each getter in the chain
 * needs a null check.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class OrganBranchListBean {
    /**
     * An int with no checks here; a missing code reads as 0.
     */
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private BranchBean branch;

        public BranchBean getBranch() {
            return branch;
        }

        public static class BranchBean {
            /**
             * The only paging value; there is no current page, so the caller keeps its own page
             * number.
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
                private String school_name;
                /**
                 * distance and coordinate are strings; sorting by distance or placing a branch on
                 * a map means parsing them, since nothing here does.
                 */
                private String distance;
                private String address;
                private String coordinate;
                private String linktel;

                public String getSchool_name() {
                    return school_name;
                }

                public String getDistance() {
                    return distance;
                }

                public String getAddress() {
                    return address;
                }

                public String getCoordinate() {
                    return coordinate;
                }

                public String getLinktel() {
                    return linktel;
                }
            }
        }
    }
}
