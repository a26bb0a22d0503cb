/*
 * Feeds a ListView of organizations. Each row shows a logo, name, score, comment count, distance,
 * label tags, comma-joined category names and a horizontal strip of banner images. getView reuses
 * a recycled row when the ListView offers one and keeps its ViewHolder in the row's tag. The
 * holder's setDate then fills every view from the bean at that position. The banner strip is a
 * nested RecyclerView that gets a fresh OrganListImgRecycleAdapter on each bind.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.OrganListBean;
import com.project.my.study.student.view.TagTextView;

import java.util.List;

public class OrganListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrganListBean.DataBeanX.DataBean> mList;


    public OrganListAdapter(Context context, List<OrganListBean.DataBeanX.DataBean> mList) {
        this.mContext = context;
        this.mList = mList;
        // The inflater is built once from the constructor's context and reused for every new row.
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and setDate only run when the list exists.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganListAdapter.ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored as the tag. Otherwise the tag returns the holder made when that row was first
        // inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.organ_list_item, parent, false);
            holder = new OrganListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrganListAdapter.ViewHolder) convertView.getTag();
        }
        // Runs on both paths because a reused row still shows the previous item's data until it is
        // rebound.
        holder.setDate(convertView, position);
        return convertView;
    }

    /**
     * Not static, so setDate reads the outer adapter's mList and mContext directly.
     */
    private class ViewHolder {
        private ImageView mIvPic;
        private TextView mTvOrganName;
        private TextView mTvOrganScore;
        private TextView mTvCommentNum;
        private TextView mTvDistance;
        private TagTextView mTvOrganTag;
        private RecyclerView mRecyclerView;
        private LinearLayout mLlLessonTag;
        private TextView mTvLessonType;

        public ViewHolder(View view) {
            mIvPic = view.findViewById(R.id.iv_pic);
            mTvOrganName = view.findViewById(R.id.tv_organ_name);
            mTvOrganScore = view.findViewById(R.id.tv_organ_score);
            mTvCommentNum = view.findViewById(R.id.tv_comment_num);
            mTvDistance = view.findViewById(R.id.tv_distance);
            mTvOrganTag = view.findViewById(R.id.tv_organ_tag);
            mRecyclerView = view.findViewById(R.id.recyclerView);
            mLlLessonTag = view.findViewById(R.id.ll_lesson_tag);
            mTvLessonType = view.findViewById(R.id.tv_lesson_type);
        }

        public void setDate(View convertView, int position) {

            OrganListBean.DataBeanX.DataBean bean = mList.get(position);

            Glide.with(mContext).load(mList.get(position).getLogo()).asBitmap().skipMemoryCache(true)
                    .placeholder(R.mipmap.not_img_50x50).into(mIvPic);
            mTvOrganName.setText(mList.get(position).getMerchant_name());
            // Score and comment count get fixed Chinese suffixes. Concatenation turns the numbers
            // into text.
            mTvOrganScore.setText(mList.get(position).getScore() + "分");
            mTvCommentNum.setText(mList.get(position).getComment_num() + "条评论");
            mTvDistance.setText(bean.getDistance_km());
            // Passes an empty content string and the bean's labels, with view_tag as the layout
            // for each tag.
            mTvOrganTag.setViewContentAndTag(R.layout.view_tag,
                    "", bean.getLabels());
            StringBuffer buffer = new StringBuffer();

            // Join the category names with commas
            for (int i = 0; i < bean.getMerchantCategory().size(); i++) {
                // The last name gets no trailing comma. Categories A, B and C give "A,B,C", a
                // single category gives just its name, and an empty list leaves the text empty.
                if(i==bean.getMerchantCategory().size()-1){
                    buffer.append( bean.getMerchantCategory().get(i).getCategory_name());
                }else{
                    buffer.append( bean.getMerchantCategory().get(i).getCategory_name()+",");
                }
            }

            // A new horizontal layout manager and adapter are set on the nested list on every
            // bind, so a reused row stops showing the previous item's banners.
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            OrganListImgRecycleAdapter recycleAdapter =
                    new OrganListImgRecycleAdapter(mContext, bean.getBanner(), R.layout.item_organ_detail_firstpage);
            mRecyclerView.setAdapter(recycleAdapter);
            mTvLessonType.setText(buffer.toString());
        }
    }
}
