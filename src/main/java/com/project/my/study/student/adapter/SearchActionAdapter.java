/*
 * Binds each activity in the search results into the event list row: picture, name, start time,
 * address and state. Start time and state are written as their raw values.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.SearchActionListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//搜索结果的活动列表，行布局同 EventListAdapter
public class SearchActionAdapter extends CommonAdapter<SearchActionListBean.DataBeanX.DataBean> {

    public SearchActionAdapter(Context context, List<SearchActionListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.item_event_list, list);
    }

    @Override
    protected void convert(ViewHolder holder, SearchActionListBean.DataBeanX.DataBean bean, int position) {
        // Loads the picture as a bitmap and shows the placeholder until it arrives.
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150)
                .into((ImageView) holder.getView(R.id.item_event_img));
        holder.setText(R.id.item_event_title, bean.getActivity_name());
        holder.setText(R.id.item_event_time, "" + bean.getStart_time());
        holder.setText(R.id.item_address, bean.getAddress());
        // The state value becomes the text of the row's button, unchanged.
        holder.setText(R.id.item_event_btn, "" + bean.getState());
    }
}
