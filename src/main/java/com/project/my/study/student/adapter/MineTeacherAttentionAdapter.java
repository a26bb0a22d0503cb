/*
 * Shows a RecyclerView list of teacher entries, each with a name, a description, a picture and a
 * follower count, plus a delete control and a selection checkbox that appears in edit mode.
 * notifyAdapter replaces or extends the list, and setEditMode switches between plain and edit
 * display and refreshes every row. Row taps and delete taps go to two listener interfaces, and the
 * click handlers call these directly, so both are expected to be set before rows are tapped.
 * Selection is read from each bean's isSelect flag; the caller changes it.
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
import com.project.my.study.student.bean.MineAttentionTeacherBean;

import java.util.ArrayList;
import java.util.List;

public class MineTeacherAttentionAdapter extends RecyclerView.Adapter<MineTeacherAttentionAdapter.ViewHolder> {
    /**
     * A value of MYLIVE_MODE_CHECK (0) hides every checkbox, and any other value shows them.
     */
    int mEditMode = MYLIVE_MODE_CHECK;

    private static final int MYLIVE_MODE_CHECK = 0;

    private List<MineAttentionTeacherBean.DataBeanX.DataBean> mMyLiveList;
    private OnItemClickListener mOnItemClickListener;

    private int secret = 0;
    private String title = "";

    private Context context;

    public MineTeacherAttentionAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false the given list replaces the current reference. With isAdd true the given
     * items are appended to the current list, which must already be non-null. Both paths end with
     * a full rebind.
     */
    public void notifyAdapter(List<MineAttentionTeacherBean.DataBeanX.DataBean> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first access, so callers get a non-null list and later appends have
     * a target.
     */
    public List<MineAttentionTeacherBean.DataBeanX.DataBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public MineTeacherAttentionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_attention_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMyLiveList == null ? 0 : mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final MineTeacherAttentionAdapter.ViewHolder holder, final int position) {
        // The bean is read at the holder's current adapter position rather than at the position
        // argument.
        MineAttentionTeacherBean.DataBeanX.DataBean data = mMyLiveList.get(holder.getAdapterPosition());
        holder.mTvTeacherName.setText(data.getTeacher_name());
        holder.mTvDesc.setText(data.getDescription());
        // Shows the placeholder until Glide delivers the teacher picture.
        Glide.with(context).load(data.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into(holder.mIvTeacherPic);
        // The distance view is hidden on every teacher row.
        holder.mTvDistanceNum.setVisibility(View.GONE);
        // The follower count is shown after a fixed label prefix.
        holder.mTvAttentionNum.setText("关注："+data.getFans_num());
        // In edit mode the checkbox image follows the bean's isSelect flag.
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
        // Passes the holder's current position and the whole list, so the listener can find or
        // change the tapped bean.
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
                mTeacherAttention.OnDelate(position);
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the mode and rebinds all rows, so the checkbox visibility changes everywhere at once.
     */
    public void setEditMode(int mode) {
        this.mEditMode = mode;
        this.notifyDataSetChanged();
    }
    public void setDelateListener(SetonDelTeacherAttention teacherAttention) {
        mTeacherAttention = teacherAttention;
    }
    public interface SetonDelTeacherAttention {
        void OnDelate(int position);
    }
    private SetonDelTeacherAttention mTeacherAttention;
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<MineAttentionTeacherBean.DataBeanX.DataBean> myLiveList);
    }

    /**
     * Caches the teacher row's child views once per inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvDelate, mTvTeacherName, mTvDesc, mTvDistanceNum, mTvAttentionNum;
        private ImageView mCheckBox, mIvTeacherPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_box);
            mIvTeacherPic = (ImageView) itemView.findViewById(R.id.iv_teacher_pic);
            mTvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvDistanceNum = (TextView) itemView.findViewById(R.id.tv_distance_num);
            mTvAttentionNum = (TextView) itemView.findViewById(R.id.tv_attention_num);
            mTvDelate = (TextView) itemView.findViewById(R.id.tv_delate);

        }
    }
}
