/*
 * Fills each row of a list widget with one student comment: a masked nickname with its first
 * character as a badge, a star rating, the creation time, the text and, when the comment has
 * pictures, a horizontal image strip. getView inflates a row only when no recycled view is given,
 * keeps a ViewHolder in the view's tag, and lets that holder bind the item at the position from
 * the list passed to the constructor.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.OrganStudentCommentBean;
import com.project.my.study.student.view.RatingBar;

import java.util.List;

public class OrganStudentCommentBaseAdapter extends BaseAdapter {
    private Context context;
    private List<OrganStudentCommentBean.DataBeanX.CommentListBean.DataBean> mList;

    public OrganStudentCommentBaseAdapter(Context context, List<OrganStudentCommentBean.DataBeanX.CommentListBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget never asks for a row to be drawn.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // With no recycled view, the row layout is inflated against the parent without attaching
        // it, and its holder is stored as the tag. A recycled view reuses the holder found in its
        // tag, so the findViewById lookups run once per row view and not on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_organ_student_comment, viewGroup, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.setDate(convertView, i);
        return convertView;
    }

    /**
     * Holds the child views of one row, looked up once in the constructor and then rebound to a
     * new position on each getView call.
     */
    private class ViewHolder {
        private TextView mTvNameTag;
        private TextView mTvName;
        private RatingBar mRatingbar;
        private TextView mTvTime;
        private TextView mTvContent;
        private RecyclerView mRecyclerView;

        public ViewHolder(View parentView) {
            mTvNameTag = parentView.findViewById(R.id.tv_name_tag);
            mTvName = parentView.findViewById(R.id.tv_name);
            mRatingbar = parentView.findViewById(R.id.ratingbar);
            mTvTime = parentView.findViewById(R.id.tv_time);
            mTvContent = parentView.findViewById(R.id.tv_content);
            mRecyclerView = parentView.findViewById(R.id.recyclerView);
        }

        public void setDate(View convertView, int position) {
            final OrganStudentCommentBean.DataBeanX.CommentListBean.DataBean bean = mList.get(position);
            String nickName = bean.getNickname();
            // Masks the nickname. The badge always gets the first character. A one-character name
            // is shown whole, two characters become the first plus "*", and longer names keep the
            // first and last characters around a single "*". For example, "abcd" gives badge "a"
            // and name "a*d", and "ab" gives "a*".
            if(!TextUtils.isEmpty(nickName)){
                String name = nickName.substring(0, 1);
                mTvNameTag.setText(name);
                if(nickName.length() == 1){
                    mTvName.setText(nickName);
                }else if(nickName.length() == 2){
                    mTvName.setText(name+"*");
                }else if(nickName.length() > 2){
                    String substring1 = nickName.substring(nickName.length() - 1, nickName.length());
                    mTvName.setText(name+"*"+substring1);
                }
            }
            mRatingbar.setStar(bean.getGrade());
            mTvTime.setText(bean.getCreated_at());
            mTvContent.setText(bean.getContent());
            // A new horizontal layout manager and image adapter are built on every bind, because a
            // recycled holder may last have shown another comment's pictures. With no pictures the
            // strip is set to GONE, so it takes no space in the row.
            if(bean.getPics() != null && bean.getPics().size() > 0 ){
                //设置RecyclerView 布局管理器
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(layoutManager);
                OrganListImgRecycleAdapter mOrganListImgRecycleAdapter = new OrganListImgRecycleAdapter(context, bean.getPics(), R.layout.item_student_comment_image);
                mRecyclerView.setAdapter(mOrganListImgRecycleAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }

    }
}
