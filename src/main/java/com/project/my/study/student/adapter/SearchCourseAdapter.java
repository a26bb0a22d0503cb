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
import com.project.my.study.student.bean.SearchCourseListBean;

import java.util.List;

//搜索结果的课程列表，行布局同 OnlineLearnAdapter
public class SearchCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchCourseListBean.DataBeanX.DataBean> mList;

    public SearchCourseAdapter(Context context, List<SearchCourseListBean.DataBeanX.DataBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_online_learn_class, parent, false);
        }
        SearchCourseListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150)
                .into((ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getCourse_name());
        ((TextView) convertView.findViewById(R.id.iv_class_name)).setText(bean.getMerchant_name());
        ((TextView) convertView.findViewById(R.id.tv_click_num)).setText("" + bean.getClick_num());
        return convertView;
    }
}
