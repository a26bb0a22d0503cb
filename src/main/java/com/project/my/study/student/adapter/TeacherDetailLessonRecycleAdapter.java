/*
 * Shows a teacher's lessons in a RecyclerView. Each list entry becomes a card with a rounded
 * picture, name, description and click count. Tapping a card passes the lesson's id and
 * OnlineLearnDetailActivity's sibling OfflineLearnDetailActivity to IntentMethod. When the list is
 * empty, the adapter reports one row of a separate empty layout instead. getItemCount and
 * getItemViewType both test the list size, onCreateViewHolder picks the layout from the type, and
 * onBindViewHolder fills only lesson holders, so the empty row needs no binding.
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
import com.project.my.study.student.bean.OrganTeacherLessonBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class TeacherDetailLessonRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself, as assigned in the constructor; every count, type and bind call
     * reads it afresh, so it must not be null.
     */
    private List<OrganTeacherLessonBean.DataBeanX.DataBean> mList;

    /**
     * View types returned by getItemViewType and tested in onCreateViewHolder; the two values only
     * need to differ.
     */
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;

    public TeacherDetailLessonRecycleAdapter(Context context, List<OrganTeacherLessonBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_EMPTY) {
            View layout = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // placeholder layout.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(layout) {
            };
            return holder;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.item_teacher_detail_lesson,parent,false);

        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            // The position maps straight to a list index, because the empty row only exists when
            // the list has no entries.
            OrganTeacherLessonBean.DataBeanX.DataBean dataBean = mList.get(position);

            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 6));
            glideRoundTransform.setExceptCorner(false, false, false, false);
            // skipMemoryCache(true) keeps these bitmaps out of Glide's memory cache, and the
            // placeholder shows until the load finishes.
            Glide.with(context).load(dataBean.getPic()).asBitmap().skipMemoryCache(true).transform(glideRoundTransform).placeholder(R.mipmap.not_img250x150).into(((MyViewHolder) holder).mIvPic);
            ((MyViewHolder) holder).mTvLessonName.setText(dataBean.getCourse_name());
            ((MyViewHolder) holder).mTvContent.setText(dataBean.getDescription());
            ((MyViewHolder) holder).mTvLooksNum.setText(dataBean.getClick_num()+" 浏览量");

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lesson is looked up at click time, using the position captured when this
                    // card was bound.
                    IntentMethod.getInstance().startMethodWithInt(context, OfflineLearnDetailActivity.class, "id", mList.get(position).getId());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets TYPE_EMPTY while the list is empty; for example, zero lessons gives
        // count 1 and type 0 at position 0.
        if (mList.size() <= 0) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Zero entries still report one item so the empty layout is shown; three entries report 3.
        return mList.size() <= 0 ? 1 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvLessonName;
        private TextView mTvContent;
        private TextView mTvLooksNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mTvLessonName = (TextView) itemView.findViewById(R.id.tv_lesson_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvLooksNum = (TextView) itemView.findViewById(R.id.tv_looks_num);
        }
    }
}
