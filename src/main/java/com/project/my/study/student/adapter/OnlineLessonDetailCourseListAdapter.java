/*
 * Shows an online course's lessons as numbered titles in a plain ListView adapter. It uses the
 * same row layout as LessonVideoCourseAdapter but never highlights a row.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.OnlineLessonVideoListBean;

import java.util.List;

//线上课程详情的课程目录
public class OnlineLessonDetailCourseListAdapter extends BaseAdapter {

    private Context mContext;
    private List<OnlineLessonVideoListBean.DataBeanX.DataBean> mList;

    public OnlineLessonDetailCourseListAdapter(Context context, List<OnlineLessonVideoListBean.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, as there is no null check here; it is held by reference, so
        // changes to it show after notifyDataSetChanged.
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
        // Inflates only when no row is available for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_course, parent, false);
        }
        // No holder is stored, so both views are looked up again on every call.
        TextView tvIndex = convertView.findViewById(R.id.tv_index);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        // Position 0 shows "1".
        tvIndex.setText(String.valueOf(position + 1));
        tvTitle.setText(mList.get(position).getTitle());
        return convertView;
    }
}
