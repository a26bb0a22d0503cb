// Stand-in for the GSY video player's playback callback interface.
package com.shuyu.gsyvideoplayer.listener;

/**
 * The real interface has many more callbacks.
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
