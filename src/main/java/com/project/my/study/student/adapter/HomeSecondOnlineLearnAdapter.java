/*
 * Fills grid or list cells with course entries: a rounded picture, the course name, the merchant
 * name and a category tag. The type passed at construction picks one of two looks for every cell,
 * either showing the organ logo with the tag in its layout style, or hiding the logo and painting
 * the tag orange with white text.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.RoundImageView;
import com.sunfusheng.marqueeview.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HomeSecondOnlineLearnAdapter extends CommonAdapter<HomeSecondLearnListBean.DataBeanX.DataBean> {
    private Context context;
    /**
     * Only set by the constructor, so all cells of one adapter take the same branch, and the
     * second branch's GONE and colours never need undoing on a recycled cell.
     */
    private int type=0;
    public HomeSecondOnlineLearnAdapter(Context context, int layoutId,List<HomeSecondLearnListBean.DataBeanX.DataBean> list, int type) {
        super(context, layoutId, list);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void convert(ViewHolder holder, HomeSecondLearnListBean.DataBeanX.DataBean bean, int position) {
        ImageView mItemCourseGvImg=  (ImageView) holder.getConvertView().findViewById(R.id.item_course_gv_img);
        TextView mItemCourseGvTitle= (TextView) holder.getConvertView().findViewById(R.id.item_course_gv_title);
        RoundImageView mOrganLogo=(RoundImageView)holder.getConvertView(). findViewById(R.id.iv_organ_logo);
        TextView mItemCourseGvName= (TextView) holder.getConvertView().findViewById(R.id.item_course_gv_name);
        TextView mItemCourseGvTag= (TextView) holder.getConvertView().findViewById(R.id.item_course_gv_tag);


        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, Utils.dip2px(mContext, 3));
        glideRoundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context)
                .load(bean.getPic())
                .asBitmap()
                .transform(glideRoundTransform)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.not_img250x150)
                .into(mItemCourseGvImg);
        mItemCourseGvTitle.setText(bean.getCourse_name());
        mItemCourseGvName.setText(bean.getMerchant_name());


        // Any value other than 1, including the default 0, selects the logo-less orange style.
        if (type==1) {
            Glide.with(context)
                    .load(bean.getLogo())
                    .asBitmap()
                    .placeholder(R.mipmap.not_img_50x50)
                    .into(mOrganLogo);
            mItemCourseGvTag.setText(bean.getCategory_name());
        }else {
            mOrganLogo.setVisibility(View.GONE);
            // #FF9B13 is an opaque orange; parseColor accepts #RRGGBB and throws
            // IllegalArgumentException on a malformed string.
            mItemCourseGvTag.setBackgroundColor(Color.parseColor("#FF9B13"));
            mItemCourseGvTag.setTextColor(Color.WHITE);
            mItemCourseGvTag.setText(bean.getCategory_name());
        }

    }
}
