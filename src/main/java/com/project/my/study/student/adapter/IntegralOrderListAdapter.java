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
import com.project.my.study.student.bean.IntegralOrderListBean;

import java.util.List;

//积分订单列表
public class IntegralOrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<IntegralOrderListBean.DataBeanX.DataBean> mList;

    public IntegralOrderListAdapter(Context context, List<IntegralOrderListBean.DataBeanX.DataBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralOrderListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img_50x50).into(holder.mIvPic);
        holder.mTvOrderNum.setText(bean.getOrder_code());
        holder.mTvStatus.setText("" + bean.getStatus());
        holder.mTvTitle.setText(bean.getTitle());
        holder.mTvNum.setText("x" + bean.getNum());
        holder.mTvIntegral.setText(bean.getIntegral() + "积分");
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIvPic;
        private TextView mTvOrderNum;
        private TextView mTvStatus;
        private TextView mTvTitle;
        private TextView mTvNum;
        private TextView mTvIntegral;

        public ViewHolder(View v) {
            mIvPic = v.findViewById(R.id.iv_pic);
            mTvOrderNum = v.findViewById(R.id.tv_order_num);
            mTvStatus = v.findViewById(R.id.tv_status);
            mTvTitle = v.findViewById(R.id.tv_title);
            mTvNum = v.findViewById(R.id.tv_num);
            mTvIntegral = v.findViewById(R.id.tv_integral);
        }
    }
}
