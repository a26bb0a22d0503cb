/*
 * Binds each sign-in record into the three-text row: title, time and points earned.
 */
package com.project.my.study.student.adapter;

import android.content.Context;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.SignInRecordbean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//签到记录
public class SignInrecordAdapter extends CommonAdapter<SignInRecordbean.DataBean.ListBean> {

    public SignInrecordAdapter(Context context, List<SignInRecordbean.DataBean.ListBean> list) {
        super(context, R.layout.item_record_three_text, list);
    }

    @Override
    protected void convert(ViewHolder holder, SignInRecordbean.DataBean.ListBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getCreated_at());
        // A value of 5 shows as "+5"; the plus sign is always added.
        holder.setText(R.id.tv_num, "+" + bean.getIntegral());
    }
}
