/*
 * Shows the user's courses in a RecyclerView with picture, title, class count and a player view,
 * or one empty-state row when the list is empty. It reads the same bean type and row layout as
 * MineOfflineLearnAdapter but hides the buyer count and shows the player view instead. Tapping a
 * course starts OnlineLearnDetailActivity directly with an Intent carrying the course id.
 * getItemCount and getItemViewType produce the empty row, and onBindViewHolder fills only real
 * course holders.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.bean.MineOfflineLearnListBean;

import java.util.List;

public class MineOnlineLearnAdapter extends RecyclerView.Adapter {

    private Context context;
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;
    /**
     * Caller's list, held by reference; it must not be null, since counts and view types call
     * size() on it.
     */
    private List<MineOfflineLearnListBean.DataBeanX.DataBean> mMyLiveList;


    public MineOnlineLearnAdapter(Context context, List<MineOfflineLearnListBean.DataBeanX.DataBean> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, viewGroup, false);
            // The empty-state holder needs no fields, so an anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_on_off_line_learn, viewGroup, false);
            return new MyOnlineLearnViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Only course holders are bound; the empty-state row stays as inflated.
        if (viewHolder instanceof MyOnlineLearnViewHolder) {
            MyOnlineLearnViewHolder holder = (MyOnlineLearnViewHolder) viewHolder;
            // These are the reverse of the offline adapter's settings on the shared layout. Both
            // views are set on each bind so a row never depends on its layout default or recycled
            // state.
            holder.tvPersonBuyNum.setVisibility(View.GONE);
            holder.tvPlayer.setVisibility(View.VISIBLE);
            final MineOfflineLearnListBean.DataBeanX.DataBean bean = mMyLiveList.get(i);
            Glide.with(context).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into(holder.ivPic);
            holder.tvTitle.setText(bean.getCourse_name());
            holder.tvCourseNum.setText(bean.getClass_num());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The course id goes into the Intent under the key id, in whatever type
                    // getCourse_id returns, and the detail screen is started from the adapter's
                    // context.
                    Intent intent = new Intent(context, OnlineLearnDetailActivity.class);
                    intent.putExtra("id", bean.getCourse_id());
                    context.startActivity(intent);

                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type: empty-state when the list has no items, course rows
        // otherwise.
        if (mMyLiveList.size() <= 0) {
            return TYPE_EMPTY;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getItemCount() {
        // For an empty list, one row is reported so the empty-state view appears; 4 courses give 4
        // rows.
        return mMyLiveList.size() <= 0 ? 1 : mMyLiveList.size();
    }


    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any callback set earlier.
        mOnItemClickListener = onItemClickListener;

    }


    public interface OnItemClickListener {

        void onItemClickListener(int position);

    }

    /**
     * Holds the shared row's five child views, looked up once per inflated layout.
     */
    public static class MyOnlineLearnViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private TextView tvTitle;
        private TextView tvCourseNum;
        private TextView tvPersonBuyNum;
        private TextView tvPlayer;

        public MyOnlineLearnViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCourseNum = itemView.findViewById(R.id.tv_course_num);
            tvPersonBuyNum = itemView.findViewById(R.id.tv_person_buy_num);
            tvPlayer = itemView.findViewById(R.id.tv_player);

        }
    }
}
