/*
 * Holds one form field as four strings (name, title, type and value) and can be passed between
 * Android components as a Parcelable. Callers fill it through the setters after the no-arg
 * constructor. writeToParcel and the Parcel constructor move all four fields in one fixed order,
 * and CREATOR rebuilds instances on the receiving side.
 */
package com.project.my.study.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeSureSignUpFormBean implements Parcelable {
    private String name;
    private String title;
    private String type;
    private String value;

    public MakeSureSignUpFormBean() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Swapping any two reads would put,
     * for example, the title into name.
     */
    protected MakeSureSignUpFormBean(Parcel in) {
        name = in.readString();
        title = in.readString();
        type = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR, so it must stay public, static and named
     * exactly that.
     */
    public static final Creator<MakeSureSignUpFormBean> CREATOR = new Creator<MakeSureSignUpFormBean>() {
        @Override
        public MakeSureSignUpFormBean createFromParcel(Parcel in) {
            return new MakeSureSignUpFormBean(in);
        }
        @Override
        public MakeSureSignUpFormBean[] newArray(int size) {
            return new MakeSureSignUpFormBean[size];
        }
    };
}
