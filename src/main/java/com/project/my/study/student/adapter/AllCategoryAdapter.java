/*
 * Lists top-level categories, each row pairing a parent name with a nested grid of its child
 * categories. Each row's tint cycles through three colours by position. Every bind builds a fresh
 * ChildCategoryAdapter for the inner AllGridView and passes it the row position and the top-level
 * label, so a tapped child can pick its target screen and colour. Rows are recycled through a
 * tag-stored ViewHolder.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.AllGridView;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<HomeTitleBean.DataBean> mlist;
    /**
     * Top-level label forwarded unchanged to every ChildCategoryAdapter, which compares it to
     * fixed strings to choose the activity to open.
     */
    private String OneLevelCategory;

    public AllCategoryAdapter(Context context, List<HomeTitleBean.DataBean> mlist,String OneLevelCategory) {
        this.context = context;
        this.mlist = mlist;
        this.OneLevelCategory = OneLevelCategory;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so mlist must be non-null before the list is shown.
        return mlist.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_category,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView,position);
        return convertView;
    }

    private class ViewHolder {
        private View mV1;
        private TextView mTvCategoryParent;
        private View mV2;
        private AllGridView mGvChildCategory;

        public ViewHolder(View view) {
            mV1 = view.findViewById(R.id.v1);
            mTvCategoryParent = view.findViewById(R.id.tv_category_parent);
            mV2 = view.findViewById(R.id.v2);
            mGvChildCategory = view.findViewById(R.id.gv_child_category);
        }

        public void setDate(View view,final int position) {
            mTvCategoryParent.setText(mlist.get(position).getCategory_name());
            // Position modulo 3 picks one of three tints for both divider views: positions 0, 3
            // and 6 share the first, and position 4 gets the second. ChildCategoryAdapter applies
            // the same modulo to the same position, so child tiles match their parent row.
            if (position % 3 == 0) {
                mV1.setBackgroundColor(Color.parseColor("#F7F8FA"));
                mV2.setBackgroundColor(Color.parseColor("#F7F8FA"));
            } else if (position % 3 == 1) {
                mV1.setBackgroundColor(Color.parseColor("#FFF8EF"));
                mV2.setBackgroundColor(Color.parseColor("#FFF8EF"));
            } else if (position % 3 == 2) {
                mV1.setBackgroundColor(Color.parseColor("#F0FBFD"));
                mV2.setBackgroundColor(Color.parseColor("#F0FBFD"));
            }
            // A null or empty child list still gets an adapter over a new empty list. That adapter
            // replaces any adapter left on a recycled row, so children from another category are
            // not shown.
            List<HomeTitleBean.DataBean.ChildlistBean> childlist = mlist.get(position).getChildlist();
            if (childlist != null && childlist.size() > 0) {
                ChildCategoryAdapter childCategoryAdapter = new ChildCategoryAdapter(context, childlist,position,OneLevelCategory);
                mGvChildCategory.setAdapter(childCategoryAdapter);
            }else {
                List<HomeTitleBean.DataBean.ChildlistBean> childlists = new ArrayList<>();
                ChildCategoryAdapter childCategoryAdapter = new ChildCategoryAdapter(context, childlists,position,OneLevelCategory);
                mGvChildCategory.setAdapter(childCategoryAdapter);
            }

        }
    }
}
