/*
 * Binds each organisation in the search results into the organisation row: logo, name, score,
 * comment count and distance.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.SearchOrganOrTeacherListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//搜索结果的机构列表，行布局同 OrganListAdapter
public class SearchOrganAdapter extends CommonAdapter<SearchOrganOrTeacherListBean.DataBeanX.DataBean> {

    public SearchOrganAdapter(Context context, List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> list) {
        super(context, R.layout.organ_list_item, list);
    }

    @Override
    protected void convert(ViewHolder holder, SearchOrganOrTeacherListBean.DataBeanX.DataBean bean, int position) {
        Glide.with(mContext).load(bean.getLogo()).asBitmap().placeholder(R.mipmap.not_img_50x50)
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_organ_name, bean.getMerchant_name());
        // A score of 4.5 shows as "4.5分".
        holder.setText(R.id.tv_organ_score, bean.getScore() + "分");
        // A count of 12 shows as "12条评论".
        holder.setText(R.id.tv_comment_num, bean.getComment_num() + "条评论");
        // The distance is shown as it is, with no unit added.
        holder.setText(R.id.tv_distance, "" + bean.getDistance_km());
    }
}
