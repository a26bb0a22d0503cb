/*
 * Feeds a RecyclerView of recommended teachers. Each row shows a picture, the category name and
 * the teacher name, and tapping the row opens TeacherDetailActivity for that teacher's id. The
 * list is stored by reference and read on every bind and count.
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
import com.project.my.study.student.bean.HomeOneRecBean;
import com.project.my.study.student.util.IntentMethod;

import java.util.List;

//首页名师推荐，横向列表
public class HomeTeacherAdapter extends RecyclerView.Adapter<HomeTeacherAdapter.ViewHolder> {
    private Context context;
    /**
     * Held as passed in, so changes the caller makes show up after the adapter is notified.
     */
    private List<HomeOneRecBean.DataBean.NewMerchantTeacherBean> mlist;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemHomeTeacher;
        private ImageView mItemHomeTeacherImg;
        private TextView mItemHomeTeacherTitle;
        private TextView mItemHomeTeacherNum;

        public ViewHolder(View view) {
            super(view);
            mItemHomeTeacher = view.findViewById(R.id.item_home_teacher);
            mItemHomeTeacherImg = view.findViewById(R.id.item_home_teacher_img);
            mItemHomeTeacherTitle = view.findViewById(R.id.item_home_teacher_title);
            mItemHomeTeacherNum = view.findViewById(R.id.item_home_teacher_num);
        }
    }

    public HomeTeacherAdapter(Context context, List<HomeOneRecBean.DataBean.NewMerchantTeacherBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout parameters come
        // from the parent while the RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listener below captures this row's bean.
        final HomeOneRecBean.DataBean.NewMerchantTeacherBean homeBean = mlist.get(position);
        Glide.with(context).load(homeBean.getPic()).asBitmap().placeholder(R.mipmap.not_img_50x50)
                .into(holder.mItemHomeTeacherImg);
        // The title view shows the category, and the num view shows the teacher's name.
        holder.mItemHomeTeacherTitle.setText(homeBean.getCategory_name());
        holder.mItemHomeTeacherNum.setText(homeBean.getTeacher_name());
        // A new listener is set on each bind, so a recycled row always opens the teacher it
        // currently shows, with the id passed under the key id.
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
