/*
 * Holds an activity's details as the server returns them, nested under data in the same way as its
 * JSON. Field names copy the JSON keys, and the outer beans expose only getters, so their fields
 * get values only by reflection, as Gson does. Only the group-price entries implement Parcelable,
 * so they alone can be put into an Intent or Bundle; they are written and read in the fixed order
 * min, max, price.
 */
package com.project.my.study.student.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ActionDetailBean {
    /**
     * Null when the response has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Prices and amounts stay as the strings received. A missing int key leaves 0, and a missing
     * string or list key leaves null, so callers must check banner and group_price_data before
     * iterating.
     */
    public static class DataBean {
        private String activity_name;
        private String description;
        private String pic;
        private int fans_num;
        private int join_num;
        private String price;
        private String start_time;
        private String address;
        private String coordinate;
        private String sponsor_name;
        private String sponsor_tel;
        private int sign;
        private int free;
        private String amount;
        private int activity_status;
        private String achievement_url;
        private int is_fans;
        private List<String> banner;
        private List<GroupPriceDataBean> group_price_data;
        private String content;

        public String getActivity_name() {
            return activity_name;
        }

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getJoin_num() {
            return join_num;
        }

        public String getPrice() {
            return price;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getAddress() {
            return address;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getSponsor_name() {
            return sponsor_name;
        }

        public String getSponsor_tel() {
            return sponsor_tel;
        }

        public int getSign() {
            return sign;
        }

        public int getFree() {
            return free;
        }

        public String getAmount() {
            return amount;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public String getAchievement_url() {
            return achievement_url;
        }

        public int getIs_fans() {
            return is_fans;
        }

        public List<String> getBanner() {
            return banner;
        }

        public List<GroupPriceDataBean> getGroup_price_data() {
            return group_price_data;
        }

        public String getContent() {
            return content;
        }

        /**
         * Each entry is a range, min to max, with its price, all held as strings; the setters let
         * code build entries as well.
         */
        public static class GroupPriceDataBean implements Parcelable {
            private String min;
            private String max;
            private String price;

            /**
             * Allows construction without a parcel, either by code or by a deserializer.
             */
            public GroupPriceDataBean() {
            }

            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Must read in exactly writeToParcel's order; swapping two of these lines would swap
             * the values on the receiving side, for example min and max.
             */
            protected GroupPriceDataBean(Parcel in) {
                min = in.readString();
                max = in.readString();
                price = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(min);
                dest.writeString(max);
                dest.writeString(price);
            }

            @Override
            public int describeContents() {
                // 0 because the object holds no file descriptors.
                return 0;
            }

            /**
             * Android looks up this static field by name to rebuild entries from a parcel;
             * newArray makes arrays of the right type when typed lists or arrays are read back.
             */
            public static final Creator<GroupPriceDataBean> CREATOR = new Creator<GroupPriceDataBean>() {
                @Override
                public GroupPriceDataBean createFromParcel(Parcel in) {
                    return new GroupPriceDataBean(in);
                }
                @Override
                public GroupPriceDataBean[] newArray(int size) {
                    return new GroupPriceDataBean[size];
                }
            };
        }
    }
}
