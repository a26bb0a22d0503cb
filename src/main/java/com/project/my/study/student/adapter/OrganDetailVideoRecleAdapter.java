/*
 * Lists an organization's online video courses in a RecyclerView, each row showing a rounded
 * cover, the course name and a play count. Tapping a row opens OnlineLearnDetailActivity with the
 * course id. Unlike the other detail adapters, binding and the click both read the item through
 * mlist.get(position) instead of keeping a bean. getItemCount returns zero for a null list.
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
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class OrganDetailVideoRecleAdapter extends RecyclerView.Adapter<OrganDetailVideoRecleAdapter.ViewHolder> {
    private Context context;
    private List<OrganDetailScorllBean.DataBean.LineCourseBean.CourseListBeanX> mlist;

    public OrganDetailVideoRecleAdapter(Context context, List<OrganDetailScorllBean.DataBean.LineCourseBean.CourseListBeanX> organDetailScorllBean) {
        this.context = context;
        mlist = organDetailScorllBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context, attachToRoot false, leaving attachment to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organ_detail_video, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is read through mlist.get(position), not a saved bean.
        holder.mTvClassName.setText(mlist.get(position).getCourse_name());

        // The 10 dp radius in pixels, so corner size follows screen density.
        float rads = Utils.dip2px(context, 10);
        GlideRoundTransform v = new GlideRoundTransform(context, rads);
        v.setExceptCorner(false, false, false, false);
        // The memory cache is skipped, so covers reload from disk cache or network each time a row
        // is bound.
        Glide.with(context).load(mlist.get(position).getPic()).asBitmap().skipMemoryCache(true).transform(v).placeholder(R.mipmap.not_img250x150).
                into(holder.mIvPic);
        // Adding an empty string turns the click count into text. A bare int passed to setText
        // would instead be taken as a string resource id.
        holder.mTvPlayNum.setText(mlist.get(position).getClick_num()+"");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time using the position captured at bind, so the
                // id comes from whatever item is at that index when tapped.
                IntentMethod.getInstance().startMethodWithInt(context, OnlineLearnDetailActivity.class, "id", mlist.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind reads from it.
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvPlayNum;
        private TextView mTvClassName;

        public ViewHolder(View view) {
            super(view);
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            mTvPlayNum = (TextView) view.findViewById(R.id.tv_play_num);
            mTvClassName = (TextView) view.findViewById(R.id.tv_class_name);

        }
    }
}
