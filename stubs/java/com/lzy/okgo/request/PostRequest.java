// Stand-in for OkGo's POST request (com.lzy.okgo.request.PostRequest): form, multipart (files) or raw body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, File> mFiles = new LinkedHashMap<>();
    private RequestBody mBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        mFiles.put(key, file);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        return upString(json, MediaType.get("application/json; charset=utf-8"));
    }

    public PostRequest<T> upString(String text, MediaType type) {
        mBody = RequestBody.create(text, type);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build() {
        RequestBody body = mBody;
        if (body == null && !mFiles.isEmpty()) {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : mParams.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : mFiles.entrySet()) {
                File f = e.getValue();
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(f, MediaType.get("application/octet-stream")));
            }
            body = multi.build();
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(mUrl).post(body);
    }
}
