/*
 * Shows a RecyclerView list of merchant entries, each with a name, a description, a rounded
 * picture and a distance, plus a delete control and a selection checkbox that appears in edit
 * mode. The caller replaces or extends the list through notifyAdapter and switches the display
 * with setEditMode. Row taps and delete taps go to two listener interfaces, and the click handlers
 * call these directly, so both are expected to be set before rows are tapped. Selection lives in
 * each bean's isSelect flag. This adapter only reads that flag; the caller changes it and
 * refreshes the list.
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
import com.project.my.study.student.bean.MineAttentionOrganBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.sunfusheng.marqueeview.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineOrganAttentionAdapter extends RecyclerView.Adapter<MineOrganAttentionAdapter.ViewHolder> {
    /**
     * A value of MYLIVE_MODE_CHECK (0) hides every checkbox, and any other value shows them.
     */
    int mEditMode = MYLIVE_MODE_CHECK;

    private static final int MYLIVE_MODE_CHECK = 0;

    private List<MineAttentionOrganBean.DataBeanX.DataBean> mMyLiveList;
    private OnItemClickListener mOnItemClickListener;

    private int secret = 0;
    private String title = "";

    private Context context;

    public MineOrganAttentionAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false the given list replaces the current reference. With isAdd true the given
     * items are appended to the current list, which must already exist, for example from an
     * earlier replacing call or from getMyLiveList. Either way every row is rebound.
     */
    public void notifyAdapter(List<MineAttentionOrganBean.DataBeanX.DataBean> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first access so callers never get null, and later appends through
     * notifyAdapter have a list to add to.
     */
    public List<MineAttentionOrganBean.DataBeanX.DataBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public MineOrganAttentionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_organ_attention, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMyLiveList == null ? 0 : mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final MineOrganAttentionAdapter.ViewHolder holder, final int position) {
        // The bean is read at holder.getAdapterPosition(), the holder's current place in the data,
        // rather than at the position argument.
        MineAttentionOrganBean.DataBeanX.DataBean data = mMyLiveList.get(holder.getAdapterPosition());
        holder.mOrganTitle.setText(data.getMerchant_name());
        holder.mTvDesc.setText(data.getDescription());
        // Builds a new 3dp rounded-corner transform, converted to pixels, on every bind.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
        glideRoundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context).load(data.getPic()).asBitmap().transform(glideRoundTransform).placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);
        // Appending "" turns the distance into text. If the getter returns a number, passing it
        // straight to setText would make setText look it up as a string resource id.
        holder.mTvOrganPosition.setText(data.getDistance()+"");

        // In edit mode the checkbox image follows the bean's isSelect flag, so a refresh after
        // toggling that flag updates the tick.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (data.isSelect()) {
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }
        }
        // Passes the holder's current position together with the whole list, so the listener can
        // find or change the tapped bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);

            }
        });
        // Reports the position that was passed to this bind call.
        holder.mTvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrganAttention.OnDelate(position);
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDelateListener(SetonDelOrganAttention organAttention) {
        mOrganAttention = organAttention;
    }

    public interface SetonDelOrganAttention {
        void OnDelate(int position);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<MineAttentionOrganBean.DataBeanX.DataBean> myLiveList);
    }


    /**
     * Stores the mode and rebinds all rows, so the checkbox visibility changes on every visible
     * row at once.
     */
    public void setEditMode(int mode) {
        this.mEditMode = mode;
        this.notifyDataSetChanged();
    }

    private SetonDelOrganAttention mOrganAttention;

    /**
     * Caches the row's child views once per inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mOrganTitle, mTvOrganPosition, mTvDesc, mTvDelate;
        private ImageView mCheckBox, mIvPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_box);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mOrganTitle = (TextView) itemView.findViewById(R.id.organ_title);
            mTvOrganPosition = (TextView) itemView.findViewById(R.id.tv_organ_position);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvDelate = (TextView) itemView.findViewById(R.id.tv_delate);

        }
    }
}
