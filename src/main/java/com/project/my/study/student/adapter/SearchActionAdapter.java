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
import com.project.my.study.student.bean.SearchActionListBean;

import java.util.List;

//搜索结果的活动列表，行布局同 EventListAdapter
public class SearchActionAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchActionListBean.DataBeanX.DataBean> mList;

    public SearchActionAdapter(Context context, List<SearchActionListBean.DataBeanX.DataBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_event_list, parent, false);
        }
        SearchActionListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150)
                .into((ImageView) convertView.findViewById(R.id.item_event_img));
        ((TextView) convertView.findViewById(R.id.item_event_title)).setText(bean.getActivity_name());
        ((TextView) convertView.findViewById(R.id.item_event_time)).setText("" + bean.getStart_time());
        ((TextView) convertView.findViewById(R.id.item_address)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.item_event_btn)).setText("" + bean.getState());
        return convertView;
    }
}
