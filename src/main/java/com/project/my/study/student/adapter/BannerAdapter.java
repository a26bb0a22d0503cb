/*
 * Supplies image pages for a RecyclerView-based banner. Each item loads a URL from urlList with
 * Glide and forwards taps to an optional BannerLayout.OnBannerItemClickListener. The listener
 * field is read at tap time, so setting it after binding still takes effect.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.view.banner.BannerLayout;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MzViewHolder> {

    private Context context;
    private List<String> urlList;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public BannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    /**
     * Can be called at any time; passing null stops tap reporting.
     */
    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @NonNull
    @Override
    public BannerAdapter.MzViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false);
        MzViewHolder holder = new MzViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerAdapter.MzViewHolder holder, int position) {
        // Binding does nothing for a null or empty list, matching getItemCount, which reports 0
        // items in that case.
        if (urlList != null && urlList.isEmpty() == false) {
            // realPosition is the value the listener receives; for a position below the list size
            // the modulo leaves it unchanged, so position 2 of 5 stays 2.
            final int realPosition = position % urlList.size();
            String url = urlList.get(position);
            ImageView ivImage = holder.imageView;
            Glide.with(context).load(url).into(ivImage);
            // Each bind replaces the previous listener, so a recycled holder reports the position
            // captured for its current item.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(realPosition);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return urlList != null ? urlList.size() : 0;
    }

    static class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
