/*
 * Holds the score lookup for one activity, nested under data as the response delivers it. DataBean
 * is Parcelable, so the whole result can be passed between screens, and the parcel constructor and
 * writeToParcel handle its twelve fields in the same order. Apart from the id and the count, every
 * value stays a string.
 */
package com.project.my.study.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionScoreQueryBean {
    /**
     * Null when the response carries no data; only DataBean can be parcelled, not this wrapper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private int activity_id;
        private String activity_name;
        private String sponsor_name;
        private String address;
        private String sponsor_tel;
        private String activity_time;
        private String sign_man;
        private String sign_link;
        private int num;
        private String total_amount;
        private String created_at;
        private String achievement;

        /**
         * Lets a deserializer or other code build an empty record, with ints left at 0 and strings
         * at null.
         */
        public DataBean() {
        }

        public int getActivity_id() {
            return activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getSponsor_name() {
            return sponsor_name;
        }

        public String getAddress() {
            return address;
        }

        public String getSponsor_tel() {
            return sponsor_tel;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public String getSign_man() {
            return sign_man;
        }

        public String getSign_link() {
            return sign_link;
        }

        public int getNum() {
            return num;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAchievement() {
            return achievement;
        }

        /**
         * Reads fields in writeToParcel's exact order, with the ints first and ninth. A new field
         * has to be added at the same spot in both methods, or every later field shifts.
         */
        protected DataBean(Parcel in) {
            activity_id = in.readInt();
            activity_name = in.readString();
            sponsor_name = in.readString();
            address = in.readString();
            sponsor_tel = in.readString();
            activity_time = in.readString();
            sign_man = in.readString();
            sign_link = in.readString();
            num = in.readInt();
            total_amount = in.readString();
            created_at = in.readString();
            achievement = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order written here defines the format that the parcel constructor reads back.
            dest.writeInt(activity_id);
            dest.writeString(activity_name);
            dest.writeString(sponsor_name);
            dest.writeString(address);
            dest.writeString(sponsor_tel);
            dest.writeString(activity_time);
            dest.writeString(sign_man);
            dest.writeString(sign_link);
            dest.writeInt(num);
            dest.writeString(total_amount);
            dest.writeString(created_at);
            dest.writeString(achievement);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so this returns 0.
            return 0;
        }

        /**
         * Android finds this field by name to recreate a DataBean from a parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
