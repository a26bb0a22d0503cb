// Stand-in for the GSY video player's manager: holds options; there is no real player to release.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager sInstance = new GSYVideoManager();
    private List<VideoOptionModel> mOptionModelList;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    public void setOptionModelList(List<VideoOptionModel> list) {
        mOptionModelList = list;
    }

    /**
     * Does nothing here, while the real call releases the playing video.
     */
    public static void releaseAllVideos() {
    }
}
