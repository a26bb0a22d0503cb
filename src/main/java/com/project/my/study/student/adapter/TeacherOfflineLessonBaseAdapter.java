/*
 * Lists a teacher's offline lessons through a BaseAdapter. It uses the same
 * item_teacher_detail_lesson layout, rounded picture and fields as the RecyclerView lesson
 * adapter, but with no click handler and no empty-state row. getView recycles convertView, keeping
 * its ViewHolder in the tag, and the holder's setDate binds the entry at the row's position. A
 * null or empty list yields zero rows.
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
import com.project.my.study.student.bean.OrganTeacherLessonBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class TeacherOfflineLessonBaseAdapter extends BaseAdapter {

    private Context context;
    private List<OrganTeacherLessonBean.DataBeanX.DataBean> mList;

    public TeacherOfflineLessonBaseAdapter(Context context, List<OrganTeacherLessonBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;

        // Inflation and child lookups happen only for a new row; a recycled view gets its holder
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_detail_lesson, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled views alike, so a reused row never keeps an earlier lesson's
        // data.
        holder.setDate(convertView, i);

        return convertView;
    }

    @Override
    public int getCount() {
        // Null is treated as an empty list, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class ViewHolder {
        private ImageView mIvPic;
        private TextView mTvLessonName;
        private TextView mTvContent;
        private TextView mTvLooksNum;

        public ViewHolder(View itemView) {
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mTvLessonName = (TextView) itemView.findViewById(R.id.tv_lesson_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvLooksNum = (TextView) itemView.findViewById(R.id.tv_looks_num);
        }

        /**
         * Every bind rewrites the picture, name, description and count, so nothing from a recycled
         * row survives.
         */
        public void setDate(View convertView, final int position) {

            OrganTeacherLessonBean.DataBeanX.DataBean dataBean = mList.get(position);

            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 6));
            glideRoundTransform.setExceptCorner(false, false, false, false);
            // skipMemoryCache(true) keeps the bitmap out of Glide's memory cache, so each bind
            // loads it again.
            Glide.with(context).load(dataBean.getPic()).asBitmap().skipMemoryCache(true).transform(glideRoundTransform).placeholder(R.mipmap.not_img250x150).into(mIvPic);
            mTvLessonName.setText(dataBean.getCourse_name());
            mTvContent.setText(dataBean.getDescription());
            // The click count is concatenated with a fixed suffix label, so 40 shows as 40
            // followed by a space and the label.
            mTvLooksNum.setText(dataBean.getClick_num()+" 浏览量");
        }
    }
}
