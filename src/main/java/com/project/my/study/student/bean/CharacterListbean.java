/*
 * Holds a flat list of characters. Each entry pairs an int id with a character_name String, and
 * the list is null when no data was assigned.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class CharacterListbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String character_name;

        public int getId() {
            return id;
        }

        public String getCharacter_name() {
            return character_name;
        }
    }
}
