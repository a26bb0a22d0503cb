/*
 * Lets a subclass build its view in initView and load its data in initData, which the fragment
 * lifecycle calls in that order. mContext is taken in onAttach and the loading dialog is made just
 * before initView, so both are ready in either method.
 */
package com.project.my.study.student.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.project.my.study.student.view.LoadProgressDialog;

/**
 * Base of the app's plain fragments: initView builds the view, initData runs once it is in place.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected Gson gson = new Gson();
    protected LoadProgressDialog dialog;

    public abstract View initView();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from getActivity, which is attached by this point; the field is never cleared
        // afterwards.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new dialog is built each time the view is recreated.
        dialog = new LoadProgressDialog(mContext, "加载中...");
        return initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per created view, so coming back to a fragment whose view was destroyed loads
        // its data again.
        initData();
    }
}
