/*
 * Maps an activity's sign-up form response. DataBean carries the activity name, banner pictures,
 * price, amount, discount, a show flag and a list of form fields, each described by name, title,
 * type and a required flag.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class SignUpActionCustomFormBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activity_name;
        /**
         * Banner is a list of strings; it is null, not empty, when absent.
         */
        private List<String> banner;
        /**
         * Price, amount and discount are strings, so parse them before any arithmetic.
         */
        private String price;
        private String amount;
        private String discount;
        private int show;
        /**
         * Each entry describes one input. Its required value is an int, which is 0 when the key is
         * missing.
         */
        private List<FormBean> form;

        public String getActivity_name() {
            return activity_name;
        }

        public List<String> getBanner() {
            return banner;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getDiscount() {
            return discount;
        }

        public int getShow() {
            return show;
        }

        public List<FormBean> getForm() {
            return form;
        }

        public static class FormBean {
            private String name;
            private String title;
            private String type;
            private int required;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public int getRequired() {
                return required;
            }
        }
    }
}
