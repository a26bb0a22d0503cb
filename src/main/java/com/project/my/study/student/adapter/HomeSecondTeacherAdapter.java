/*
 * Binds each teacher from the second home page's list to a row: the picture through Glide, the
 * name, the description, the course and follower counts with their labels, and a tag icon for
 * featured teachers.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeSecondPageTeacherListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//名师首页的老师列表，行布局同 TeacherListAdapter
public class HomeSecondTeacherAdapter extends CommonAdapter<HomeSecondPageTeacherListBean.DataBeanX.DataBean> {

    public HomeSecondTeacherAdapter(Context context, List<HomeSecondPageTeacherListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_teacher_list, list);
    }

    @Override
    protected void convert(ViewHolder holder, HomeSecondPageTeacherListBean.DataBeanX.DataBean bean, int position) {
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img_50x50)
                .into((ImageView) holder.getView(R.id.iv_teacher_pic));
        holder.setText(R.id.tv_teacher_name, bean.getTeacher_name());
        holder.setText(R.id.tv_desc, bean.getDescription());
        // Counts are appended after the label, so 8 courses shows as 课程：8.
        holder.setText(R.id.tv_class_num, "课程：" + bean.getCount_course());
        holder.setText(R.id.tv_attention, "关注：" + bean.getFans_num());
        // Only an is_famous value of 2 shows the tag; any other value uses GONE, so the hidden
        // icon takes up no space.
        holder.getView(R.id.iv_teacher_tag).setVisibility(bean.getIs_famous() == 2 ? View.VISIBLE : View.GONE);
    }
}
