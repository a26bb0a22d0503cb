/*
 * Shows an organization's user comments in a RecyclerView. onBindViewHolder masks each nickname
 * before display and puts its first character in a separate tag view. It passes the grade through
 * Float.valueOf to set the star bar, then fills the content, creation time and picture count. The
 * static ViewHolder caches the six views of the layout inflated in onCreateViewHolder. A null list
 * gives zero items.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.view.RatingBar;

import java.util.List;

public class OrganDetailEvaluateRecycleAdapter extends RecyclerView.Adapter<OrganDetailEvaluateRecycleAdapter.ViewHolder> {
    private Context context;
    private List<OrganDetailScorllBean.DataBean.CommentBean.CommentListBean> mlist;

    public OrganDetailEvaluateRecycleAdapter(Context context, List<OrganDetailScorllBean.DataBean.CommentBean.CommentListBean> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organ_detail_evaluate, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        OrganDetailScorllBean.DataBean.CommentBean.CommentListBean commentListBean = mlist.get(i);
        // Masking keeps the first character and, for names longer than two characters, the last
        // one, with a single star between them. For example, "Alice" becomes "A*e", "Bo" becomes
        // "B*", and "X" stays "X".
        String nickname = commentListBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // The first character is shown on its own in the name tag view, whatever the length of
            // the name.
            String substring = nickname.substring(0, 1);
            viewHolder.mTvNameTag.setText(substring);
            if (nickname.length() == 1) {
                viewHolder.mTvName.setText(nickname);
            } else if (nickname.length() == 2) {
                viewHolder.mTvName.setText(substring + "*");
            } else if (nickname.length() > 2) {
                // substring(length - 1, length) is the last character. The middle collapses to one
                // star however long the name is.
                String substring1 = nickname.substring(nickname.length() - 1, nickname.length());
                viewHolder.mTvName.setText(substring + "*" + substring1);
            }

        }

        // Float.valueOf turns the grade into the float that setStar takes.
        viewHolder.mRatingbar.setStar(Float.valueOf(commentListBean.getGrade()));
        viewHolder.mTvContent.setText(commentListBean.getContent());
        viewHolder.mTvTime.setText(commentListBean.getCreated_at());
        // The picture count is followed by a fixed suffix.
        viewHolder.mTvImgNum.setText(commentListBean.getPic_count() + "张图片");

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvNameTag;
        private TextView mTvName;
        private TextView mTvContent;
        private RatingBar mRatingbar;
        private TextView mTvTime;
        private TextView mTvImgNum;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTvNameTag = (TextView) itemView.findViewById(R.id.tv_name_tag);
            this.mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            this.mRatingbar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            this.mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.mTvImgNum = (TextView) itemView.findViewById(R.id.tv_img_num);
        }
    }
}
