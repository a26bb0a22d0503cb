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
import com.project.my.study.student.bean.BaikeListBean;

import java.util.List;

//百科列表
public class BaikeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BaikeListBean.DataBeanX.DataBean> mList;

    public BaikeListAdapter(Context context, List<BaikeListBean.DataBeanX.DataBean> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baike_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaikeListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);
        holder.mTvTitle.setText(bean.getTitle());
        holder.mTvAuthor.setText(bean.getAuthor());
        holder.mTvTime.setText(bean.getCreated_at());
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIvPic;
        private TextView mTvTitle;
        private TextView mTvAuthor;
        private TextView mTvTime;

        public ViewHolder(View v) {
            mIvPic = v.findViewById(R.id.iv_pic);
            mTvTitle = v.findViewById(R.id.tv_title);
            mTvAuthor = v.findViewById(R.id.tv_author);
            mTvTime = v.findViewById(R.id.tv_time);
        }
    }
}
