/*
 * Inflates the fragment_organ_list layout as the fragment's view. The factory method puts a title,
 * id and index into the arguments bundle, but neither lifecycle hook here reads them back.
 */
package com.project.my.study.student.fragment.organ;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseFragment;

public class OrganListFragment extends BaseFragment {


    private Activity context;


    @Override
    public View initView() {
        context=getActivity();
        View view=View.inflate(context, R.layout.fragment_organ_list,null);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Sets the arguments before the fragment is attached, so the system keeps them when it
     * recreates the fragment.
     */
    public static OrganListFragment newInstance(String title, int id, int index) {
        OrganListFragment organListFragment = new OrganListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("id",id);
        bundle.putInt("index",index);
        organListFragment.setArguments(bundle);
        return organListFragment;
    }

}
