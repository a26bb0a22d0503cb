/*
 * Shows purchased courses in a RecyclerView with picture, title, class count and number of buyers,
 * falling back to one empty-state row when the list is empty. The row layout is shared with
 * MineOnlineLearnAdapter, so each bind turns the buyer count on and the player view off.
 * getItemCount and getItemViewType create the extra empty row, and onBindViewHolder fills only
 * real course holders. Tapping a course opens MineSignUpLearnDetailActivity keyed by its order
 * code.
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
import com.project.my.study.student.activity.MineSignUpLearnDetailActivity;
import com.project.my.study.student.bean.MineOfflineLearnListBean;
import com.project.my.study.student.util.IntentMethod;

import java.util.List;

public class MineOfflineLearnAdapter extends RecyclerView.Adapter {

    private Context context;
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;
    /**
     * Caller's list, used by reference; it must be non-null because every count and type check
     * calls size() on it.
     */
    private List<MineOfflineLearnListBean.DataBeanX.DataBean> mMyLiveList;

    public MineOfflineLearnAdapter(Context context, List<MineOfflineLearnListBean.DataBeanX.DataBean> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, viewGroup, false);
            // The empty-state row has nothing to bind, so an anonymous holder is used.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_on_off_line_learn, viewGroup, false);
            return new MyOffLineLearnViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Skips the empty-state holder, which has no course behind its position.
        if (holder instanceof MyOffLineLearnViewHolder) {
            MyOffLineLearnViewHolder myHolder = (MyOffLineLearnViewHolder) holder;

            // Both views are set on every bind because the layout serves two adapters; setting
            // only one would leave the other at its layout default or its recycled state.
            myHolder.tvPersonBuyNum.setVisibility(View.VISIBLE);
            myHolder.tvPlayer.setVisibility(View.GONE);

            final MineOfflineLearnListBean.DataBeanX.DataBean bean = mMyLiveList.get(i);

            Glide.with(context).load(bean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into(myHolder.ivPic);
            myHolder.tvTitle.setText(bean.getCourse_name());
            myHolder.tvCourseNum.setText(bean.getClass_num());
            // The buyer count is prefixed with the 已购人数： label, so 12 shows as 已购人数：12.
            myHolder.tvPersonBuyNum.setText("已购人数：" + bean.getSign_num());
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The order code is passed as a string extra under order_code, read from the
                    // bean captured at bind time.
                    IntentMethod.getInstance().startMethodWithString(context, MineSignUpLearnDetailActivity.class, "order_code",bean.getOrder_code());//线下学习

                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes the single reported row an empty-state row; otherwise every row is a
        // course.
        if (mMyLiveList.size() <= 0) {
            return TYPE_EMPTY;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getItemCount() {
        // One row for an empty list, otherwise one per course: 0 courses give 1 row, 5 give 5.
        return mMyLiveList.size() <= 0 ? 1 : mMyLiveList.size();
    }


    /**
     * Looks up the five child views of the shared course row once per inflated layout.
     */
    public static class MyOffLineLearnViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvTitle;
        private TextView tvCourseNum;
        private TextView tvPersonBuyNum;
        private TextView tvPlayer;

        public MyOffLineLearnViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCourseNum = itemView.findViewById(R.id.tv_course_num);
            tvPersonBuyNum = itemView.findViewById(R.id.tv_person_buy_num);
            tvPlayer = itemView.findViewById(R.id.tv_player);

        }
    }


}
