// Stand-in for the GSY video player's decoder option (kept, not used: no decoder here).
package com.shuyu.gsyvideoplayer.model;

/**
 * The values are only stored here, while the real player passes them to its decoder.
 */
public class VideoOptionModel {
    private final int mCategory;
    private final String mName;
    private final Object mValue;

    public VideoOptionModel(int category, String name, String value) {
        mCategory = category;
        mName = name;
        mValue = value;
    }

    public VideoOptionModel(int category, String name, int value) {
        mCategory = category;
        mName = name;
        mValue = value;
    }
}
