/*
 * Holds the parsed city list as three nested levels, each entry with an int id, a name and, above
 * the last level, a list of the next level down. There are only getters and no setters, so the
 * private fields are filled by whatever sets them directly.
 */
package com.project.my.study.student.CitySelect.bean;

import java.util.List;

/** assets/city.json: data.areas are provinces, their children cities, theirs districts. */
public class AllDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null when the source has no areas key, so code walking the tree should check each
         * list before looping.
         */
        private List<AreasBean> areas;

        public List<AreasBean> getAreas() {
            return areas;
        }

        public static class AreasBean {
            private int id;
            private String name;
            private List<ChildrenBeanX> children;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public static class ChildrenBeanX {
                private int id;
                private String name;
                private List<ChildrenBean> children;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * Bottom level: there is no children list, so the tree ends here.
                 */
                public static class ChildrenBean {
                    private int id;
                    private String name;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
