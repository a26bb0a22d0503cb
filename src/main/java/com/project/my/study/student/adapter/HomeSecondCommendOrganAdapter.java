/*
 * Shows recommended teaching agencies in the same item_home_course rows as the course adapter,
 * with a rounded picture and the merchant name in the item_home_course_num view. Tapping a row
 * opens OrganDetailScorllActivity, the screen the home organ list also opens, passing the entry's
 * id under the key "id".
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
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.bean.HomeSecondPageCommendTeaAgencyBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class HomeSecondCommendOrganAdapter extends RecyclerView.Adapter<HomeSecondCommendOrganAdapter.ViewHolder> {
    private Context context;
    /**
     * Never null-checked: a null list makes getItemCount throw, so an empty list has to be passed
     * instead.
     */
    private List<HomeSecondPageCommendTeaAgencyBean.DataBean>mlist;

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

    public HomeSecondCommendOrganAdapter(Context context, List<HomeSecondPageCommendTeaAgencyBean.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public HomeSecondCommendOrganAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_course, parent, false);
        HomeSecondCommendOrganAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeSecondCommendOrganAdapter.ViewHolder holder, int position) {
        final HomeSecondPageCommendTeaAgencyBean.DataBean homeBean = mlist.get(position);

        // Built per bind; skipMemoryCache means each bind decodes the picture again instead of
        // taking it from Glide's memory cache.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
        glideRoundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context)
                .load(homeBean.getPic())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(glideRoundTransform)
                .placeholder(R.mipmap.not_img250x150)
                .into(holder.mItemHomeCourseImg);
        // Hidden because only one line of text is shown, with the num view reused for the name.
        holder.mItemHomeCourseTitle.setVisibility(View.GONE);
        // Passing 0 for left, top, right and bottom removes any icons the layout sets on this
        // view, so no icon appears next to the name.
        holder.mItemHomeCourseNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.mItemHomeCourseNum.setText(homeBean.getMerchant_name());
        // 13.5sp, the size that 4.5 dp in pixels gave on a 3x screen, slightly smaller than the
        // course adapter's 15.
        holder.mItemHomeCourseNum.setTextSize(13.5f);

        // Rebinding replaces this listener, so a recycled row opens the agency now shown in it.
        holder.mItemHomeCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentMethod.getInstance().startMethodWithInt(context, OrganDetailScorllActivity.class, "id", homeBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
}
