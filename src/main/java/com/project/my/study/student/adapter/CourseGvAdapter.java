/*
 * Backs a course grid whose cells show a title from a HomeBean, plus an image and two captions
 * that are the same for every cell. setCourse swaps data in and setClear empties it. getView
 * recycles cells through a tag-held ViewHolder and binds them by position.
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
import com.project.my.study.student.bean.HomeBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.sunfusheng.marqueeview.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseGvAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty ArrayList so getCount works before setCourse is called.
     */
    private List<HomeBean> mList = new ArrayList<>();
    private Context mContext;

    public CourseGvAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference without refreshing, so the caller must call
     * notifyDataSetChanged afterwards, and later changes to that list show through.
     */
    public void setCourse(List<HomeBean> list) {
        this.mList = list;
    }

    /**
     * Clears the held list in place, which also empties the list the caller passed to setCourse,
     * then refreshes the grid.
     */
    public void setClear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other grid adapters here, getItem and getItemId return real values: the
        // HomeBean and its position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_course_gv,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView,position);
        return convertView;
    }

    private class ViewHolder {
        private ImageView mItemCourseGvImg;
        private TextView mItemCourseGvTitle;
        private TextView mItemCourseGvName;
        private TextView mItemCourseGvTag;

        public ViewHolder(View view) {
            mItemCourseGvImg = view.findViewById(R.id.item_course_gv_img);
            mItemCourseGvTitle = view.findViewById(R.id.item_course_gv_title);
            mItemCourseGvName = view.findViewById(R.id.item_course_gv_name);
            mItemCourseGvTag = view.findViewById(R.id.item_course_gv_tag);
        }

        public void setDate(View view,final int position) {
            // The corner radius is 4dp converted to pixels with dip2px, so it scales with screen
            // density; a new transform is built on every bind.
            GlideRoundTransform t = new GlideRoundTransform(mContext,Utils.dip2px(mContext,4));
            t.setExceptCorner(false,false,true,true);
            // The same bundled mipmap is loaded for every cell, and because the memory cache is
            // skipped, each bind decodes it again while the placeholder shows.
            Glide
                    .with(mContext)
                    .load(R.mipmap.home_mid_teacher_banner_03)
                    .asBitmap()
                    .skipMemoryCache(true) // 不做内存缓存
                    .transform(t)
                    .placeholder(R.mipmap.not_img250x150)
                    .into(mItemCourseGvImg);

            mItemCourseGvTitle.setText(mList.get(position).getmName());
            mItemCourseGvName.setText("机构：示例画院");
            mItemCourseGvTag.setText("艺术培训");
        }
    }
}
