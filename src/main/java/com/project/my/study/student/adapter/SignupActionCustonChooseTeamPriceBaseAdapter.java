/*
 * Lists group pricing tiers in a ListView and highlights one selected tier. selectorPosition
 * starts at 0, so the first tier is highlighted before any call. changeState stores a new position
 * and calls notifyDataSetChanged, which redraws every row. Each row compares its own position with
 * selectorPosition. Every row shows a head-count label and a per-person price built from the
 * tier's min, max and price strings.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.ActionDetailBean;

import java.util.List;

public class SignupActionCustonChooseTeamPriceBaseAdapter extends BaseAdapter {
    private Context context;
    private List<ActionDetailBean.DataBean.GroupPriceDataBean> priceList;
    /**
     * Index of the highlighted tier. A value outside 0 to size-1, such as -1, highlights nothing.
     */
    private int selectorPosition;

    public SignupActionCustonChooseTeamPriceBaseAdapter(Context context, List<ActionDetailBean.DataBean.GroupPriceDataBean> priceList) {
        this.context = context;
        this.priceList = priceList;

    }

    @Override
    public int getCount() {
        if (priceList == null) {
            return 0;
        }
        return priceList.size();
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

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_signup_action_custom_choose_price, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setDate(convertView, position);
        return convertView;
    }

    //修改状态，刷新页面
    public void changeState(int selPosition){
        // The full redraw is needed because each row reads selectorPosition only while setDate
        // runs.
        this.selectorPosition=selPosition;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        private RelativeLayout mLlItem;
        private TextView mTvPersonNum;
        private TextView mTvPrice;

        public ViewHolder(View view) {
            mLlItem = view.findViewById(R.id.ll_item);
            mTvPersonNum = view.findViewById(R.id.tv_person_num);
            mTvPrice = view.findViewById(R.id.tv_price);
        }

        public void setDate(View convertView, int position) {
            final ActionDetailBean.DataBean.GroupPriceDataBean bean=priceList.get(position);

            // Both branches set the background, both text colors and both labels, so a recycled
            // view never keeps the other state's styling.
            if(position==selectorPosition){
                mLlItem.setBackgroundResource(R.drawable.shape_corner_5_stroke_0_5_soild_white);
                mTvPersonNum.setTextColor(Color.parseColor("#FF3000"));
                mTvPrice.setTextColor(Color.parseColor("#FF3000"));
                // The limits are compared as strings. For min "1" and max "1" the label is the
                // single-person text. If max is the unlimited marker, the label is "5-" plus that
                // marker with no unit. Otherwise, for min "2" and max "5", it reads "2-5" plus the
                // person unit. The price is always the price followed by the per-person unit.
                if (bean.getMin().equals(bean.getMax())) {
                    mTvPersonNum.setText("单人");
                    mTvPrice.setText(bean.getPrice() + "元/人");
                } else {
                    if(bean.getMax().equals("不限")){
                        mTvPersonNum.setText(bean.getMin() + "-" + bean.getMax());
                    }else{
                        mTvPersonNum.setText(bean.getMin() + "-" + bean.getMax() + "人");
                    }
                    mTvPrice.setText(bean.getPrice() + "元/人");
                }
            }else{
                mLlItem.setBackgroundResource(R.drawable.shape_corner_5_soild_f5f5f7);
                mTvPersonNum.setTextColor(Color.parseColor("#666666"));
                mTvPrice.setTextColor(Color.parseColor("#666666"));
                if (bean.getMin().equals(bean.getMax())) {
                    mTvPersonNum.setText("单人");
                    mTvPrice.setText(bean.getPrice() + "元/人");
                } else {
                    if(bean.getMax().equals("不限")){
                        mTvPersonNum.setText(bean.getMin() + "-" + bean.getMax());
                    }else{
                        mTvPersonNum.setText(bean.getMin() + "-" + bean.getMax() + "人");
                    }
                    mTvPrice.setText(bean.getPrice() + "元/人");
                }
            }
        }

    }
}
