/*
 * Feeds an adapter-backed list with group-price tiers, each row showing a min-max headcount range
 * and a price from one GroupPriceDataBean. Rows are inflated once and then reused through a
 * ViewHolder kept in the view's tag. On every bind, setDate reads the shared mlist by position.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.ActionDetailBean;

import java.util.List;

public class ActionPriceDetailBaseAdapter extends BaseAdapter {

    private Context context;
    private List<ActionDetailBean.DataBean.GroupPriceDataBean> mlist;

    public ActionPriceDetailBaseAdapter(Context context, List<ActionDetailBean.DataBean.GroupPriceDataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing, so the adapter can be built before
        // data arrives.
        return mlist == null?0:mlist.size();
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
        // Only a fresh view is inflated and given a holder; a recycled convertView already carries
        // its holder in the tag, which avoids repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_action_signin_cost_detail,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView,position);
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvPersonNum;
        private TextView mTvPrice;

        public ViewHolder(View view) {
            mTvPersonNum = view.findViewById(R.id.tv_person_num);
            mTvPrice = view.findViewById(R.id.tv_price);
        }
        public void setDate(View view,final int position) {
            ActionDetailBean.DataBean.GroupPriceDataBean groupPriceDataBean = mlist.get(position);
            // When max equals the 不限 marker the 人 suffix is left off: min 5, max 10 shows "5-10人",
            // while max 不限 shows "5-不限". getMax() must be non-null here or equals throws.
            if (groupPriceDataBean.getMax().equals("不限")){
                mTvPersonNum.setText(groupPriceDataBean.getMin()+"-"+groupPriceDataBean.getMax());
            }else {
                mTvPersonNum.setText(groupPriceDataBean.getMin()+"-"+groupPriceDataBean.getMax()+"人");
            }
            // The 元 suffix is appended to the raw price, so a price of 99 shows as "99元".
            mTvPrice.setText(groupPriceDataBean.getPrice()+"元");
        }
    }
}
