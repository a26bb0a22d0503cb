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
import com.project.my.study.student.bean.IntegralMallGoodListBean;

import java.util.List;

//积分商城商品列表
public class IntegralMallGoodListAdapter extends BaseAdapter {

    private Context mContext;
    private List<IntegralMallGoodListBean.DataBeanX.DataBean> mList;

    public IntegralMallGoodListAdapter(Context context, List<IntegralMallGoodListBean.DataBeanX.DataBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_mall_good, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralMallGoodListBean.DataBeanX.DataBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);
        holder.mTvTitle.setText(bean.getGoods_name());
        holder.mTvIntegral.setText(bean.getIntegral() + "积分");
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIvPic;
        private TextView mTvTitle;
        private TextView mTvIntegral;

        public ViewHolder(View v) {
            mIvPic = v.findViewById(R.id.iv_pic);
            mTvTitle = v.findViewById(R.id.tv_title);
            mTvIntegral = v.findViewById(R.id.tv_integral);
        }
    }
}
