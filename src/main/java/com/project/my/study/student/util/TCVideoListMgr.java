/*
 * Fetches the live room list for the logged-in user through TCHTTPMgr and hands it to a Listener
 * as a count, a list and a hasNext flag. The user id comes from TCUserMgr, so an empty id is sent
 * before login.
 */
package com.project.my.study.student.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.my.study.student.bean.TCVideoInfo;
import com.project.my.study.student.common.net.TCHTTPMgr;

import org.json.JSONObject;

import java.util.ArrayList;

/** The live room list from the server ("live/roomList": data {total, list:[TCVideoInfo]}). */
public class TCVideoListMgr {
    private static final TCVideoListMgr instance = new TCVideoListMgr();

    public interface Listener {
        void onVideoList(int totalCount, ArrayList<TCVideoInfo> videoArray, boolean hasNext);
    }

    public static TCVideoListMgr getInstance() {
        return instance;
    }

    /** A failed fetch gives an empty list. */
    public void fetchLiveList(Context context, final Listener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("userid", TCUserMgr.getInstance().getUserId());
        } catch (Exception ignored) {
        }
        TCHTTPMgr.getInstance().request("live/roomList", body, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing list is parsed from "[]", so the listener gets an empty list and never
                // null.
                ArrayList<TCVideoInfo> list = new Gson().fromJson(data.optJSONArray("list") == null ? "[]"
                        : data.optJSONArray("list").toString(), new TypeToken<ArrayList<TCVideoInfo>>() {}.getType());
                // total falls back to the list size; hasNext is always false, so there is no
                // paging.
                listener.onVideoList(data.optInt("total", list.size()), list, false);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure looks like an empty result; code and msg are dropped.
                listener.onVideoList(0, new ArrayList<TCVideoInfo>(), false);
            }
        });
    }
}
