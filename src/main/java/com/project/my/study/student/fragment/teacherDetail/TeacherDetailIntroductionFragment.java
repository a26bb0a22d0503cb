/*
 * Shows a teacher's introduction, passed in as an HTML string, in a web view once the lazy-loading
 * base reports that the fragment was first seen. initView reads the arguments and finds the web
 * view, and onFragmentFirstVisible wraps the content and loads it; both resume hooks do nothing.
 */
package com.project.my.study.student.fragment.teacherDetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.project.my.study.student.R;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;

public class TeacherDetailIntroductionFragment extends LazyLoadBaseFragment {

    private Context context;
    private int teacher_id;
    private String content;
    private BaseWebView mWebview;

    @Override
    protected void initView(View view) {

        context = getActivity();

        teacher_id = getArguments().getInt("teacher_id");

        content = getArguments().getString("content");

        mWebview = view.findViewById(R.id.webview);

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentResume(boolean flag) {

    }

    @Override
    public void onFragmentFirstVisible() {

        // Null or empty content loads nothing, so the web view stays blank.
        if (!TextUtils.isEmpty(content)) {

            // The content comes after an empty body styled to break long words and before a
            // viewport tag that sets the width to the device at scale 1 with zoom turned off.
            mWebview.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> " + "</body>" + content +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"),
                    "text/html", "UTF-8", null);

        }
    }

    /**
     * Both values go into the arguments, which initView reads back when the view is built.
     */
    public static TeacherDetailIntroductionFragment newInstance(int teacher_id,String content) {
        TeacherDetailIntroductionFragment fragment = new TeacherDetailIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("teacher_id", teacher_id);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_teacher_detail_introduction;
    }
}
