/*
 * Adapter for the child column of the category popup, showing a replaceable array of labels with
 * one highlighted row. The popup swaps the array with setDatas and moves the highlight with
 * setSelectedPosition. Both changes show once the list redraws, for example after
 * notifyDataSetChanged.
 */
package com.project.my.study.student.view.pull_down.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;

public class ChildrenCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private String[] str;
    /**
     * Highlighted row index, 0 by default, so the first row starts highlighted.
     */
    private int pos;

    public ChildrenCategoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(String[] str){
        this.str = str;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list asks getView for no rows.
        if(str == null){
            return 0;
        }
        return str.length;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_up_children_category, null);
            viewHolder.tvChildrenCategoryName = (TextView) view.findViewById(R.id.tv_children_category_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvChildrenCategoryName.setText(str[i]);

        // Both branches set the text colour and the background, because a recycled row view may
        // still carry the other style.
        if (pos == i) {
            viewHolder.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.text_FF7000));
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.text_333));
            view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_FAFAFA));
        }
        return view;
    }

    private static class ViewHolder {
        private TextView tvChildrenCategoryName;
    }

    public void setSelectedPosition(int position) {
        this.pos = position;
    }
}
