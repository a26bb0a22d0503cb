// Stand-in for OkGo's Response (com.lzy.okgo.model.Response): the converted body, or the failure.
package com.lzy.okgo.model;

public class Response<T> {
    private T mBody;
    private Throwable mException;

    public static <T> Response<T> success(T body) {
        Response<T> r = new Response<>();
        r.mBody = body;
        return r;
    }

    public static <T> Response<T> error(Throwable e) {
        Response<T> r = new Response<>();
        r.mException = e;
        return r;
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }
}
