/*
 * Inflates the fragment_organ_one layout as the fragment's view, and when initData runs it calls a
 * listener setup method whose body is empty.
 */
package com.project.my.study.student.fragment.organ;

import android.app.Activity;
import android.view.View;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseFragment;

public class OrganOneFragment extends BaseFragment {


    private Activity context;

    @Override
    public View initView() {
        context=getActivity();
        View view=View.inflate(context,R.layout.fragment_organ_one,null);
        return view;
    }

    @Override
    public void initData() {

        initListener();

    }

    private void initListener() {


    }
}
