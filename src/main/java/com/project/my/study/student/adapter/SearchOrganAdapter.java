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
import com.project.my.study.student.bean.SearchOrganOrTeacherListBean;

import java.util.List;

//搜索结果的机构列表，行布局同 OrganListAdapter
public class SearchOrganAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> mList;

    public SearchOrganAdapter(Context context, List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.organ_list_item, parent, false);
        }
        SearchOrganOrTeacherListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getLogo()).asBitmap().placeholder(R.mipmap.not_img_50x50)
                .into((ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_organ_name)).setText(bean.getMerchant_name());
        ((TextView) convertView.findViewById(R.id.tv_organ_score)).setText(bean.getScore() + "分");
        ((TextView) convertView.findViewById(R.id.tv_comment_num)).setText(bean.getComment_num() + "条评论");
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText("" + bean.getDistance_km());
        return convertView;
    }
}
