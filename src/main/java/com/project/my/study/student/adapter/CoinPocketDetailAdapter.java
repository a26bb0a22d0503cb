/*
 * Fills each wallet-detail row of item_record_three_text with the entry's title, creation time and
 * amount; CommonAdapter calls convert once for each shown row.
 */
package com.project.my.study.student.adapter;

import android.content.Context;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.CoinPocketDetailBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//钱包明细
public class CoinPocketDetailAdapter extends CommonAdapter<CoinPocketDetailBean.DataBeanX.DataBean> {

    public CoinPocketDetailAdapter(Context context, List<CoinPocketDetailBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_record_three_text, list);
    }

    @Override
    protected void convert(ViewHolder holder, CoinPocketDetailBean.DataBeanX.DataBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getCreated_at());
        // The amount is joined to an empty string, so whatever type getMoney returns is shown in
        // its text form; 12.5, for example, shows as 12.5.
        holder.setText(R.id.tv_num, "" + bean.getMoney());
    }
}
