/*
 * Fills each row of a list widget with one teacher: a photo loaded through Glide, the name, a
 * description, a label strip, and a badge shown only for one value of the is_famous field. getView
 * reuses recycled row views through a ViewHolder kept in the view's tag and hands it the position,
 * which it uses to read the matching item from the constructor's list.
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
import com.project.my.study.student.bean.OrganTeacherListBean;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.view.TagTextView;

import java.util.List;

public class OrganTeacherListAdapter extends BaseAdapter {
    private Context context;
    private List<OrganTeacherListBean.DataBeanX.DataBean> mList;
    private LayoutInflater mInflater;

    public OrganTeacherListAdapter(Context context, List<OrganTeacherListBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
        // The inflater is created once here and reused for every new row view.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so callers must pass a non-null list.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_organ_teacher_list, viewGroup, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.setDate(convertView, i);
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIvTeacherTag;
        private RoundImageView mIvPic;
        private TextView mTvTeacherName;
        private TagTextView mTvTag;
        private TextView mTvContent;

        public ViewHolder(View parentView) {
            mIvTeacherTag = parentView.findViewById(R.id.iv_teacher_tag);
            mIvPic = parentView.findViewById(R.id.iv_pic);
            mTvTeacherName = parentView.findViewById(R.id.tv_teacher_name);
            mTvTag = parentView.findViewById(R.id.tv_tag);
            mTvContent = parentView.findViewById(R.id.tv_content);
        }

        public void setDate(View convertView, int position) {
            final OrganTeacherListBean.DataBeanX.DataBean bean = mList.get(position);

            // skipMemoryCache(true) keeps the decoded bitmap out of Glide's memory cache, so each
            // bind loads it again. The head icon shows in the round view until the load finishes.
            Glide.with(context).load(bean.getPic()).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.head_icon).into(mIvPic);
            mTvTeacherName.setText(bean.getTeacher_name());
            mTvContent.setText(bean.getDescription());

            // Labels are passed with an empty string as the text argument. When the item has no
            // labels, the call is skipped.
            if (bean.getLabels() != null) {
                mTvTag.setViewContentAndTag(R.layout.view_tag, "", bean.getLabels());
            }

            // Only an is_famous value of 2 shows the badge; any other value, such as 0 or 1, hides
            // it. Hiding it also clears a badge left visible on a recycled row.
            if(bean.getIs_famous() == 2){
                mIvTeacherTag.setVisibility(View.VISIBLE);
            }else {
                mIvTeacherTag.setVisibility(View.GONE);
            }

        }

    }
}
