/*
 * Binds recent activity cards in a RecyclerView from a single list. Each card shows a picture with
 * a 10 dp rounded-corner transform, the name, the address and a start-date line, and a tap opens
 * ActionDetailActivity with the activity's id. Views come from item_home_event through a holder
 * that looks up each child once, when the holder is created.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.bean.HomeOneRecBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

//首页近期活动
public class HomeEventAdapter extends RecyclerView.Adapter<HomeEventAdapter.ViewHolder> {

    private Context context;
    private List<HomeOneRecBean.DataBean.ActivityBean> mFruitList;//一级列表

    public HomeEventAdapter(Context context, List<HomeOneRecBean.DataBean.ActivityBean> fruitList) {
        this.mFruitList = fruitList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching, since RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_event,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // bean is read once per bind and fills all the text fields below.
        HomeOneRecBean.DataBean.ActivityBean bean = mFruitList.get(position);
        GlideRoundTransform mGlideRoundTransform = new GlideRoundTransform(context,
                Utils.dip2px(context, 10));
        mGlideRoundTransform.setExceptCorner(false, false, true, true);
        // Glide skips its memory cache here, so each bind fetches the picture again, with the
        // placeholder shown until then.
        Glide.with(context).load(bean.getPic()).asBitmap().skipMemoryCache(true)
                .transform(mGlideRoundTransform)
                .placeholder(R.mipmap.not_img250x150)
                .into(holder.mItemHomeEventImg);
        holder.mItemHomeEventTitle.setText(bean.getActivity_name());
        holder.mItemHomeEventAddress.setText(bean.getAddress());
        // The start time is appended to a fixed label as text.
        holder.mItemHomeEventTime.setText("开始日期:" + bean.getStart_time());
        // On tap, the id is read from mFruitList using the position captured at bind time, so it
        // is whatever the list holds at that index when tapped.
        holder.mItemHomeEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入活动详情
                IntentMethod.getInstance().startMethodWithInt(context,
                        ActionDetailActivity.class, "id", mFruitList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // mFruitList must be non-null, since its size is the card count.
        return mFruitList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mItemHomeEvent;
        private ImageView mItemHomeEventImg;
        private TextView mItemHomeEventTitle;
        private TextView mItemHomeEventAddress;
        private TextView mItemHomeEventTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemHomeEvent = (LinearLayout) itemView.findViewById(R.id.item_home_event);
            mItemHomeEventImg = (ImageView) itemView.findViewById(R.id.item_home_event_img);
            mItemHomeEventTitle = (TextView) itemView.findViewById(R.id.item_home_event_title);
            mItemHomeEventAddress = (TextView) itemView.findViewById(R.id.item_home_event_address);
            mItemHomeEventTime = (TextView) itemView.findViewById(R.id.item_home_event_time);
        }
    }
}
