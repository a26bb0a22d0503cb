// Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress): share of the download done, 0..1.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
