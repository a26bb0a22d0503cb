/*
 * Maps the personal info response: a numeric code plus a DataBean of profile fields such as
 * avatar, nickname, sex, birthday, mobile, membership state, points and two lists. Every class
 * offers getters only, so nothing in this code changes values after mapping.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class PersonInfoBean {
    /**
     * Response status number; 0 if the key is absent.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String avatar;
        private String nickname;
        /**
         * Sex is a numeric code, not text.
         */
        private int sex;
        private String birthday;
        private String mobile;
        private String vip;
        /**
         * vip is text while is_vip is an int flag; they are two separate keys.
         */
        private int is_vip;
        private String vip_end_date;
        private int integral;
        private List<CategoryListBean> category_list;
        private List<CharacterListBean> character_list;

        public int getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public String getVip() {
            return vip;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getVip_end_date() {
            return vip_end_date;
        }

        public int getIntegral() {
            return integral;
        }

        public List<CategoryListBean> getCategory_list() {
            return category_list;
        }

        public List<CharacterListBean> getCharacter_list() {
            return character_list;
        }

        /**
         * This class declares no fields, so list elements carry no readable data.
         * CharacterListBean is likewise empty.
         */
        public static class CategoryListBean {
        }

        public static class CharacterListBean {
        }
    }
}
