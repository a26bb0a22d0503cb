/*
 * Shows a teacher's video courses in a RecyclerView, one card per entry, with a rounded picture,
 * name, description and a watched count. Tapping a card passes the entry's id and
 * OnlineLearnDetailActivity to IntentMethod. With an empty list, it reports a single row using the
 * empty layout. getItemCount and getItemViewType decide between the empty row and real rows.
 * onBindViewHolder binds only MyVideoHolder instances and leaves the empty row untouched.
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
import com.project.my.study.student.bean.OrganTeacherVideoBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

/**
 * Declared with the raw Adapter type, so the holder methods work with plain
 * RecyclerView.ViewHolder and cast to MyVideoHolder where needed.
 */
public class TeacherVideoLessonBaseAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read on every count, type and bind call, so it must not be null.
     */
    private List<OrganTeacherVideoBean.DataBeanX.DataBean> mList;

    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;

    public TeacherVideoLessonBaseAdapter(Context context, List<OrganTeacherVideoBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_EMPTY) {
            View layout = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the empty
            // layout.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(layout) {
            };
            return holder;
        }

        // Video rows use item_teacher_detail_video, whose name view has id tv_video_name rather
        // than the lesson layout's tv_lesson_name.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_teacher_detail_video,parent,false);

        return new MyVideoHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The empty row's anonymous holder fails this check, so nothing is bound to it.
        if (holder instanceof MyVideoHolder) {

            OrganTeacherVideoBean.DataBeanX.DataBean dataBean = mList.get(position);

            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 6));
            glideRoundTransform.setExceptCorner(false, false, false, false);
            // A fresh transform is built per bind; the placeholder shows until Glide finishes
            // loading the picture.
            Glide.with(context).load(dataBean.getPic()).asBitmap().skipMemoryCache(true).transform(glideRoundTransform).placeholder(R.mipmap.not_img250x150).into(((MyVideoHolder) holder).mIvPic);
            ((MyVideoHolder) holder).mTvVideoName.setText(dataBean.getCourse_name());
            ((MyVideoHolder) holder).mTvContent.setText(dataBean.getDescription());
            ((MyVideoHolder) holder).mTvLooksNum.setText(dataBean.getClick_num()+" 人已看");

            ((MyVideoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is fetched at click time, using the position captured when this
                    // card was bound.
                    IntentMethod.getInstance().startMethodWithInt(context,OnlineLearnDetailActivity.class,"id",mList.get(position).getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero entries report one item for the empty layout; five entries report 5.
        return mList.size()<=0?1:mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is TYPE_EMPTY while the list is empty, matching the single item counted
        // by getItemCount.
        if (mList.size() <= 0) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    static class MyVideoHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvVideoName;
        private TextView mTvContent;
        private TextView mTvLooksNum;

        public MyVideoHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mTvVideoName = (TextView) itemView.findViewById(R.id.tv_video_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvLooksNum = (TextView) itemView.findViewById(R.id.tv_looks_num);
        }
    }
}
