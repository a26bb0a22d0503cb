/*
 * Lists the user's messages in a RecyclerView, showing date, title and an unread marker per
 * message, or a single empty-state row when the list has no items. getItemCount and
 * getItemViewType together produce that extra row, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only real message holders. Tapping a message first notifies
 * the registered callback and then opens MineMessageDetailActivity with the message id.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.activity.MineMessageDetailActivity;
import com.project.my.study.student.bean.MineMessageBean;
import com.project.my.study.student.util.IntentMethod;

import java.util.List;

public class MineMyMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * View type values; getItemViewType returns one of them for every position.
     */
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;
    /**
     * Held by reference from the constructor, so the caller's changes appear after a notify call.
     */
    private List<MineMessageBean.DataBeanX.DataBean> mList;


    public MineMyMessageAdapter(Context context, List<MineMessageBean.DataBeanX.DataBean> list) {
        this.context = context;
        mList = list;
    }

    /**
     * 消息条目点击回调
     */
    public interface OnThisRvClickListener {
        void OnClick(int position);
    }

    private OnThisRvClickListener listener;

    public void setThisRvOnItemClickListener(OnThisRvClickListener clickListener) {
        this.listener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_EMPTY) {

            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, parent, false);
            // An anonymous holder is enough because the empty-state row has nothing to bind.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_my_message, parent, false);
            return new MyMessageHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The instanceof check skips the empty-state holder, whose position has no message behind
        // it.
        if (holder instanceof MyMessageHolder) {

            final MineMessageBean.DataBeanX.DataBean bean = mList.get(position);
            MyMessageHolder myHolder = (MyMessageHolder) holder;
            myHolder.mRedSpot.setVisibility(View.INVISIBLE);
            myHolder.mTvDate.setText(bean.getCreated_at());
            myHolder.mTvMessageTitle.setText(bean.getTitle());
            // Status 0 shows the red spot; any other status hides it and frees its space.
            if (bean.getStatus() == 0) {
                /**消息未读*/
                myHolder.mRedSpot.setVisibility(View.VISIBLE);
            } else {
                /**消息已读*/
                myHolder.mRedSpot.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //空指针异常
                    listener.OnClick(position);
                    // The message id goes out as a string extra under "id", so id 42 becomes "42".
                    IntentMethod.getInstance().startMethodWithString(context, MineMessageDetailActivity.class, "id", mList.get(position).getId() + "");

                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets the same type: empty when the list has no items, normal otherwise.
        if (mList.size() <= 0) {
            return TYPE_EMPTY;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-state view appears: 0 messages give 1
        // row, 3 messages give 3.
        return mList.size() <= 0 ? 1 : mList.size();
    }


    public static class MyMessageHolder extends RecyclerView.ViewHolder {

        private TextView mTvMessageTitle;
        private View mRedSpot;
        private TextView mTvDate;

        public MyMessageHolder(View itemView) {
            super(itemView);

            mTvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            mRedSpot = itemView.findViewById(R.id.red_spot);
            mTvDate = itemView.findViewById(R.id.tv_date);
        }
    }


}
