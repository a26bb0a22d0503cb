/*
 * Binds a user's collected courses into RecyclerView rows. The learn type given at construction
 * decides whether a row shows a click count ("line") or a purchase count with the listen button
 * hidden ("entity"). Data arrives through notifyAdapter, which either replaces the list or appends
 * a page and then rebinds every row, while getMyLiveList hands out the same list object the
 * adapter reads. setEditMode switches the check images on or off for all rows, and row taps and
 * delete taps go to the two listeners the caller registers.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.MineCollectionListBean;
import com.project.my.study.student.view.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionAdapter extends RecyclerView.Adapter<MineCollectionAdapter.ViewHolder> {

    /**
     * Used only as the Glide context when loading each row's picture.
     */
    private Context context;

    /**
     * Looks up each child view of a row once per inflated layout, so rebinding a recycled row does
     * not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCheckBox;
        private ImageView mIvPic;
        private ImageButton mIbListener;
        private TextView mTvTitle;
        private TagTextView mItemOnlinelearnTag;
        private TextView mIvClassName;
        private TextView mTvClickNum;
        private TextView mTvDelate;


        public ViewHolder(View view) {
            super(view);
            mCheckBox = itemView.findViewById(R.id.check_box);
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mIbListener = itemView.findViewById(R.id.ib_listener);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mItemOnlinelearnTag = itemView.findViewById(R.id.item_onlinelearn_tag);
            mIvClassName = itemView.findViewById(R.id.iv_class_name);
            mTvClickNum = itemView.findViewById(R.id.tv_click_num);
            mTvDelate = itemView.findViewById(R.id.tv_delate);
        }
    }


    /**
     * Receives whole-row taps together with the adapter's current list, so the receiver can look
     * up the tapped item itself.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stays null until notifyAdapter or getMyLiveList supplies a list; getItemCount reports 0 in
     * that state.
     */
    private List<MineCollectionListBean.DataBeanX.DataBean> mMyLiveList;

    //在线和线下学习的状态判断
    private String LearnType;



    /**
     * LearnType is fixed for the adapter's life; onBindViewHolder compares it with "line" and
     * "entity", and any other value leaves the count text as it was.
     */
    public MineCollectionAdapter(Context context,String LearnType) {
        this.context = context;
        this.LearnType = LearnType;
    }



    /**
     * With isAdd false, the given list itself becomes the data source. With isAdd true, its items
     * are appended to the current list, so 10 rows plus a page of 10 gives 20. Either way every
     * row is rebound.
     */
    public void notifyAdapter(List<MineCollectionListBean.DataBeanX.DataBean> list, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = list;
        } else {
            mMyLiveList.addAll(list);
        }
        notifyDataSetChanged();
    }



    /**
     * 给定加载数据源
     *
     * @return
     */
    public List<MineCollectionListBean.DataBeanX.DataBean> getMyLiveList() {
        // Created lazily so callers always get a non-null list; because it is the adapter's own
        // list, changes made through it show after the next notify call.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mine_collection, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the item at the holder's current adapter position rather than the position
        // parameter.
        MineCollectionListBean.DataBeanX.DataBean dataBean = mMyLiveList.get(holder.getAdapterPosition());


        holder.mTvTitle.setText(dataBean.getCourse_name());
        holder.mIvClassName.setText(dataBean.getMerchant_name());
        // "line" rows show the click count as plain text. "entity" rows hide the listen button,
        // strip the count view's compound drawables and show the purchase count instead.
        if (LearnType.equals("line")) {
            holder.mTvClickNum.setText(dataBean.getClick_num() + "");

        } else if (LearnType.equals("entity")) {
            holder.mIbListener.setVisibility(View.GONE);
            holder.mTvClickNum.setCompoundDrawables(null, null, null, null);
            holder.mTvClickNum.setText("已购人数：" + dataBean.getSign_num());
        }


        // Shows the placeholder image while the picture loads into the row.
        Glide.with(context).load(dataBean.getPic()).asBitmap().placeholder(R.mipmap.not_img250x150).into(holder.mIvPic);


        //多选
        if (mEditMode == MYLIVE_MODE_CHECK) {
            // Mode 0, the default, hides the check image; any other value set through setEditMode
            // shows it, drawn checked or unchecked from the item's select flag.
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);

            //判断多选的选中与未选中
            if (dataBean.isSelect()) {
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }


        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The position is read when the tap happens, so it matches the row's place in the
                // list at that moment.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);

            }
        });


        ///删除点击事件
        holder.mTvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Unlike the row tap, this passes the position captured when the row was bound.
                onActionDelateListener.OnDelate(position);

            }
        });


        ///关注事件（在线学习）
        holder.mIbListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });


        //添加标签（在线学习的列表）
        if (dataBean.getLabels() != null) {

            // Labels go to the tag view with the gray tag layout; an item without labels leaves
            // the tag view as an earlier bind set it.
            holder.mItemOnlinelearnTag.setViewContentAndTag(R.layout.view_tags_gray, "", dataBean.getLabels());

        }


    }





    public void setOnItemClickListener(MineCollectionAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 修改编辑状态
     *
     * @param editMode 当前编辑状态
     */
    int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Value of mEditMode that hides the check images; it is also the starting mode.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    /**
     * A mode change rebinds every row so all visible check images update together.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }



    //定义取消关注接口
    public interface SetonDelActionAttention {
        void OnDelate(int position);
    }


    /**
     * Called with the bound position of the row whose delete text was tapped.
     */
    SetonDelActionAttention onActionDelateListener;

    public void setActionDelateListener(SetonDelActionAttention listener) {
        this.onActionDelateListener = listener;
    }


    private int secret = 0;
    private String title = "";
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows appear before data is supplied.
        return mMyLiveList == null ? 0 : mMyLiveList.size();
    }


    public interface OnItemClickListener {

        void onItemClickListener(int position, List<MineCollectionListBean.DataBeanX.DataBean> myLiveList);

    }


}
