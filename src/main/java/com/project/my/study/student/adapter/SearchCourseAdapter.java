/*
 * Binds each course in the search results into the online course row: cover picture, course name,
 * merchant name and click count.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.SearchCourseListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//搜索结果的课程列表，行布局同 OnlineLearnAdapter
public class SearchCourseAdapter extends CommonAdapter<SearchCourseListBean.DataBeanX.DataBean> {

    public SearchCourseAdapter(Context context, List<SearchCourseListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_online_learn_class, list);
    }

    @Override
    protected void convert(ViewHolder holder, SearchCourseListBean.DataBeanX.DataBean bean, int position) {
        // Glide shows the placeholder until the cover arrives.
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150)
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, bean.getCourse_name());
        // The merchant name goes to the view with id iv_class_name.
        holder.setText(R.id.iv_class_name, bean.getMerchant_name());
        // The click count is shown as a bare number.
        holder.setText(R.id.tv_click_num, "" + bean.getClick_num());
    }
}
