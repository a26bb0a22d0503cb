/*
 * Fills grid cells with teaching-agency entries, showing a rounded picture, the merchant name as
 * title, the category name below it and a small logo in a RoundImageView. It reuses the ids of the
 * course grid cell, so the layout given to the constructor must contain all four.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeSecondPageTeaAgencyListBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.RoundImageView;
import com.sunfusheng.marqueeview.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HomeSecondOrganGvAdapter extends CommonAdapter<HomeSecondPageTeaAgencyListBean.DataBeanX.DataBean> {
    private Context context;

    public HomeSecondOrganGvAdapter(Context context, int layoutId, List<HomeSecondPageTeaAgencyListBean.DataBeanX.DataBean> data) {
        super(context, layoutId, data);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeSecondPageTeaAgencyListBean.DataBeanX.DataBean dataBean, int i) {
        // Views are looked up by id on each convert call; a missing id gives null and the calls
        // below throw.
        ImageView mItemCourseGvImg=  (ImageView) viewHolder.getConvertView().findViewById(R.id.item_course_gv_img);
       RoundImageView mOrganLogo=(RoundImageView)viewHolder.getConvertView(). findViewById(R.id.iv_organ_logo);
        TextView mItemCourseGvTitle= (TextView) viewHolder.getConvertView().findViewById(R.id.item_course_gv_title);
        TextView mItemCourseGvName= (TextView) viewHolder.getConvertView().findViewById(R.id.item_course_gv_name);

        // Rebuilt per cell; skipMemoryCache makes Glide decode the picture again on every bind.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
        glideRoundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context)
                .load(dataBean.getPic())
                .asBitmap()
                .transform(glideRoundTransform)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.not_img250x150)
                .into(mItemCourseGvImg);
        mItemCourseGvTitle.setText(dataBean.getMerchant_name());
        mItemCourseGvName.setText(dataBean.getCategory_name());
        // Unlike the online course adapter, the logo is loaded for every cell and never hidden, so
        // the layout's default visibility applies.
        Glide.with(context)
                .load(dataBean.getLogo())
                .asBitmap()
                .placeholder(R.mipmap.not_img_50x50)
                .into(mOrganLogo);
    }
}
