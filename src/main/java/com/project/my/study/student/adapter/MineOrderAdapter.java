/*
 * Fills a list of the user's orders from a list of order beans, one row per bean. getView inflates
 * the row layout only when the list hands in no recycled view, keeps a ViewHolder in the view's
 * tag, and then calls setDate to copy the bean at that index into the cached widgets. The list is
 * held by reference, so a caller that changes it has to call notifyDataSetChanged for the rows to
 * update.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.MineOrderListBean;

import java.util.List;

public class MineOrderAdapter extends BaseAdapter {
    private Context context;
    private List<MineOrderListBean.DataBeanX.DataBean> mlist;
    public MineOrderAdapter(Context context,List<MineOrderListBean.DataBeanX.DataBean> mlist){
        this.context = context;
        this.mlist = mlist;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mlist == null?0:mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated only when there is no recycled one. The holder is then stored
        // in the view's tag, so a recycled view skips the findViewById lookups. The view is
        // inflated against the parent without attaching, and the list attaches it itself.
        ViewHolder mViewHolder = null;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_order,viewGroup,false);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) view.getTag();
        }
        mViewHolder.setDate(view,i);
        return view;
    }

    /**
     * An inner (non-static) class, so setDate can read the adapter's mlist and context directly.
     */
    private class ViewHolder{
        private TextView tvOrderNum;
        private TextView tvPayStatus;
        private ImageView ivPic;
        private TextView tvTitle,tvTime,tvVipTag,tvDiscount,tvPrice;
        private TextView mTvGoodTag;
        public ViewHolder(View itemView) {
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvPayStatus = (TextView) itemView.findViewById(R.id.tv_pay_status);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvVipTag = (TextView) itemView.findViewById(R.id.tv_vip_tag);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvGoodTag = (TextView) itemView.findViewById(R.id.tv_good_tag);
        }

        /**
         * Binds the bean at index i. The discount branch sets visibility in both directions
         * because a recycled view may still show the previous row's state.
         */
        public void setDate(View view,int i){
            MineOrderListBean.DataBeanX.DataBean mData = mlist.get(i);
            // Loads the picture without Glide's memory cache and shows the placeholder until the
            // image arrives.
            Glide.with(context).load(mData.getPic()).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_50x50).into(ivPic);
            tvOrderNum.setText("订单号："+mData.getOrder_code());
            tvPayStatus.setText(mData.getStatus());
            tvTitle.setText(mData.getTitle());
            tvTime.setText("下单日期："+mData.getCreated_at());
            // The discount and the VIP tag appear together only when the discount text is
            // non-empty. INVISIBLE keeps their space, so a row without a discount has the same
            // layout as one with it.
            if(!TextUtils.isEmpty(mData.getDiscount())){
                tvDiscount.setVisibility(View.VISIBLE);
                tvVipTag.setVisibility(View.VISIBLE);
                tvDiscount.setText(""+mData.getDiscount());
            }else{
                tvDiscount.setVisibility(View.INVISIBLE);
                tvVipTag.setVisibility(View.INVISIBLE);
            }
            // The total amount is prefixed with the yuan sign, e.g. 99 shows as ￥99.
            tvPrice.setText("￥"+mData.getTotal_amount());
            // The tag text is chosen from order_type. Any value other than 1 to 5 sets no text, so
            // the tag keeps whatever this recycled view showed before.
            int order_type=mData.getOrder_type();
            if(order_type==1||order_type==2){//1,2 课程
                mTvGoodTag.setText("课程");
            }else if(order_type==3){//3.活动
                mTvGoodTag.setText("活动");
            }else if(order_type==4){//4,好物
                mTvGoodTag.setText("好物");
            }else if(order_type==5){//5会员
                mTvGoodTag.setText("会员");
            }
        }
    }
}
