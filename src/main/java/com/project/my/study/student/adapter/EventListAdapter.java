/*
 * Binds a list of activity records to ListView rows, reusing inflated rows through a view holder
 * kept in each row's tag. Each bind fills the state label, start time, address and title as text.
 * It also starts two Glide loads: the merchant logo into a round image view, and the activity
 * picture with rounded corners. getCount treats a null list as empty, while getItem and getView
 * index the list directly.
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
import com.project.my.study.student.bean.ActivityListBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.RoundImageView;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

//首页活动列表
public class EventListAdapter extends BaseAdapter {

    private List<ActivityListBean.DataBeanX.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public EventListAdapter(Context context, List<ActivityListBean.DataBeanX.DataBean> data) {
        this.mContext = context;
        this.mList = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored in the
        // tag, so findViewById runs once per created row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_event_list,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView, position);
        return convertView;
    }

    private class ViewHolder {

        private LinearLayout mItemEvent;
        private RelativeLayout mRlImg;
        private ImageView mItemEventImg;
        private TextView mItemEventBtn;
        private RoundImageView mRivHead;
        private TextView mItemEventTitle;
        private TextView mItemEventTime;
        private TextView mItemAddress;

        public ViewHolder(View convertView) {
            mItemEvent = (LinearLayout) convertView.findViewById(R.id.item_event);
            mRlImg = (RelativeLayout) convertView.findViewById(R.id.rl_img);
            mItemEventImg = (ImageView) convertView.findViewById(R.id.item_event_img);
            mItemEventBtn = (TextView) convertView.findViewById(R.id.item_event_btn);
            mRivHead = (RoundImageView) convertView.findViewById(R.id.riv_head);
            mItemEventTitle = (TextView) convertView.findViewById(R.id.item_event_title);
            mItemEventTime = (TextView) convertView.findViewById(R.id.item_event_time);
            mItemAddress = (TextView) convertView.findViewById(R.id.item_address);
        }

        public void setDate(View convertView, final int position) {
            final ActivityListBean.DataBeanX.DataBean dataBean = mList.get(position);
            mItemEventBtn.setText(dataBean.getState());
            // The placeholder fills the round view until the logo has loaded.
            Glide.with(mContext).load(dataBean.getMerchant_logo()).asBitmap()
                    .placeholder(R.mipmap.head_icon).into(mRivHead);
            // Adding "" turns the start time into a String, so the text overload of setText is
            // used whatever type the getter returns.
            mItemEventTime.setText(dataBean.getStart_time() + "");

            mItemAddress.setText(dataBean.getAddress());
            // A new transform is built on every bind. Its 4 dp radius is turned into pixels by
            // Utils.dip2px, so the corners look the same across screen densities.
            GlideRoundTransform mGlideRoundTransform = new GlideRoundTransform(mContext,
                    Utils.dip2px(mContext, 4));
            mGlideRoundTransform.setExceptCorner(false, false, true, true);
            // skipMemoryCache(true) makes Glide skip its in-memory cache for this picture, so each
            // bind fetches it again from disk or network.
            Glide.with(mContext).load(dataBean.getPic()).asBitmap().skipMemoryCache(true)
                    .transform(mGlideRoundTransform)
                    .placeholder(R.mipmap.not_img250x150).into(mItemEventImg);
            mItemEventTitle.setText(mList.get(position).getActivity_name());
        }
    }
}
