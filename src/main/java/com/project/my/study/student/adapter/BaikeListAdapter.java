/*
 * Binds each encyclopedia entry to an item_baike_list row. CommonAdapter inflates or reuses the
 * row and calls convert, which loads the picture through Glide with a placeholder and fills in the
 * title, author and creation time as text.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.BaikeListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//百科列表
public class BaikeListAdapter extends CommonAdapter<BaikeListBean.DataBeanX.DataBean> {

    public BaikeListAdapter(Context context, List<BaikeListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_baike_list, list);
    }

    @Override
    protected void convert(ViewHolder holder, BaikeListBean.DataBeanX.DataBean bean, int position) {
        // The placeholder shows until the picture arrives.
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_author, bean.getAuthor());
        holder.setText(R.id.tv_time, bean.getCreated_at());
    }
}
