/*
 * Lists system messages in a RecyclerView and opens a detail screen for the tapped message. When
 * the list is empty it shows a single placeholder row. getItemCount and getItemViewType decide
 * that case together: an empty list yields a count of one and the type TYPE_EMPTY, so
 * onCreateViewHolder inflates the empty layout and onBindViewHolder binds nothing to it. The list
 * is kept by reference, and its size is read directly, so it must not be null.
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

import com.project.my.study.student.R;
import com.project.my.study.student.activity.MineSystemMsgDetailActivity;
import com.project.my.study.student.bean.SystemMessageBean;

import java.util.List;

public class MineSystemMessageAdapter extends RecyclerView.Adapter {

    List<SystemMessageBean.DataBeanX.DataBean> mList;

    public MineSystemMessageAdapter( Context context, List<SystemMessageBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }
    private Context context;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, viewGroup, false);
            // RecyclerView.ViewHolder is abstract, so the placeholder row uses an empty anonymous
            // subclass.
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
            };
            return viewHolder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_fragment_message, viewGroup, false);
        return new MySystemMessageHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The placeholder holder fails this check, so the empty row is left as inflated.
        if (viewHolder instanceof MySystemMessageHolder) {

            // Declared final so the click listener below can capture the bean.
            final SystemMessageBean.DataBeanX.DataBean bean = mList.get(position);

            MySystemMessageHolder messageHolder = (MySystemMessageHolder) viewHolder;
            // Every message row shows the same fixed icon.
            messageHolder.ivMessage.setImageResource(R.mipmap.mine_system_message);
            messageHolder.tvMsgTitle.setText(bean.getTitle());
            messageHolder.tvMsgContent.setText(bean.getDescription());
            messageHolder.tvTime.setText(bean.getCreated_at());
            // A tap starts the detail activity and passes the message's id under the extra key
            // "id".
            messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MineSystemMsgDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position. For example, an
        // empty list gives count 1 and type 0 (the placeholder), while a list of 3 gives count 3
        // with every row of type 1.
        if (mList.size() <= 0) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    // An empty list still shows one row: the empty placeholder view
    @Override
    public int getItemCount() {
        if (mList.size() <= 0) {
            return 1;
        }
        return mList.size();
    }


    /**
     * Caches the message row's child views once per inflated layout.
     */
    public static class MySystemMessageHolder extends RecyclerView.ViewHolder {
        private ImageView ivMessage;
        private TextView tvMsgTitle, tvMsgContent, tvFrom, tvTime;

        public MySystemMessageHolder(View itemView) {
            super(itemView);
            ivMessage = (ImageView) itemView.findViewById(R.id.iv_message);
            tvMsgTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
