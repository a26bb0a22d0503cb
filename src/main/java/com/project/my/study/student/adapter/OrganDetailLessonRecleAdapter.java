/*
 * Lists an organization's offline courses in a RecyclerView. Each row shows a rounded cover, the
 * course name, a description and the sign-up count. Tapping a row sends the course id to
 * OfflineLearnDetailActivity. Rows are inflated from item_organ_detail_lesson and filled in
 * onBindViewHolder from the bean at each position of the list passed to the constructor.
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
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class OrganDetailLessonRecleAdapter extends RecyclerView.Adapter<OrganDetailLessonRecleAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference, so items added to it appear only after the adapter is
     * notified.
     */
    private List<OrganDetailScorllBean.DataBean.OfflineCourseBean.CourseListBean> mlist;

    public OrganDetailLessonRecleAdapter(Context context, List<OrganDetailScorllBean.DataBean.OfflineCourseBean.CourseListBean> organDetailScorllBean) {
        this.context = context;
        mlist = organDetailScorllBean;
    }

    @Override
    public OrganDetailLessonRecleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, while Glide and the click handler use the
        // context given to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organ_detail_lesson, parent, false);
        OrganDetailLessonRecleAdapter.ViewHolder viewHolder = new OrganDetailLessonRecleAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrganDetailLessonRecleAdapter.ViewHolder holder, int position) {
        // Final so the click listener keeps the course bound to this row even after the holder is
        // reused.
        final OrganDetailScorllBean.DataBean.OfflineCourseBean.CourseListBean offlineCourseBean = mlist.get(position);
        holder.mTvClassName.setText(offlineCourseBean.getCourse_name());
        holder.mTvClassDesc.setText(offlineCourseBean.getDescription());
        // The sign-up count is appended to a fixed Chinese label. String concatenation turns the
        // value into text.
        holder.mTvLooksNum.setText("已报名人数：" + offlineCourseBean.getSign_num());
        // A corner radius of 10 dp in pixels, so the cover's rounding matches across screen
        // densities.
        float rads = Utils.dip2px(context, 10);
        GlideRoundTransform v = new GlideRoundTransform(context, rads);
        v.setExceptCorner(false, false, false, false);
        // Memory cache is skipped on each bind, so every scroll back reloads from Glide's disk
        // cache or the network. The wide placeholder fits the course cover shape.
        Glide.with(context).load(offlineCourseBean.getPic()).asBitmap().skipMemoryCache(true).transform(v).placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is sent under the key id, which OfflineLearnDetailActivity must
                // read with the same key.
                IntentMethod.getInstance().startMethodWithInt(context, OfflineLearnDetailActivity.class, "id", offlineCourseBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is never called and mlist.get never runs
        // on null.
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvClassName;
        private TextView mTvClassDesc;
        private TextView mTvLooksNum;

        public ViewHolder(View view) {
            super(view);
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            mTvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            mTvClassDesc = (TextView) view.findViewById(R.id.tv_class_desc);
            // Each reference is found once when the holder is created and then reused on every
            // bind of that row.
            mTvLooksNum = (TextView) view.findViewById(R.id.tv_looks_num);
        }
    }
}
