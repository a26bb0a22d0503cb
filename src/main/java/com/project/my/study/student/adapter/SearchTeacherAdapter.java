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
import com.project.my.study.student.behavior.SearchTeacherListBean;

import java.util.List;

//搜索结果的老师列表，行布局同 TeacherListAdapter
public class SearchTeacherAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchTeacherListBean.DataBeanX.DataBean> mList;

    public SearchTeacherAdapter(Context context, List<SearchTeacherListBean.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.mList = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_list, parent, false);
        }
        SearchTeacherListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img_50x50)
                .into((ImageView) convertView.findViewById(R.id.iv_teacher_pic));
        ((TextView) convertView.findViewById(R.id.tv_teacher_name)).setText(bean.getTeacher_name());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(bean.getDescription());
        ((TextView) convertView.findViewById(R.id.tv_class_num)).setText("课程：" + bean.getCount_course());
        ((TextView) convertView.findViewById(R.id.tv_attention)).setText("关注：" + bean.getFans_num());
        convertView.findViewById(R.id.iv_teacher_tag).setVisibility(bean.getIs_famous() == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
