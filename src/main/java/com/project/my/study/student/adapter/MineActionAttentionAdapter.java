/*
 * Displays followed activities in a RecyclerView, each row with a title, a picture, a status tag
 * and an optional selection checkbox. notifyAdapter replaces or extends the list. setEditMode
 * switches between plain display and a mode where each row shows a checked or unchecked icon taken
 * from the item's isSelect flag, and both calls trigger a full rebind. A tap on a row goes to the
 * OnItemClickListener together with the current list. A tap on the delete text goes to the
 * SetonDelActionAttention listener with the position, so both listeners must be set before rows
 * can be clicked.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.MineAttentionActivityBean;

import java.util.ArrayList;
import java.util.List;

public class MineActionAttentionAdapter extends RecyclerView.Adapter<MineActionAttentionAdapter.ViewHolder> {

    private Context context;
    private List<MineAttentionActivityBean.DataBeanX.DataBean> mMyLiveList;


    public MineActionAttentionAdapter(Context context) {
        this.context=context;
    }

    /**
     * Creates an empty list on first use so callers always get a non-null list to read or fill. A
     * list created here is the same one the adapter then renders.
     */
    public List<MineAttentionActivityBean.DataBeanX.DataBean> getMyLiveList() {
        if(mMyLiveList == null)
            mMyLiveList = new ArrayList<>();
        return mMyLiveList;
    }

    /**
     * With isAdd false, the given list becomes the backing list by reference. With isAdd true, its
     * items are appended to the existing list, as when a further page is loaded.
     */
    public void notifyAdapter(List<MineAttentionActivityBean.DataBeanX.DataBean> list, boolean isAdd) {
        if(!isAdd)
            mMyLiveList = list;
        else
            mMyLiveList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * An edit mode of 0 hides the checkboxes; any other value passed to setEditMode shows them.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;
    //上层View的监听
    private OnItemClickListener mOnItemClickListener;
    private int secret=0;
    private String title="";

    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_action_attention,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows as zero rows.
        return mMyLiveList==null?0:mMyLiveList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The item is looked up by the holder's current adapter position rather than the bound
        // parameter.
        MineAttentionActivityBean.DataBeanX.DataBean itemLive = mMyLiveList.get(holder.getAdapterPosition());
        holder.mTvActionTitle.setText(itemLive.getActivity_name());
        Glide.with(context).load(itemLive.getPic())
                .asBitmap()
                .placeholder(R.mipmap.not_img250x150)
                .into(holder.mIvPic);
        // Status 1, 2 and 3 select the not-started, in-progress and ended labels. Any other value
        // sets no text, so the tag keeps whatever the holder showed before.
        int states=itemLive.getStatus();
        if (states==1){
            holder.mTvActionTag.setText("未开始");
        }else if(states==2){
            holder.mTvActionTag.setText("进行中");
        }else if (states==3){
            holder.mTvActionTag.setText("已结束");
        }

        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (itemLive.isSelect()) {
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the index reflects any inserts or
                // removals made since the row was bound.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);
            }
        });

        holder.mTvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the position captured when the row was bound, not one looked up at
                // click time.
                onActionDelateListener.OnDelate(position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mCheckBox;
        private ImageView mIvPic;
        private TextView mTvActionTag,mTvActionTitle,mTvDelate;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_box);
            mIvPic=itemView.findViewById(R.id.iv_pic);
            mTvActionTag=itemView.findViewById(R.id.tv_action_tag);
            mTvActionTitle=itemView.findViewById(R.id.tv_action_title);
            mTvDelate=itemView.findViewById(R.id.tv_delate);
        }



    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<MineAttentionActivityBean.DataBeanX.DataBean> list);
    }

    /**
     * 对外接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * 切换编辑模式
     */
    public void setEditMode(int mode) {
        // Rebinding every row is what shows or hides all checkboxes at once.
        mEditMode = mode;
        notifyDataSetChanged();
    }



    public interface SetonDelActionAttention{
        void OnDelate(int position);
    }



    private SetonDelActionAttention onActionDelateListener;


    public void setActionDelateListener(SetonDelActionAttention listener) {
        this.onActionDelateListener = listener;
    }
}
