/*
 * Holds a list of saved bank cards. Each DataBean carries the card id, the bank name, the card
 * code, the card type and the bank type.
 */
package com.project.my.study.student.bean;

import java.util.List;

public class BankCardListBean {
    private List<DataBean> data;

    /**
     * Returns the field itself rather than a copy, so changes made to the list or its entries show
     * through on later calls.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike most beans here, each entry has setters as well as getters, so callers can change a
     * card after it has been loaded.
     */
    public static class DataBean {
        private int card_id;
        private String bank_name;
        private String card_code;
        private String card_type;
        private String bank_type;

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCard_code() {
            return card_code;
        }

        public void setCard_code(String card_code) {
            this.card_code = card_code;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getBank_type() {
            return bank_type;
        }

        public void setBank_type(String bank_type) {
            this.bank_type = bank_type;
        }
    }
}
