/*
 * Shows an organization's picture and video thumbnails in a RecyclerView and opens a viewer on
 * tap. Every item loads its thumbnail the same way; video items also show a tag view over it.
 * Tapping a video item starts the video player with its video URL and picture, or shows a toast
 * when the URL is empty. Tapping a picture collects the pictures of the non-video items into a
 * list and opens the photo viewer at the tapped picture's index in that list. The list passed to
 * the constructor is read both when binding and when a thumbnail is tapped.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.PhotoViewActivity;
import com.project.my.study.student.activity.PlayVideoActivity;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.sunfusheng.marqueeview.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganDetailFirstPageRecycleAdapter extends RecyclerView.Adapter<OrganDetailFirstPageRecycleAdapter.ViewHolder> {
    private Context context;
    private List<OrganDetailScorllBean.DataBean.PicsBean> pics;

    public OrganDetailFirstPageRecycleAdapter(Context context, List<OrganDetailScorllBean.DataBean.PicsBean> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organ_detail_firstpage, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Both branches load the same rounded thumbnail with a radius of 3 dp. They differ only in
        // the video tag's visibility, which each branch must set because a holder can be recycled
        // between video and picture items.
        if (pics.get(position).isIs_video()) {
            GlideRoundTransform roundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
            roundTransform.setExceptCorner(false, false, false, false);
            Glide.with(context)
                    .load(pics.get(position).getPic())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .transform(roundTransform)
                    .placeholder(R.mipmap.not_img250x150)
                    .into(viewHolder.mIvPic);
            viewHolder.mIvVideoTag.setVisibility(View.VISIBLE);
        } else {
            GlideRoundTransform roundTransform = new GlideRoundTransform(context, Utils.dip2px(context, 3));
            roundTransform.setExceptCorner(false, false, false, false);
            Glide.with(context)
                    .load(pics.get(position).getPic())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .transform(roundTransform)
                    .placeholder(R.mipmap.not_img250x150)
                    .into(viewHolder.mIvPic);
            viewHolder.mIvVideoTag.setVisibility(View.GONE);
        }

        // The position is captured final at bind time. The listener reads pics again when tapped,
        // so that position must still exist in the list then.
        viewHolder.mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pics.get(position).isIs_video()) {
                    if (!TextUtils.isEmpty(pics.get(position).getVideo())) {
                        // The video URL and the item's picture go to the player as two string
                        // extras.
                        IntentMethod.getInstance().startMethodTwoString(context, PlayVideoActivity.class, "videoUrl",
                                pics.get(position).getVideo(), "pic", pics.get(position).getPic());
                    } else {
                        ToastCustom.getInstance(context).show("暂无视频", 1500);
                    }

                } else {
                    if (pics != null && pics.size() > 0) {
                        List<String> images = new ArrayList<>();
                        int currentIndex = 0;
                        // One pass builds the picture list in original order and counts the
                        // pictures before the tapped position. Video items add to neither.
                        for (int j = 0; j < pics.size(); j++) {
                            if (!pics.get(j).isIs_video()) {
                                // Only earlier non-video items are counted, so currentIndex ends
                                // as the tapped picture's index within images.
                                if (j < position) {
                                    currentIndex++;
                                }
                                String image = pics.get(j).getPic();
                                images.add(image);
                            }
                        }
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        // The list can go into the intent as a Serializable because ArrayList
                        // implements that interface.
                        intent.putExtra("images", (Serializable) images);
                        // When any video item exists, the index shifts by the number of video items
                        // before the tapped one. For example, with [video, pic, pic], tapping
                        // position 2 opens image 1 of 2.
                        if(images.size()<pics.size()){
                            intent.putExtra("currentPosition", currentIndex);
                        }else{
                            // Here images matches pics one to one, with no video items, so
                            // position is already the right index and equals currentIndex.
                            intent.putExtra("currentPosition", position);
                        }
                        context.startActivity(intent);
                    }


                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return pics == null ? 0 : pics.size();
    }

    /**
     * Static holder that caches the thumbnail and the video tag view for onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private ImageView mIvVideoTag;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            this.mIvVideoTag = (ImageView) itemView.findViewById(R.id.iv_video_tag);
        }
    }
}
