/*
 * Shows a list of strings as selectable tags, one TextView per row, styled orange on a light
 * background when selected and dark grey on grey otherwise. Selection is kept as a set of row
 * positions. changeState adds or removes the position tagged on a TextView, and getView reads that
 * set to restyle every row it binds, so a recycled view never keeps another row's look.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

//选择机构大类
public class DialogEnterOrganTypeAdapter extends BaseAdapter {

    private List<String> strings;
    private Context context;
    /**
     * Holds indexes into strings, not the strings themselves. Because it is a HashSet, selecting a
     * row twice records it once, and removing a row that is not selected does nothing.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public DialogEnterOrganTypeAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a row is inflated and its holder
        // cached in the tag. Otherwise the cached holder is reused, so findViewById runs only once
        // per created view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_enter_organ_type,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    private class ViewHolder {
        private TextView mTvType;

        public ViewHolder(View convertView) {
            mTvType = (TextView) convertView.findViewById(R.id.tv_type);
        }

        public void setDate(View convertView, final int position) {
            mTvType.setText(strings.get(position));
            // changeState reads this position tag to know which row a tapped TextView belongs to.
            mTvType.setTag(position);
            // Example: after changeState marks position 2, binding row 2 gives the orange style,
            // and a view recycled from row 2 into row 5 gets the grey style back.
            boolean selected = selectedPositions.contains(position);
            mTvType.setBackgroundResource(selected ? R.drawable.shape_corner_3_soild_ffefeb
                    : R.drawable.shape_corner_3_soild_f7f7f7);
            mTvType.setTextColor(Color.parseColor(selected ? "#FF3C00" : "#222222"));
        }
    }

    /**
     * Styles a row's TextView as selected (true) or plain (false). The state is recorded for the
     * row's position, and getView reapplies the style by position when a view is recycled.
     */
    public void changeState(TextView textView, Boolean state) {
        Object tag = textView.getTag();
        // A TextView without an Integer tag is still restyled below, but no position is recorded
        // for it.
        if (tag instanceof Integer) {
            if (state) {
                selectedPositions.add((Integer) tag);
            } else {
                selectedPositions.remove(tag);
            }
        }
        if (state) {
            textView.setBackgroundResource(R.drawable.shape_corner_3_soild_ffefeb);
            textView.setTextColor(Color.parseColor("#FF3C00"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_corner_3_soild_f7f7f7);
            textView.setTextColor(Color.parseColor("#222222"));
        }
        // Redraws the visible rows; getView rewrites their text and style by position.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
