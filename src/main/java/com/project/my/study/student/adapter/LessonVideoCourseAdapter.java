package com.project.my.study.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.CourseVideoDetailBean;

import java.util.List;

//视频详情页的课程目录，正在播放的一节高亮
public class LessonVideoCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseVideoDetailBean.DataBeanX.ListBean.DataBean> mList;
    private int mSelectItem = -1;

    public LessonVideoCourseAdapter(Context context, List<CourseVideoDetailBean.DataBeanX.ListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSelectItem(int selectItem) {
        this.mSelectItem = selectItem;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_course, parent, false);
        }
        TextView tvIndex = convertView.findViewById(R.id.tv_index);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvIndex.setText(String.valueOf(position + 1));
        tvTitle.setText(mList.get(position).getTitle());
        tvTitle.setTextColor(position == mSelectItem ? Color.parseColor("#FF7000") : Color.parseColor("#333333"));
        return convertView;
    }
}
