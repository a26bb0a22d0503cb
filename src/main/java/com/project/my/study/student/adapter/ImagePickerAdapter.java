/*
 * Shows the chosen pictures in a RecyclerView grid of at most maxImgCount cells and sends taps to
 * one listener. The adapter keeps its own copy of the list: setImages replaces it and redraws, and
 * getImages hands out a copy, so a caller changes the grid only through setImages.
 * onBindViewHolder decides for each position whether the cell is a picture or the trailing add
 * cell, then wires both tap targets with that cell's position.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.project.my.study.student.R;

import java.util.ArrayList;
import java.util.List;

//已选图片网格，未满时末尾是添加格（点击回调位置 -1）
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    private Context mContext;
    private List<ImageItem> mData;
    /**
     * Upper bound on pictures; once mData reaches it, the add cell is dropped.
     */
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onDelPositionClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copying means later edits to the caller's list never show in the grid; data must not be
        // null, since the ArrayList copy constructor throws on null.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Changes to the returned list don't reach the adapter; edit it and pass it back through
        // setImages.
        return new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three pictures give 4 cells, the last being the add cell, and nine
        // pictures give 9 cells with no add cell; with maxImgCount 0 and no pictures the grid is
        // empty.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any position past the last picture is the add cell, which exists only while the grid is
        // not full.
        final boolean isAdd = position >= mData.size();
        if (isAdd) {
            holder.mIvImg.setImageResource(R.mipmap.add_picture);
            holder.mIvDelete.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(mData.get(position).path).asBitmap().placeholder(R.mipmap.not_img_50x50).into(holder.mIvImg);
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
        // Captured at bind time; the delete icon's tap uses it too, though that icon is hidden on
        // the add cell.
        final int clickPosition = isAdd ? -1 : position;
        holder.mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets the event, and with none set the tap is ignored.
                if (listener != null) listener.onItemClick(v, clickPosition);
            }
        });
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDelPositionClick(v, clickPosition);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvImg;
        private ImageView mIvDelete;

        public ViewHolder(View view) {
            super(view);
            mIvImg = view.findViewById(R.id.iv_img);
            mIvDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
