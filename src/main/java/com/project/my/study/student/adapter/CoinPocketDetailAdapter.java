package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.CoinPocketDetailBean;

import java.util.List;

//钱包明细
public class CoinPocketDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<CoinPocketDetailBean.DataBeanX.DataBean> mList;

    public CoinPocketDetailAdapter(Context context, List<CoinPocketDetailBean.DataBeanX.DataBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_three_text, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoinPocketDetailBean.DataBeanX.DataBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getTitle());
        holder.mTvTime.setText(bean.getCreated_at());
        holder.mTvNum.setText("" + bean.getMoney());
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvNum;

        public ViewHolder(View v) {
            mTvTitle = v.findViewById(R.id.tv_title);
            mTvTime = v.findViewById(R.id.tv_time);
            mTvNum = v.findViewById(R.id.tv_num);
        }
    }
}
