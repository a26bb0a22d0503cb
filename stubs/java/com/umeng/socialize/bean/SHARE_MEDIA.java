// Stand-in for the Umeng share platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("WeChat"), WEIXIN_CIRCLE("WeChat Moments");

    private final String mLabel;

    SHARE_MEDIA(String label) {
        mLabel = label;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
