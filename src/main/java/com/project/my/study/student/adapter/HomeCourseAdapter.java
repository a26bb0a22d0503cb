/*
 * Binds course cards in a RecyclerView from one of two record lists, chosen by which constructor
 * built the adapter. The three-argument constructor fills list and sets isHomePage; the
 * two-argument one fills mFruitList and leaves the flag false. getItemCount and onBindViewHolder
 * both test the flag, so only the supplied list is read. Both branches load the picture with 3 dp
 * rounded corners, set the title and a count line, and open OnlineLearnDetailActivity with the
 * course id on tap. They differ only in the count shown: buyers for one list, views for the other.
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
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.bean.HomeOneRecBean;
import com.project.my.study.student.bean.HomeSecondPageCommandLearnBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

//首页推荐课程
public class HomeCourseAdapter extends RecyclerView.Adapter<HomeCourseAdapter.ViewHolder> {

    private Context context;

    //首页
    private List<HomeSecondPageCommandLearnBean.DataBean> list;
    /**
     * Defaults to false, so the two-argument constructor selects mFruitList.
     */
    private boolean isHomePage = false;

    //一级列表
    private List<HomeOneRecBean.DataBean.CourseBean> mFruitList;

    public HomeCourseAdapter(Context context, List<HomeOneRecBean.DataBean.CourseBean> fruitList) {
        this.mFruitList = fruitList;
        this.context = context;
    }

    //首页
    public HomeCourseAdapter(Context context, List<HomeSecondPageCommandLearnBean.DataBean> list, boolean isHomePage) {
        // For this list to be read, isHomePage must be true. With false, the adapter reads
        // mFruitList, which this constructor does not set.
        this.list = list;
        this.context = context;
        this.isHomePage = isHomePage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the parent without
        // attaching the view, since RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_course,
                parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isHomePage == true) {//首页
            final HomeSecondPageCommandLearnBean.DataBean homeBean = list.get(position);
            // The transform is rebuilt on each bind, with its 3 dp radius converted to pixels by
            // Utils.dip2px.
            GlideRoundTransform mGlideRoundTransform = new GlideRoundTransform(context,
                    Utils.dip2px(context, 3));
            mGlideRoundTransform.setExceptCorner(false, false, false, false);
            Glide.with(context).load(homeBean.getPic()).asBitmap().skipMemoryCache(true)
                    .transform(mGlideRoundTransform)
                    .placeholder(R.mipmap.not_img250x150).into(holder.mItemHomeCourseImg);
            holder.mItemHomeCourseTitle.setText(homeBean.getCourse_name());
            // Clears any compound drawables on the count text before the label is set.
            holder.mItemHomeCourseNum.setCompoundDrawables(null, null, null, null);
            holder.mItemHomeCourseNum.setText("购买人数：" + homeBean.getSign_num());
            // The listener is replaced on every bind and captures this bind's homeBean, so a
            // recycled card always opens the course it now shows.
            holder.mItemHomeCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转在线学习详情
                    IntentMethod.getInstance().startMethodWithInt(context,
                            OnlineLearnDetailActivity.class, "id", homeBean.getId());
                }
            });
        } else {
            final HomeOneRecBean.DataBean.CourseBean homeBean = mFruitList.get(position);
            GlideRoundTransform mGlideRoundTransform = new GlideRoundTransform(context,
                    Utils.dip2px(context, 3));
            mGlideRoundTransform.setExceptCorner(false, false, false, false);
            Glide.with(context).load(homeBean.getPic()).asBitmap().skipMemoryCache(true)
                    .transform(mGlideRoundTransform)
                    .placeholder(R.mipmap.not_img250x150).into(holder.mItemHomeCourseImg);
            holder.mItemHomeCourseTitle.setText(homeBean.getCourse_name());
            holder.mItemHomeCourseNum.setCompoundDrawables(null, null, null, null);
            // Same card as the first branch, but the count line shows views instead of buyers.
            holder.mItemHomeCourseNum.setText("浏览量：" + homeBean.getClick_num());
            holder.mItemHomeCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转在线学习详情
                    IntentMethod.getInstance().startMethodWithInt(context,
                            OnlineLearnDetailActivity.class,
                            "id", homeBean.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Must pick the same list that onBindViewHolder reads, which is why both test the same
        // flag.
        return isHomePage == true ? list.size() : mFruitList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mItemHomeCourse;
        private ImageView mItemHomeCourseImg;
        private TextView mItemHomeCourseTitle;
        private TextView mItemHomeCourseNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemHomeCourse = (LinearLayout) itemView.findViewById(R.id.item_home_course);
            mItemHomeCourseImg = (ImageView) itemView.findViewById(R.id.item_home_course_img);
            mItemHomeCourseTitle = (TextView) itemView.findViewById(R.id.item_home_course_title);
            mItemHomeCourseNum = (TextView) itemView.findViewById(R.id.item_home_course_num);
        }
    }
}
