/*
 * Fills each mall goods row with the goods picture, name and points price; CommonAdapter supplies
 * the row view and calls convert for each position.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.IntegralMallGoodListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//积分商城商品列表
public class IntegralMallGoodListAdapter extends CommonAdapter<IntegralMallGoodListBean.DataBeanX.DataBean> {

    public IntegralMallGoodListAdapter(Context context, List<IntegralMallGoodListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_integral_mall_good, list);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralMallGoodListBean.DataBeanX.DataBean bean, int position) {
        // Glide loads the picture URL as a bitmap and shows the placeholder until it arrives.
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, bean.getGoods_name());
        // A price of 100 shows as "100积分".
        holder.setText(R.id.tv_integral, bean.getIntegral() + "积分");
    }
}
