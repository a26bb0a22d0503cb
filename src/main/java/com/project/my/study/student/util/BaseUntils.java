/*
 * Wraps OkGo POSTs so each one carries the stored login token in a "token" header. Replies are
 * forwarded to a LedianOnRequestResult. The class also holds a lazily built Qiniu upload manager
 * and small checks: login state, mobile number format, number extraction and whether WeChat is
 * installed.
 */
package com.project.my.study.student.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.base.BaseUrl;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;

/**
 * The app's HTTP helper. Requests are POSTs to the server carrying the stored login token (header
 * "token"); answers come back on the main thread.
 */
public class BaseUntils {

    /**
     * Both methods must be handled. send() calls result without a null check.
     */
    public interface LedianOnRequestResult {
        void onRequestSuccess(Response<String> response);

        void onRequestFailure(Response<String> response);
    }

    public interface OnSuccess {
        void onSuccess();
    }

    public interface UploadCallBack {
        /** The stored file's key (joined to BaseUrl.imageUrl it gives the picture's address). */
        void success(String key);

        void fail(String key, ResponseInfo info);
    }

    /**
     * Built on the first upload and reused for every later one. The host zone is therefore fixed
     * the first time.
     */
    private static UploadManager uploadManager;

    /** Sends the form text, e.g. "type=mobile&mobile=...", with the token. */
    public static void RequestFlame(Context context, String url, String params, LedianOnRequestResult result) {
        // Tagging with the context lets OkGo cancel all of that screen's requests by its tag. The
        // params string goes out as-is as a form-encoded body, so callers must build and encode
        // it.
        PostRequest<String> request = OkGo.<String>post(url).tag(context)
                .upString(params, MediaType.get("application/x-www-form-urlencoded"));
        // The token is read from sp_token on every call, so a new login takes effect on the next
        // request.
        send(request.headers("token", (String) SPUtil.get(context, "sp_token", "")), result);
    }

    /** The login call: sent like RequestFlame. */
    public static void loginRequest(Context context, String url, String params, LedianOnRequestResult result) {
        RequestFlame(context, url, params, result);
    }

    /** Sends a JSON body with the token. */
    public static void ListJsonRequest(Context context, String url, String json, LedianOnRequestResult result) {
        PostRequest<String> request = OkGo.<String>post(url).tag(context).upJson(json);
        send(request.headers("token", (String) SPUtil.get(context, "sp_token", "")), result);
    }

    private static void send(PostRequest<String> request, final LedianOnRequestResult result) {
        // OkGo's onSuccess goes to onRequestSuccess and onError to onRequestFailure. Each request
        // produces one of the two.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result.onRequestSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                result.onRequestFailure(response);
            }
        });
    }

    /** Runs onSuccess when a token is stored; otherwise opens the login screen. */
    public static void ifLogin(Context context, OnSuccess onSuccess) {
        // The check only looks for a non-empty stored token; it does not verify the token with the
        // server.
        if (!TextUtils.isEmpty((String) SPUtil.get(context, "sp_token", ""))) {
            onSuccess.onSuccess();
        } else {
            // The context's own startActivity is used, so callers should pass an activity context.
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /** Uploads the file under key with the upload token to the upload host (BaseUrl.uploadHost). */
    public static void uploadPic(File file, String key, String token, final UploadCallBack callBack) {
        if (uploadManager == null) {
            // The upload goes over plain HTTP to the single host in BaseUrl.uploadHost.
            uploadManager = new UploadManager(new Configuration.Builder().useHttps(false)
                    .zone(new FixedZone(new String[]{BaseUrl.uploadHost})).build());
        }
        uploadManager.put(file, key, token, (k, info, response) -> {
            // Success passes back the key the server reports. Failure also passes the ResponseInfo
            // so callers can read the error.
            if (info.isOK()) {
                callBack.success(k);
            } else {
                callBack.fail(k, info);
            }
        }, null);
    }

    public static boolean isMobiles(String mobile) {
        // Needs exactly 11 digits starting with 1 and then 3 to 9. "13800000000" passes,
        // "12800000000" fails, and null returns false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** The phone numbers in the text, e.g. "0571-88888888" or "13800000000". */
    public static List<String> getNumbers(String text) {
        List<String> list = new ArrayList<>();
        // An optional 3 or 4 digit prefix with a dash, then 7 to 11 digits. "call 0571-88888888 or
        // 13800000000" yields both numbers. A 12-digit run yields only its first 11 digits, since
        // the leftover digit is too short to match.
        Matcher matcher = Pattern.compile("(\\d{3,4}-)?\\d{7,11}").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /** Whether WeChat is installed. */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Any installed package with that name counts. A missing package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
