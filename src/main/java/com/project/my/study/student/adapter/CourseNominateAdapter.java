/*
 * Fills a RecyclerView of recommended courses. Each card shows a HomeBean name, a bundled rounded
 * image and a fixed count caption, and tapping it shows the course name through ToastCustom.
 * onCreateViewHolder inflates the card and caches its views in ViewHolder, and onBindViewHolder
 * reads mFruitList by position.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.ToastCustom;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class CourseNominateAdapter extends RecyclerView.Adapter<CourseNominateAdapter.ViewHolder>{

    /**
     * Held by reference with no null check, so it must be non-null before the RecyclerView asks
     * for its item count.
     */
    private List<HomeBean> mFruitList;
    private Context context;

    public CourseNominateAdapter(Context context, List<HomeBean> mFruitList) {
        this.mFruitList = mFruitList;
        this.context = context;
    }

    @NonNull
    @Override
    public CourseNominateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_nominate, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseNominateAdapter.ViewHolder holder, int position) {
        // Final so the tap handler below can capture this item; each bind attaches a new handler,
        // so a recycled card reports the course it currently shows.
        final HomeBean homeBean = mFruitList.get(position);

        // The radius here is 1dp converted to pixels, smaller than the 4dp used by the course
        // grid.
        GlideRoundTransform t = new GlideRoundTransform(context,Utils.dip2px(context,1));
        t.setExceptCorner(false,false,true,true);
        Glide
                .with(context)
                .load(R.mipmap.class_mid_teacher_banner)
                .asBitmap()
                .skipMemoryCache(true) // 不做内存缓存
                .transform(t)
                .placeholder(R.mipmap.not_img250x150)
                .into(holder.mItemCourseNominateImg);

        holder.mItemCourseNominateTitle.setText(homeBean.getmName());
        // The count caption is a constant literal, not read from the bean.
        holder.mItemCourseNominateNum.setText("20.1万");
        holder.mItemCourseNominate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1500 is passed to ToastCustom's show as its duration argument.
                ToastCustom.getInstance(context).show(homeBean.getmName(),1500);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemCourseNominate;
        private ImageView mItemCourseNominateImg;
        private TextView mItemCourseNominateTitle;
        private TextView mItemCourseNominateNum;

        public ViewHolder(View view) {
            super(view);
            mItemCourseNominate = view.findViewById(R.id.item_course_nominate);
            mItemCourseNominateImg = view.findViewById(R.id.item_course_nominate_img);
            mItemCourseNominateTitle = view.findViewById(R.id.item_course_nominate_title);
            mItemCourseNominateNum = view.findViewById(R.id.item_course_nominate_num);
        }
    }
}
