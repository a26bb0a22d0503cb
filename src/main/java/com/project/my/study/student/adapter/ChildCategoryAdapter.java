/*
 * Renders the child categories of one top-level row as tappable tiles and opens a third-level list
 * screen on tap. The constructor reads a cached title list under "HomeTitleTag" via CacheUtils.
 * getView recycles tiles through a tag-held ViewHolder and tints each tile by the parent position
 * pos. Each tile's tap handler picks an activity from OneLevelCategory and passes the child and
 * parent indexes as extras.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.activity.OfflineLearnThirdListActivity;
import com.project.my.study.student.activity.OnlineLearnThirdListActivity;
import com.project.my.study.student.activity.OrganThirdListActivity;
import com.project.my.study.student.activity.TeacherThirdListActivity;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<HomeTitleBean.DataBean.ChildlistBean> datas;
    private int pos;
    private String OneLevelCategory;
    /**
     * Shared by all tiles and reassigned inside each tap handler, so it holds only the intent of
     * the latest tap.
     */
    private Intent intent;

    /**
     * Replaced by whatever CacheUtils returns, so this initial empty list remains only if that
     * read throws.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();

    public ChildCategoryAdapter(Context context, List<HomeTitleBean.DataBean.ChildlistBean> datas,int pos,String OneLevelCategory) {
        this.datas = datas;
        this.context = context;
        this.pos = pos;
        this.OneLevelCategory = OneLevelCategory;

        // Both reflective exceptions are caught and printed. Because clear runs before the read, a
        // failed read leaves CacheTitleLists as the empty initial list.
        try {
            CacheTitleLists.clear();
            CacheTitleLists = CacheUtils.getListData(context, "HomeTitleTag",0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // Drops the first cached entry, but only when the cache read returned a non-empty list.
        if (CacheTitleLists != null && !CacheTitleLists.isEmpty()) {
            CacheTitleLists.remove(0);
        }
    }

    @Override
    public int getCount() {
        // datas must be non-null; AllCategoryAdapter passes an empty list rather than null when a
        // category has no children.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_category,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView,position);
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout mLlChild;
        private TextView mTvChildName;

        public ViewHolder(View view) {
            mLlChild = view.findViewById(R.id.ll_child);
            mTvChildName = view.findViewById(R.id.tv_child_name);
        }

        public void setDate(View view,final int position) {
            if (datas.get(position).getCategory_name() != null){
                mTvChildName.setText(datas.get(position).getCategory_name());
            }
            // The tint depends on the parent row position pos, not the tile's own position, so all
            // tiles in a row share one drawable. pos % 3 follows the same cycle as
            // AllCategoryAdapter: pos 4 leaves remainder 1 and picks the _ff shape.
            if (pos % 3 == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.shape_corner_2_solid_f7);
                mLlChild.setBackground(drawable);
            }else if (pos % 3 == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.shape_corner_2_solid_ff);
                mLlChild.setBackground(drawable);
            }else if (pos % 3 == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.shape_corner_2_solid_f0);
                mLlChild.setBackground(drawable);
            }

            mLlChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OneLevelCategory selects one of four third-level list activities by exact
                    // string match; it must be non-null because equals is called on it.
                    if (OneLevelCategory.equals("机构")){
                        intent = new Intent(context, OrganThirdListActivity.class);
                    }else if (OneLevelCategory.equals("教师")){
                        intent = new Intent(context, TeacherThirdListActivity.class);
                    }else if (OneLevelCategory.equals("线上课程")){
                        intent = new Intent(context, OnlineLearnThirdListActivity.class);
                    }else if (OneLevelCategory.equals("实体课程")){
                        intent = new Intent(context, OfflineLearnThirdListActivity.class);
                    }
                    // The target screen receives the tile's own position as childIndex and the
                    // parent row position as ParentIndex; the tile at position 2 in row 1 sends 2
                    // and 1.
                    intent.putExtra("childIndex",position);
                    intent.putExtra("ParentIndex",pos);
                    context.startActivity(intent);
                }
            });
        }
    }
}
