/*
 * A singleton holding the live-video user's id, nickname and avatar. setNickName and setAvatar
 * only store values locally and report success at once. login sends those values with the
 * credentials through TCHTTPMgr and records the user id only when the request succeeds;
 * TCVideoListMgr reads that id.
 */
package com.project.my.study.student.util;

import android.content.Context;

import com.project.my.study.student.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

/** The live-video account: nickname and avatar kept here, login through the server ("live/login"). */
public class TCUserMgr {
    private static final TCUserMgr instance = new TCUserMgr();
    private Context mContext;
    /**
     * Empty until a login succeeds.
     */
    private String mUserId = "";
    private String mNickName = "";
    private String mAvatar = "";

    public static TCUserMgr getInstance() {
        return instance;
    }

    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setNickName(String nickName, TCHTTPMgr.Callback callback) {
        mNickName = nickName;
        if (callback != null) {
            // An empty JSON object stands in for the result, because nothing is sent to the
            // server.
            callback.onSuccess(new JSONObject());
        }
    }

    public void setAvatar(String avatar, TCHTTPMgr.Callback callback) {
        mAvatar = avatar;
        if (callback != null) {
            callback.onSuccess(new JSONObject());
        }
    }

    public void login(final String userId, String password, final TCHTTPMgr.Callback callback) {
        JSONObject body = new JSONObject();
        try {
            // Nickname and avatar must be set before login to be sent; otherwise empty strings go.
            body.put("userid", userId).put("password", password).put("nickname", mNickName).put("avatar", mAvatar);
        } catch (JSONException ignored) {
        }
        TCHTTPMgr.getInstance().request("live/login", body, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The id is set before the callback, so the callback already sees it; callback
                // must not be null here.
                mUserId = userId;
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
