/*
 * Feeds a list view with online course rows. getCount reports the size of the list given to the
 * constructor. getView inflates the row layout only when no recycled view is passed in, keeps a
 * ViewHolder of the row's child views in the view's tag, and has the holder bind the item at that
 * position. Binding loads the cover with rounded corners and fills the title, merchant name, click
 * count and tag view. The adapter holds the caller's list itself, so getCount and setDate read
 * whatever that list contains when they run.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.view.TagTextView;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

/**
 * 首页在线学习课程
 */
public class OnlineLearnAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read by both getCount and setDate; getCount calls size on it directly, so it must be
     * non-null before the list view asks for rows.
     */
    List<HomeSecondLearnListBean.DataBeanX.DataBean> homeBeans;

    public OnlineLearnAdapter(Context mContext, List<HomeSecondLearnListBean.DataBeanX.DataBean> homeBeans) {
        this.mContext = mContext;
        this.homeBeans = homeBeans;
    }

    @Override
    public int getCount() {
        return homeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_online_learn_class, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setDate(view, i);
        return view;
    }

    /**
     * Non-static inner class, so setDate can read the adapter's homeBeans and mContext. One
     * instance lives for each inflated row view.
     */
    private class ViewHolder {
        private ImageView mIvPic;
        private ImageButton mIbListener;
        private TextView mTvTitle;
        private TagTextView mItemOnlinelearnTag;
        private TextView mIvClassName;
        private TextView mTvClickNum;

        public ViewHolder(View v) {
            this.mIvPic = (ImageView) v.findViewById(R.id.iv_pic);
            this.mIbListener = (ImageButton) v.findViewById(R.id.ib_listener);
            this.mTvTitle = (TextView) v.findViewById(R.id.tv_title);
            this.mItemOnlinelearnTag = (TagTextView) v.findViewById(R.id.item_onlinelearn_tag);
            this.mIvClassName = (TextView) v.findViewById(R.id.iv_class_name);
            this.mTvClickNum = (TextView) v.findViewById(R.id.tv_click_num);
        }

        public void setDate(View view, final int i) {
            final HomeSecondLearnListBean.DataBeanX.DataBean dataBean = homeBeans.get(i);
            // A new transform is built on every bind; the radius of 4 is converted from dp to
            // pixels, so the corner size scales with screen density.
            GlideRoundTransform roundTransform = new GlideRoundTransform(mContext, Utils.dip2px(mContext, 4));
            roundTransform.setExceptCorner(false, false, false, false);
            // skipMemoryCache makes each bind load the bitmap again instead of taking it from
            // Glide's memory cache. The placeholder is shown while the load is pending.
            Glide.with(mContext).load(dataBean.getPic())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .transform(roundTransform)
                    .placeholder(R.mipmap.not_img250x150)
                    .into(this.mIvPic);
            this.mTvTitle.setText(dataBean.getCourse_name());
            this.mIvClassName.setText(dataBean.getMerchant_name());
            // When labels are null, the tag view is hidden so a recycled row shows no old tags.
            if (dataBean.getLabels() != null) {
                this.mItemOnlinelearnTag.setVisibility(View.VISIBLE);
                this.mItemOnlinelearnTag.setViewContentAndTag(R.layout.view_tags_gray, "", dataBean.getLabels());
            } else {
                this.mItemOnlinelearnTag.setVisibility(View.GONE);
            }
            this.mTvClickNum.setText(dataBean.getClick_num());
            this.mIbListener.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }


}
