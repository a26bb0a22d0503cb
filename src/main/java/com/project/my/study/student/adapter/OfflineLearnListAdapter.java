/*
 * Fills a list of offline courses, showing a rounded picture, the course name, the merchant name
 * and an optional strip of tags. It uses the same recycling as the other BaseAdapter lists:
 * getView inflates a row only when no recycled view is given, keeps a ViewHolder in the view's
 * tag, and calls setDate to bind the bean at that position. The list is kept by reference and its
 * size is read directly, so it must not be null.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.view.TagTextView;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class OfflineLearnListAdapter extends BaseAdapter {
    private Context mContext;
    List<HomeSecondLearnListBean.DataBeanX.DataBean> homeBeans;

    public OfflineLearnListAdapter(Context context, List<HomeSecondLearnListBean.DataBeanX.DataBean> homeBeans) {
        this.mContext = context;
        this.homeBeans = homeBeans;
    }

    @Override
    public int getCount() {
        // The course list passed to the constructor must be non-null.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only without a recycled view. The holder stored in the tag saves the
        // child lookups on later reuse.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_offline_learn_class, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.setDate(convertView, position);
        return convertView;
    }

    /**
     * An inner class, so setDate reads the adapter's homeBeans and mContext directly.
     */
    private class ViewHolder {
        private ImageView mIvPic;
        private TextView mTvTitle,mTvOrganName;
        private TagTextView mItemOfflinelearnTag;

        public ViewHolder(View itemView) {
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mItemOfflinelearnTag = (TagTextView) itemView.findViewById(R.id.item_offlinelearn_tag);
            mTvOrganName = (TextView) itemView.findViewById(R.id.tv_organ_name);

        }

        /**
         * Binds the course at index i. Each branch sets the tag view's visibility in both
         * directions, because the row may be recycled.
         */
        public void setDate(View view, int i) {
            HomeSecondLearnListBean.DataBeanX.DataBean mData = homeBeans.get(i);
            // Builds a new 4dp rounded-corner transform on every bind, and the picture is loaded
            // without Glide's memory cache.
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, Utils.dip2px(mContext, 4));
            glideRoundTransform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(mData.getPic()).asBitmap().skipMemoryCache(true).transform(glideRoundTransform).placeholder(R.mipmap.not_img250x150).into(mIvPic);
            mTvTitle.setText(mData.getCourse_name());
            mTvOrganName.setText(mData.getMerchant_name());
            // Any non-null labels value shows and fills the tag view with the gray tag layout and
            // an empty leading text, even when that value holds no entries. Null labels set the
            // view to GONE, which frees its space in the row.
            if(mData.getLabels() !=null){
                mItemOfflinelearnTag.setVisibility(View.VISIBLE);
                mItemOfflinelearnTag.setViewContentAndTag(R.layout.view_tags_gray,"",mData.getLabels());

            } else {
                mItemOfflinelearnTag.setVisibility(View.GONE);
            }
        }
    }
}
