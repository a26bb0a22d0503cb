/*
 * Fills product list rows from a list of goods records: a picture loaded by Glide, then the name,
 * discount, price and sales. A tag is shown only for records whose self flag equals 1. Rows are
 * recycled through a view holder stored in each row view's tag, and every bind rewrites all the
 * fields, so a reused row keeps nothing from its previous item.
 */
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
import com.project.my.study.student.bean.GoodThingGoodListBean;

import java.util.List;

//好物商品列表
public class GoodThingGoodListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodThingGoodListBean.DataBeanX.DataBean> mlist;

    public GoodThingGoodListAdapter(Context context, List<GoodThingGoodListBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled view, a row is inflated and its holder cached; otherwise the holder is
        // taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_thing, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    private class ViewHolder {

        private ImageView mIvPic;
        private TextView mTvTitle;
        private TextView mTvVipDiscount;
        private TextView mTvPrice;
        private TextView mTvSaleAmount;
        private TextView mTvTag;

        public ViewHolder(View convertView) {
            mIvPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mTvVipDiscount = (TextView) convertView.findViewById(R.id.tv_vip_discount);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            mTvSaleAmount = (TextView) convertView.findViewById(R.id.tv_sale_amount);
            mTvTag = (TextView) convertView.findViewById(R.id.tv_tag);
        }

        public void setDate(View convertView, final int position) {
            final GoodThingGoodListBean.DataBeanX.DataBean dataBean = mlist.get(position);
            // skipMemoryCache(true) bypasses Glide's memory cache, so the picture is fetched from
            // disk or network on every bind, with the placeholder shown until it arrives.
            Glide.with(context).load(dataBean.getPic()).asBitmap().skipMemoryCache(true)
                    .placeholder(R.mipmap.not_img250x150)
                    .into(mIvPic);
            mTvTitle.setText(dataBean.getGoods_name());
            mTvVipDiscount.setText(dataBean.getCut());
            // The price is prefixed with the yuan sign; for example, a price of 25 shows as ¥25.
            mTvPrice.setText("¥" + dataBean.getPrice());
            mTvSaleAmount.setText(dataBean.getSales());
            // INVISIBLE hides the tag but keeps its space, so rows with and without it lay out the
            // same.
            if (dataBean.getSelf() == 1) {
                mTvTag.setVisibility(View.VISIBLE);
            } else {
                mTvTag.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
