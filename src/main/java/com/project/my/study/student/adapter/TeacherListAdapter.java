/*
 * Backs an AdapterView with one row per teacher, showing photo, name, course count, description,
 * follower count, label tags and a badge. getView reuses a convertView when one is passed. It
 * keeps the row's ViewHolder in the view's tag, so the child lookups run only when a row is first
 * inflated. On each call, that holder's setDate fills every widget from the list entry at the
 * row's position. It sets visibility on both branches, so reused rows carry nothing over.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.TeacherThirdCategoryListBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.view.TagTextView;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

/**
 * 教师列表
 */
public class TeacherListAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every newly inflated row.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private List<TeacherThirdCategoryListBean.DataBeanX.DataBean> mList;

    public TeacherListAdapter(Context mContext, List<TeacherThirdCategoryListBean.DataBeanX.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows rather than indexing into it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes when entries before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // convertView is null only when there is no view to recycle; then the layout is inflated
        // and its holder stored as the tag, which the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_teacher_list, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, because a recycled view still shows the previous row's data
        // until overwritten.
        holder.setDate(convertView, i);
        return convertView;
    }

    /**
     * Inner rather than static, so setDate can read the adapter's list and context directly.
     */
    private class ViewHolder {

        private ImageView mIvTeacherPic;
        private TextView mTvTeacherName;
        private TagTextView mItemTeacherTag;
        private TextView mTvDesc;
        private TextView mTvClassNum;
        private TextView mTvAttention;
        private RelativeLayout mRlKecAtt;

        private ImageView mIvTeacherTag;

        public ViewHolder(View itemView) {
            mIvTeacherPic = (ImageView) itemView.findViewById(R.id.iv_teacher_pic);
            mTvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            mItemTeacherTag = (TagTextView) itemView.findViewById(R.id.item_teacher_tag);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvClassNum = (TextView) itemView.findViewById(R.id.tv_class_num);
            mTvAttention = (TextView) itemView.findViewById(R.id.tv_attention);
            mRlKecAtt = (RelativeLayout) itemView.findViewById(R.id.rl_kec_att);
            mIvTeacherTag = (ImageView) itemView.findViewById(R.id.iv_teacher_tag);
        }

        public void setDate(View convertView, final int position) {

            final TeacherThirdCategoryListBean.DataBeanX.DataBean dataBean = mList.get(position);

            // A new transform is built on every bind, with Utils.dip2px(mContext, 4) as its
            // argument, smaller than the 6 used by the lesson cards.
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, Utils.dip2px(mContext, 4));
            glideRoundTransform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(dataBean.getPic()).asBitmap().skipMemoryCache(true).transform(glideRoundTransform).placeholder(R.mipmap.not_img_50x50).into(mIvTeacherPic);

            mTvTeacherName.setText(mList.get(position).getTeacher_name());

            // Course and follower counts are prefixed with fixed labels; a count of 12 shows the
            // label followed by 12.
            mTvClassNum.setText("课程：" + mList.get(position).getCount_course());

            mTvDesc.setText(mList.get(position).getDescription());

            mTvAttention.setText("关注：" + mList.get(position).getFans_num());

            // When labels is null the tag view is hidden so a recycled row shows no old tags.
            if (dataBean.getLabels() != null) {
                mItemTeacherTag.setVisibility(View.VISIBLE);
                mItemTeacherTag.setViewContentAndTag(R.layout.view_tags_gray, "", dataBean.getLabels());
            } else {
                mItemTeacherTag.setVisibility(View.GONE);
            }

            // Only is_famous equal to 2 shows the badge, and any other value hides it; hiding
            // matters because a recycled row may have shown the badge before.
            if (dataBean.getIs_famous() == 2) {
                mIvTeacherTag.setVisibility(View.VISIBLE);
            } else {
                mIvTeacherTag.setVisibility(View.GONE);
            }
        }
    }
}
