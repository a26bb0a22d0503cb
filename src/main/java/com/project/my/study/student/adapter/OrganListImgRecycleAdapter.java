/*
 * Shows a list of image URLs as rounded thumbnails in a row layout chosen by the caller, and opens
 * an image viewer on tap. OrganListAdapter uses it for each organization's horizontal banner
 * strip. The same pics list sized by getItemCount is loaded by Glide at bind time. On a click it
 * is passed whole to PhotoViewActivity together with the tapped index.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.PhotoViewActivity;
import com.project.my.study.student.util.GlideRoundTransform;
import com.sunfusheng.marqueeview.Utils;

import java.io.Serializable;
import java.util.List;

public class OrganListImgRecycleAdapter extends RecyclerView.Adapter<OrganListImgRecycleAdapter.ViewHolder> {
    private List<String> pics;
    private Context context;
    /**
     * The layout resource supplied by the caller. It must contain iv_pic and iv_video_tag, since
     * both are looked up by id.
     */
    private int layoutId;

    public OrganListImgRecycleAdapter(Context context, List<String> pics, int layoutId) {
        this.context = context;
        this.pics = pics;
        this.layoutId = layoutId;
    }

    @Override
    public OrganListImgRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored context rather than the parent's, attachToRoot false.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        OrganListImgRecycleAdapter.ViewHolder viewHolder = new OrganListImgRecycleAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrganListImgRecycleAdapter.ViewHolder holder, final int position) {
        // A 3 dp radius converted to pixels, smaller than the 10 dp used by the detail-page
        // adapters.
        float rads = Utils.dip2px(context, 3);
        GlideRoundTransform v = new GlideRoundTransform(context, rads);
        v.setExceptCorner(false, false, false, false);
        // The memory cache is skipped, so thumbnails reload from disk cache or network on every
        // bind.
        Glide.with(context).load(pics.get(position)).asBitmap().skipMemoryCache(true).transform(v).placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);
        // The video badge in the supplied layout is hidden on every row here.
        holder.mIvVideoTag.setVisibility(View.GONE);

        holder.mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is checked at click time before the intent is built.
                if (pics != null && pics.size() > 0) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // The cast requires the caller's list to be Serializable, such as an
                    // ArrayList, or it throws ClassCastException.
                    intent.putExtra("images", (Serializable) pics);
                    // The tapped index goes under currentPosition, e.g. 2 for the third thumbnail.
                    intent.putExtra("currentPosition", position);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero items for a null list, so pics.get in onBindViewHolder is reached only when the
        // list exists.
        return pics == null ? 0 : pics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private ImageView mIvVideoTag;

        public ViewHolder(View view) {
            super(view);
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            mIvVideoTag = (ImageView) view.findViewById(R.id.iv_video_tag);
        }
    }
}
