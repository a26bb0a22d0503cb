/*
 * Backs a list view of an organization's activities. getView inflates a row only when no recycled
 * view is supplied, stores a ViewHolder of the row's child views as the view's tag, and asks the
 * holder to bind the item at that position. Binding loads the activity picture and the merchant
 * logo through Glide, each with its own placeholder, then fills the state, start time, address,
 * name and sign-up count. The list passed to the constructor is read directly on every call.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.OrganActionListBean;
import com.project.my.study.student.util.RoundImageView;

import java.util.List;

//机构活动列表
public class OrganActionListAdapter extends BaseAdapter {
    private Context context;
    private List<OrganActionListBean.DataBeanX.DataBean> mList;
    /**
     * Obtained once in the constructor, so getView does not look up an inflater for every row.
     */
    private LayoutInflater mInflater;

    public OrganActionListAdapter(Context context, List<OrganActionListBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is used as passed, with no null check, so it must exist before the list view
        // asks for rows.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_organ_action_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setDate(view, i);
        return view;
    }


    /**
     * Non-static inner class, so setDate can read mList and context. It is created once for each
     * inflated row.
     */
    private class ViewHolder {
        private LinearLayout itemEvent;
        private RelativeLayout rlImg;
        private ImageView itemEventImg;
        private TextView itemEventBtn;
        private RoundImageView rivHead;
        private TextView itemEventTitle;
        private TextView itemEventTime;
        private TextView itemAddress;
        private TextView itemApplyNum;

        public ViewHolder(View v) {
            this.itemEvent = (LinearLayout) v.findViewById(R.id.item_event);
            this.rlImg = (RelativeLayout) v.findViewById(R.id.rl_img);
            this.itemEventImg = (ImageView) v.findViewById(R.id.item_event_img);
            this.itemEventBtn = (TextView) v.findViewById(R.id.item_event_btn);
            this.rivHead = (RoundImageView) v.findViewById(R.id.riv_head);
            this.itemEventTitle = (TextView) v.findViewById(R.id.item_event_title);
            this.itemEventTime = (TextView) v.findViewById(R.id.item_event_time);
            this.itemAddress = (TextView) v.findViewById(R.id.item_address);
            this.itemApplyNum = (TextView) v.findViewById(R.id.item_apply_num);
        }

        public void setDate(View view, int i) {
            OrganActionListBean.DataBeanX.DataBean dataBean = mList.get(i);
            // Both image loads skip Glide's memory cache, so each bind requests the images again.
            // Each image view has its own placeholder resource.
            Glide.with(context).load(dataBean.getPic())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.not_img250x150)
                    .into(itemEventImg);

            // The state value is set as the view's text exactly as the bean returns it; no mapping
            // happens here.
            itemEventBtn.setText(dataBean.getState());

            Glide.with(context).load(dataBean.getMerchant_logo())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.not_img_50x50)
                    .into(rivHead);

            itemEventTime.setText(dataBean.getStart_time());
            itemAddress.setText(dataBean.getAddress());
            itemEventTitle.setText(dataBean.getActivity_name());
            // The join count sits between a fixed prefix and suffix. Java string concatenation
            // turns any value, including a null object, into text.
            itemApplyNum.setText("已报名" + dataBean.getJoin_num()+"人");
        }

    }
}
