/*
 * Inflates the shared frame_only_listview layout and returns it as the view. initData does
 * nothing, so the list gets no adapter or data here.
 */
package com.project.my.study.student.fragment.searchFragment;

import android.content.Context;
import android.view.View;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseFragment;

public class SearchActionFragment extends BaseFragment {

    private Context context;

    @Override
    public View initView() {
        context=getActivity();
        View view=View.inflate(context, R.layout.frame_only_listview,null);
        return view;
    }

    @Override
    public void initData() {

    }
}
