/*
 * Shows an organization's teachers in a RecyclerView, each row with a picture, the teacher's name
 * and a category name. Tapping a row opens TeacherDetailActivity with that teacher's id. Rows come
 * from item_organ_detail_teacher and are bound from the list handed to the constructor.
 * getItemCount treats a null list as empty.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.RoundImageView;

import java.util.List;

public class OrganDetailTeacherRecyleAdapter extends RecyclerView.Adapter<OrganDetailTeacherRecyleAdapter.ViewHolder> {
    private Context context;
    private List<OrganDetailScorllBean.DataBean.TeacherBean.TeacherListBean> mlist;

    public OrganDetailTeacherRecyleAdapter(Context context, List<OrganDetailScorllBean.DataBean.TeacherBean.TeacherListBean> organDetailScorllBean) {
        this.context = context;
        mlist = organDetailScorllBean;
    }

    @Override
    public OrganDetailTeacherRecyleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organ_detail_teacher, parent, false);
        OrganDetailTeacherRecyleAdapter.ViewHolder viewHolder = new OrganDetailTeacherRecyleAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrganDetailTeacherRecyleAdapter.ViewHolder holder, int position) {
        // Final so the click listener keeps the teacher bound at this position.
        final OrganDetailScorllBean.DataBean.TeacherBean.TeacherListBean bean = mlist.get(position);
        holder.mTvClassName.setText(bean.getTeacher_name());
        // The category name appears under the teacher name as given by the bean.
        holder.mTvTeacherType.setText(bean.getCategory_name());

        // No GlideRoundTransform is applied here, so any rounding comes from the RoundImageView
        // that receives the bitmap. The memory cache is skipped on each bind.
        Glide.with(context).load(bean.getPic()).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher id is passed under the key id to TeacherDetailActivity.
                IntentMethod.getInstance().startMethodWithInt(context, TeacherDetailActivity.class, "id", bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so onBindViewHolder only runs when the list exists.
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIvPic;
        private TextView mTvClassName;
        private TextView mTvTeacherType;

        public ViewHolder(View view) {
            super(view);
            // iv_pic in item_organ_detail_teacher must be a RoundImageView, or this cast throws
            // ClassCastException.
            mIvPic = (RoundImageView) view.findViewById(R.id.iv_pic);
            mTvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            mTvTeacherType = (TextView) view.findViewById(R.id.tv_teacher_type);
        }
    }
}
