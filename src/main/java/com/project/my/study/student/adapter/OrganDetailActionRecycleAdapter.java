/*
 * Fills a RecyclerView with an organization's activity cards. onCreateViewHolder inflates the card
 * layout, and the static ViewHolder caches its picture and two text views. onBindViewHolder loads
 * a rounded picture, sets the name and start time, and makes the whole card open the activity
 * detail screen with that item's id. A null list gives zero items.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class OrganDetailActionRecycleAdapter extends RecyclerView.Adapter<OrganDetailActionRecycleAdapter.ViewHolder> {
    private Context context;
    private List<OrganDetailScorllBean.DataBean.ArticleBean.ActivityListBean> mlist;

    public OrganDetailActionRecycleAdapter(Context context, List<OrganDetailScorllBean.DataBean.ArticleBean.ActivityListBean> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organ_detail_action, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Final, so the click listener can capture the bound item. Its id is read when the card is
        // tapped.
        final OrganDetailScorllBean.DataBean.ArticleBean.ActivityListBean activityListBean = mlist.get(i);
        // A radius of 10 dp is converted to pixels, in a new transform built on each bind.
        GlideRoundTransform roundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 10));
        roundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context)
                .load(activityListBean.getPic())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(roundTransform)
                .placeholder(R.mipmap.not_img250x150)
                .into(viewHolder.mIvPic);
        viewHolder.mTvName.setText(activityListBean.getActivity_name());
        // The start time is shown after a fixed label.
        viewHolder.mTvStartTime.setText("开始时间：" + activityListBean.getStart_time());
        // Set on itemView in every bind, this replaces the listener left from the position the
        // recycled holder showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item's id under the key "id" to the detail activity.
                IntentMethod.getInstance().startMethodWithInt(context, ActionDetailActivity.class, "id", activityListBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Static, so it holds no reference to the adapter. The adapter reads its private fields
     * directly because both classes are nested in the same outer class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvName;
        private TextView mTvStartTime;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            this.mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
        }
    }
}
