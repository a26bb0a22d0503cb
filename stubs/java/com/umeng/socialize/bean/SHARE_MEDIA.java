// Stand-in for the Umeng share platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The real enum lists many more platforms.
     */
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String mLabel;

    SHARE_MEDIA(String label) {
        mLabel = label;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
