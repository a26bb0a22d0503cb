/*
 * Lists a video's lessons as numbered rows and colours the title of the row whose position equals
 * mSelectItem.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.CourseVideoDetailBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//视频详情页的课程目录，正在播放的一节高亮
public class LessonVideoCourseAdapter extends CommonAdapter<CourseVideoDetailBean.DataBeanX.ListBean.DataBean> {

    /**
     * -1 matches no row, so nothing is highlighted until setSelectItem is called.
     */
    private int mSelectItem = -1;

    public LessonVideoCourseAdapter(Context context, List<CourseVideoDetailBean.DataBeanX.ListBean.DataBean> list) {
        super(context, R.layout.item_lesson_course, list);
    }

    public void setSelectItem(int selectItem) {
        // Only stores the position; the caller must refresh the list with notifyDataSetChanged for
        // the colour to move.
        this.mSelectItem = selectItem;
    }

    @Override
    protected void convert(ViewHolder holder, CourseVideoDetailBean.DataBeanX.ListBean.DataBean bean, int position) {
        // Numbering starts at 1, so position 0 shows "1".
        holder.setText(R.id.tv_index, String.valueOf(position + 1));
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(bean.getTitle());
        // Both colours are set on every bind, so a recycled row loses an earlier highlight.
        tvTitle.setTextColor(position == mSelectItem ? Color.parseColor("#FF7000") : Color.parseColor("#333333"));
    }
}
