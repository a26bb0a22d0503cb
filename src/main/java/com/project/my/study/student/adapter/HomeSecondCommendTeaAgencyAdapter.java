/*
 * Shows recommended teachers in RecyclerView rows from item_home_teacher, each with a picture, the
 * category name as title and the merchant name below it. Tapping a row opens TeacherDetailActivity
 * with the entry's id under the key "id". Rows use HomeSecondPageCommendTeaAgencyBean.DataBean,
 * the same entry type HomeSecondCommendOrganAdapter displays.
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
import com.project.my.study.student.bean.HomeSecondPageCommendTeaAgencyBean;
import com.project.my.study.student.util.IntentMethod;

import java.util.List;

public class HomeSecondCommendTeaAgencyAdapter extends RecyclerView.Adapter<HomeSecondCommendTeaAgencyAdapter.ViewHolder> {
    private Context context;
    /**
     * Must be non-null; size() and get() are called on it without a guard.
     */
    private List<HomeSecondPageCommendTeaAgencyBean.DataBean> mlist;

    /**
     * Unlike the other adapters here, the list comes before the context; swapping them does not
     * compile, as the types differ.
     */
    public HomeSecondCommendTeaAgencyAdapter(List<HomeSecondPageCommendTeaAgencyBean.DataBean> mlist,Context context) {
        this.mlist = mlist;
        this.context=context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemHomeTeacher;
        private ImageView mItemHomeTeacherImg;
        private TextView mItemHomeTeacherTitle;
        private TextView mItemHomeTeacherNum;

        public ViewHolder(View view) {
            super(view);
            mItemHomeTeacher = (LinearLayout) view.findViewById(R.id.item_home_teacher);
            mItemHomeTeacherImg = (ImageView) view.findViewById(R.id.item_home_teacher_img);
            mItemHomeTeacherTitle = (TextView) view.findViewById(R.id.item_home_teacher_title);
            mItemHomeTeacherNum = (TextView) view.findViewById(R.id.item_home_teacher_num);
        }
    }

    @Override
    public HomeSecondCommendTeaAgencyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_teacher, parent, false);
        HomeSecondCommendTeaAgencyAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeSecondCommendTeaAgencyAdapter.ViewHolder holder, int position) {
        final HomeSecondPageCommendTeaAgencyBean.DataBean homeBean = mlist.get(position);
                    // No rounded transform here, and the 50x50 placeholder is used rather than the
                    // 250x150 one of the course rows; skipMemoryCache makes every bind decode the
                    // picture again.
                    Glide.with(context)
                            .load(homeBean.getPic())
                            .asBitmap()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.not_img_50x50)
                            .into(holder.mItemHomeTeacherImg);
                    // The title shows the category and the num view the merchant name; a null from
                    // either getter leaves that TextView empty.
                    holder.mItemHomeTeacherTitle.setText(homeBean.getCategory_name());
                    holder.mItemHomeTeacherNum.setText(homeBean.getMerchant_name());

        // Set on each bind so the captured homeBean matches the row's current entry.
        holder.mItemHomeTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentMethod.getInstance().startMethodWithInt(context, TeacherDetailActivity.class, "id", homeBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
}
