/*
 * Feeds a RecyclerView-based banner with one Glide-loaded image per URL, inflated from
 * item_banner1_image. Clicks are forwarded as an index to a BannerLayout.OnBannerItemClickListener
 * that can be attached at any time after construction.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.view.banner.BannerLayout;

import java.util.List;

public class HomeOneBannerAdapter extends RecyclerView.Adapter<HomeOneBannerAdapter.MzViewHolder> {

    private List<String> urlList;
    private Context context;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public HomeOneBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    /**
     * The field is read when a click happens, not at bind time, so a listener set after items are
     * shown still gets their clicks.
     */
    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner1_image, viewGroup, false);
        return new MzViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MzViewHolder viewHolder, int i) {
        if (urlList != null && !urlList.isEmpty()) {
            // getItemCount equals the list size, so i is below it and the modulo leaves it
            // unchanged: with 4 URLs, position 3 gives 3 % 4 = 3.
            final int realPosition = i % urlList.size();
            final String url = urlList.get(i);
            ImageView imageView = viewHolder.imageView;
            Glide.with(context).load(url).into(imageView);
            // Each bind replaces the previous listener, so a recycled view reports the index it
            // was last bound to.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null)
                        onBannerItemClickListener.onItemClick(realPosition);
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

        MzViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

}
