/*
 * Adapter for the parent column of the category popups, one row per label, with a single
 * highlighted row index. In the child-table form, rows whose child array is non-empty get a
 * trailing triangle icon, in a selected or a plain variant. In the flag form, and for rows without
 * children, no icon is drawn. The popup reads the highlighted index back with getPos to pair it
 * with a child pick.
 */
package com.project.my.study.student.view.pull_down.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;

public class ParentCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private String[] str;
    /**
     * Null unless the child-table constructor is used. getView treats null as no row having
     * children.
     */
    private String[][] childString = null;
    private boolean show =false;
    /**
     * Highlighted row, 0 by default, so the first row starts highlighted.
     */
    private int pos;

    public ParentCategoryAdapter(Context mContext, String[] str, String[][] childString) {
        this.mContext = mContext;
        this.str = str;
        this.childString = childString;
    }

    public ParentCategoryAdapter(Context mContext, String[] str, boolean show){
        this.mContext = mContext;
        this.str = str;
        this.show = show;
    }

    @Override
    public int getCount() {
        return str.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_up_parent_category, null);
            viewHolder.tvParentCategoryName = (TextView) view.findViewById(R.id.tv_parent_category_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvParentCategoryName.setText(str[i]);
        // Child arrays are indexed by the same row number as the labels, so the table needs at
        // least as many rows as str.
        if(childString != null && childString[i] != null && childString[i].length>0){
            if (pos == i) {
                viewHolder.tvParentCategoryName.setTextColor(mContext.getResources().getColor(R.color.text_FF7000));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_FAFAFA));
                Drawable selectDraw = mContext.getResources().getDrawable(R.mipmap.triangle1_cion_sele);
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // first set to the icon's own minimum size.
                selectDraw.setBounds(0, 0, selectDraw.getMinimumWidth(), selectDraw.getMinimumHeight());
                viewHolder.tvParentCategoryName.setCompoundDrawables(null, null, selectDraw, null);
            } else {
                viewHolder.tvParentCategoryName.setTextColor(mContext.getResources().getColor(R.color.text_333));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                Drawable draw = mContext.getResources().getDrawable(R.mipmap.triangle1_cion);
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                viewHolder.tvParentCategoryName.setCompoundDrawables(null, null, draw, null);
            }
        }else{
            if (pos == i) {
                viewHolder.tvParentCategoryName.setTextColor(mContext.getResources().getColor(R.color.text_FF7000));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_FAFAFA));
                // Clearing the icons is needed here because a recycled row view may still show the
                // triangle from a row that had children.
                viewHolder.tvParentCategoryName.setCompoundDrawables(null, null, null, null);
            } else {
                viewHolder.tvParentCategoryName.setTextColor(mContext.getResources().getColor(R.color.text_333));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvParentCategoryName.setCompoundDrawables(null, null, null, null);
            }
        }
        return view;
    }

    private static class ViewHolder {
        private TextView tvParentCategoryName;
    }

    /**
     * Only stores the index. The change shows when rows are next built, so callers notify the list
     * when it must redraw at once.
     */
    public void setSelectedPosition(int position) {
        this.pos = position;
    }
    public int getPos(){
        return pos;
    }
}
