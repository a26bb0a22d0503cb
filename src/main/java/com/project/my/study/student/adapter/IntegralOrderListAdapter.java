/*
 * Fills each points order row from its bean: picture, order code, status, title, quantity and
 * points spent. Every call overwrites all six views, so a recycled row keeps nothing from an
 * earlier item.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.IntegralOrderListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//积分订单列表
public class IntegralOrderListAdapter extends CommonAdapter<IntegralOrderListBean.DataBeanX.DataBean> {

    public IntegralOrderListAdapter(Context context, List<IntegralOrderListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_integral_order, list);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralOrderListBean.DataBeanX.DataBean bean, int position) {
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img_50x50).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_order_num, bean.getOrder_code());
        // The status is shown as its raw value, not turned into a label.
        holder.setText(R.id.tv_status, "" + bean.getStatus());
        holder.setText(R.id.tv_title, bean.getTitle());
        // A quantity of 2 shows as "x2".
        holder.setText(R.id.tv_num, "x" + bean.getNum());
        holder.setText(R.id.tv_integral, bean.getIntegral() + "积分");
    }
}
