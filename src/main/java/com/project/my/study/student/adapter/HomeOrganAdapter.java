/*
 * Lists merchant entries from the home data in a RecyclerView, each row showing a rounded picture,
 * the merchant name, a tag view built from its labels and a description. Tapping a row opens
 * OrganDetailScorllActivity through IntentMethod with the entry's id under the key "id". The list
 * is kept by reference and read on every bind, so callers that change it must notify the adapter.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.bean.HomeOneRecBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.view.TagTextView;
import com.sunfusheng.marqueeview.Utils;

import java.util.List;

public class HomeOrganAdapter extends RecyclerView.Adapter<HomeOrganAdapter.ViewHolder> {

    private Context context;
    /**
     * Must not be null: getItemCount and onBindViewHolder call it without a guard.
     */
    private List<HomeOneRecBean.DataBean.MerchantAgentBean> mFruitList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mItemHomeOrgan;
        private ImageView mItemHomeOrganImg;
        private TextView mItemHomeOrganTitle;
        private TagTextView mItemHomeOrganTag;
        private TextView mItemHomeOrganContent;

        public ViewHolder(View view) {
            super(view);
            mItemHomeOrgan = (RelativeLayout) view.findViewById(R.id.item_home_organ);
            mItemHomeOrganImg = (ImageView) view.findViewById(R.id.item_home_organ_img);
            mItemHomeOrganTitle = (TextView) view.findViewById(R.id.item_home_organ_title);
            mItemHomeOrganTag = (TagTextView) view.findViewById(R.id.item_home_organ_tag);
            mItemHomeOrganContent = (TextView) view.findViewById(R.id.item_home_organ_content);
        }
    }

    public HomeOrganAdapter(Context context, List<HomeOneRecBean.DataBean.MerchantAgentBean> mFruitList) {
        this.mFruitList = mFruitList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes layout parameters from the RecyclerView while
        // leaving it to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_organ, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeOneRecBean.DataBean.MerchantAgentBean homeBean = mFruitList.get(position);
        // The rounded transform is rebuilt on each bind, and skipMemoryCache stops Glide from
        // reusing the decoded bitmap from memory, so every bind reloads it from the disk cache or
        // the network.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
        glideRoundTransform.setExceptCorner(false, false, false, false);
        Glide.with(context)
                .load(homeBean.getPic())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(glideRoundTransform)
                .placeholder(R.mipmap.not_img250x150)
                .into(holder.mItemHomeOrganImg);
        holder.mItemHomeOrganTitle.setText(homeBean.getMerchant_name());
        holder.mItemHomeOrganTag.setViewContentAndTag(R.layout.view_tag, "", homeBean.getLabels());
        holder.mItemHomeOrganContent.setText(homeBean.getDescription());
        holder.mItemHomeOrgan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeBean is final so the anonymous listener can capture it; each bind replaces
                // the listener, so a recycled row opens the id of its current entry.
                IntentMethod.getInstance().startMethodWithInt(context, OrganDetailScorllActivity.class, "id", homeBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }
}
