/*
 * Binds each points record into the shared three-text row layout: title, creation time and points
 * amount.
 */
package com.project.my.study.student.adapter;

import android.content.Context;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.IntegralListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//积分明细
public class IntegralListAdapter extends CommonAdapter<IntegralListBean.DataBeanX.DataBean> {

    public IntegralListAdapter(Context context, List<IntegralListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_record_three_text, list);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralListBean.DataBeanX.DataBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getCreated_at());
        // The empty-string prefix turns the amount into text as it is; unlike SignInrecordAdapter,
        // no sign is added.
        holder.setText(R.id.tv_num, "" + bean.getIntegral());
    }
}
