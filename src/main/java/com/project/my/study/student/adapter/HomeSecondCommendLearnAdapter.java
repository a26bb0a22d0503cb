/*
 * Shows recommended courses as RecyclerView rows from the item_home_course layout, which
 * HomeSecondCommendOrganAdapter also uses. Each row gets a rounded picture and the course name in
 * the item_home_course_num view, while the title view is hidden. A tap starts
 * OfflineLearnDetailActivity with the course id under the key "id".
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
import com.project.my.study.student.bean.HomeSecondPageCommandLearnBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class HomeSecondCommendLearnAdapter extends RecyclerView.Adapter<HomeSecondCommendLearnAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and must be non-null, since getItemCount and onBindViewHolder use it
     * without a check.
     */
    private List<HomeSecondPageCommandLearnBean.DataBean>mlist;

    static class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout mItemHomeCourse;
        private ImageView mItemHomeCourseImg;
        private TextView mItemHomeCourseTitle;
        private TextView mItemHomeCourseNum;

        public ViewHolder(View view){
            super(view);
            mItemHomeCourse= (LinearLayout) view.findViewById(R.id.item_home_course);
            mItemHomeCourseImg= (ImageView) view.findViewById(R.id.item_home_course_img);
            mItemHomeCourseTitle= (TextView) view.findViewById(R.id.item_home_course_title);
            mItemHomeCourseNum= (TextView) view.findViewById(R.id.item_home_course_num);
        }
    }

    public HomeSecondCommendLearnAdapter(Context context, List<HomeSecondPageCommandLearnBean.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public HomeSecondCommendLearnAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_course, parent, false);
        HomeSecondCommendLearnAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeSecondCommendLearnAdapter.ViewHolder holder, int position) {
        final HomeSecondPageCommandLearnBean.DataBean homeBean = mlist.get(position);

        // Glide's into on a recycled ImageView cancels the request from its previous bind, so a
        // late image of an earlier entry does not land in this row.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
        glideRoundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context)
                .load(homeBean.getPic())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(glideRoundTransform)
                .placeholder(R.mipmap.not_img250x150)
                .into(holder.mItemHomeCourseImg);
        // The shared layout's title view is unused here; GONE also takes away the space it would
        // occupy.
        holder.mItemHomeCourseTitle.setVisibility(View.GONE);
        // Zero for all four resource ids clears any drawables the layout puts beside this text,
        // leaving only the course name.
        holder.mItemHomeCourseNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mItemHomeCourseNum.setText(homeBean.getCourse_name());
            // 15sp, the size that 5 dp in pixels gave on a 3x screen. The organ adapter with the
            // same layout uses 13.5.
            holder.mItemHomeCourseNum.setTextSize(15);

        // The listener captures the final homeBean, so each tap sends the id of the entry last
        // bound to this row.
        holder.mItemHomeCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // 跳转  传id
                IntentMethod.getInstance().startMethodWithInt(context, OfflineLearnDetailActivity.class, "id", homeBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
}
