/*
 * A single shared instance sends live-video requests as JSON POSTs through OkGo. It turns each
 * answer into exactly one callback: onSuccess with the "data" object when code is 1, otherwise
 * onFailure.
 */
package com.project.my.study.student.common.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.base.BaseUrl;

import org.json.JSONObject;

/**
 * Live-video server calls: posts JSON to BaseUrl.baseUrl + path and hands the answer's "data" to
 * the callback (code 1), or its code and msg.
 */
public class TCHTTPMgr {
    private static final TCHTTPMgr instance = new TCHTTPMgr();

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }

    public static TCHTTPMgr getInstance() {
        return instance;
    }

    public void request(String path, JSONObject body, final Callback callback) {
        // The body is sent as its toString() text. Both OkGo callbacks below end in at most one
        // call to the caller's Callback.
        OkGo.<String>post(BaseUrl.baseUrl + path).upJson(body.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // With a null callback the answer is dropped without being parsed.
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(response.body());
                    // optInt returns 0 when "code" is missing. An answer such as {"msg":"x"}
                    // therefore reaches onFailure(0, "x"), and an answer with neither key reaches
                    // onFailure(0, "").
                    if (answer.optInt("code") == 1) {
                        JSONObject data = answer.optJSONObject("data");
                        // A success answer without a "data" object still yields a non-null, empty
                        // JSONObject, so onSuccess never receives null.
                        callback.onSuccess(data != null ? data : new JSONObject());
                    } else {
                        callback.onFailure(answer.optInt("code"), answer.optString("msg"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON lands here with code -1. String.valueOf turns a null
                    // exception message into the text "null".
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (callback != null) {
                    // Transport errors also report -1, with the exception's string form as msg.
                    callback.onFailure(-1, String.valueOf(response.getException()));
                }
            }
        });
    }
}
