/*
 * Binds recommended famous teachers into a RecyclerView. Each card shows a picture with rounded
 * corners, the category name and the teacher name, and tapping the card opens the teacher detail
 * screen. onCreateViewHolder inflates the card and looks up its views once. onBindViewHolder then
 * reads the item at the position from the constructor's list and sets the image, the texts and the
 * click handler.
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
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.bean.RecommendFamousTeacherBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class RecommendFamousTeacherRecycleAdapter extends RecyclerView.Adapter<RecommendFamousTeacherRecycleAdapter.ViewHolder> {
    private List<RecommendFamousTeacherBean.DataBean> mlist;
    private Context context;

    public RecommendFamousTeacherRecycleAdapter(List<RecommendFamousTeacherBean.DataBean> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public RecommendFamousTeacherRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated against the parent without attaching it, since RecyclerView
        // attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_teacher, parent, false);
        RecommendFamousTeacherRecycleAdapter.ViewHolder ViewHolder = new RecommendFamousTeacherRecycleAdapter.ViewHolder(view);

        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendFamousTeacherRecycleAdapter.ViewHolder holder, int position) {
        final RecommendFamousTeacherBean.DataBean homeBean = mlist.get(position);

        // The corner radius is 3dp converted to pixels for the screen density, for example 9px at
        // density 3. A new transform is built on each bind, and false is passed for all four
        // setExceptCorner arguments.
        GlideRoundTransform mGlideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3f));
        mGlideRoundTransform.setExceptCorner(false, false, false, false);

        // asBitmap decodes a still bitmap, and skipMemoryCache(true) makes each bind load the
        // image again. The placeholder shows until the load completes.
        Glide.with(context).load(homeBean.getPic()).asBitmap().skipMemoryCache(true)
                .transform(mGlideRoundTransform).
                placeholder(R.mipmap.not_img_50x50).
                into(holder.mItemHomeTeacherImg);

        holder.mItemHomeTeacherTitle.setText(homeBean.getCategory_name());
        holder.mItemHomeTeacherNum.setText(homeBean.getTeacher_name());

        //跳转老师详情
        holder.mItemHomeTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentMethod.getInstance().startMethodWithInt(context, TeacherDetailActivity.class, "id", homeBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the number of cards.
        return mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemHomeTeacherImg;
        private TextView mItemHomeTeacherTitle;
        private TextView mItemHomeTeacherNum;
        private LinearLayout mItemHomeTeacher;

        public ViewHolder(View view) {
            super(view);
            mItemHomeTeacher = view.findViewById(R.id.item_home_teacher);
            mItemHomeTeacherImg = view.findViewById(R.id.item_home_teacher_img);
            mItemHomeTeacherTitle = view.findViewById(R.id.item_home_teacher_title);
            mItemHomeTeacherNum = view.findViewById(R.id.item_home_teacher_num);
        }
    }
}
