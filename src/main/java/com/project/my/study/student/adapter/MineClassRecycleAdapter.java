/*
 * Shows the user's classes in a RecyclerView, or a single empty-state row when the list has no
 * entries. getItemCount and getItemViewType both check the list size. An empty list therefore
 * yields one TYPE_EMPTY item, for which onCreateViewHolder inflates the empty layout, while a
 * non-empty list yields one TYPE_NORMAL row per class. Tapping a class row opens
 * MineClassInfoActivity with the class id under the key "id".
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.MineClassInfoActivity;
import com.project.my.study.student.bean.MyClassListBean;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.RoundImageView;

import java.util.List;

public class MineClassRecycleAdapter extends RecyclerView.Adapter {

    /**
     * These view type values decide which layout onCreateViewHolder inflates and whether
     * onBindViewHolder binds data.
     */
    public final int TYPE_EMPTY=0;
    public final int TYPE_NORMAL=1;

    private Context context;
    private List<MyClassListBean.DataBeanX.DataBean> mlist;

    public MineClassRecycleAdapter(Context context,List<MyClassListBean.DataBeanX.DataBean> mlist){
        this.context=context;
        this.mlist=mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==TYPE_EMPTY){
            View v= LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list,parent,false);
            // The empty row has no fields to bind, so an anonymous subclass is enough;
            // RecyclerView.ViewHolder is abstract and cannot be created directly.
            return new RecyclerView.ViewHolder(v) {};
        }else{
            View v=LayoutInflater.from(context).inflate(R.layout.item_mine_class_list,parent,false);
            return new MyClassHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips binding for the empty row, whose position 0 has no list item
        // behind it.
        if (holder instanceof MyClassHolder){
            MyClassHolder classHolder= (MyClassHolder) holder;
            // The item is final so the click listener below captures the class bound to this row.
            final MyClassListBean.DataBeanX.DataBean itemBean=mlist.get(position);
            classHolder.mTvSchoolName.setText(itemBean.getMerchant_name());
            classHolder.mTvClassName.setText(itemBean.getClass_name());
            // skipMemoryCache makes Glide bypass its in-memory cache for logos, so each bind loads
            // the image again from its other sources.
            Glide.with(context).load(itemBean.getLogo())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.not_img_50x50)
                    .into(classHolder.mIvLogo);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentMethod.getInstance().startMethodWithInt(context,MineClassInfoActivity.class,"id",itemBean.getId());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mlist.size()<=0){
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // For example, an empty list gives a count of 1 and three classes give 3. The list itself
        // must be non-null.
        if (mlist.size()<=0){
            return 1;
        }
        return mlist.size();
    }

    public static class MyClassHolder extends RecyclerView.ViewHolder{
        private RoundImageView mIvLogo;
        private TextView mTvSchoolName,mTvClassName;

        public MyClassHolder(View v) {
            super(v);
            mIvLogo=v.findViewById(R.id.iv_logo);
            mTvSchoolName=v.findViewById(R.id.tv_school_name);
            mTvClassName=v.findViewById(R.id.tv_class_name);
        }
    }
}
