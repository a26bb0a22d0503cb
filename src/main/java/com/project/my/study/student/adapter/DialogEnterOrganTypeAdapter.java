package com.project.my.study.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;

import java.util.List;

//选择机构大类
public class DialogEnterOrganTypeAdapter extends BaseAdapter {

    /**
     * Labels shown as rows, one per entry; getView reads them straight from this list, so it must
     * not be null.
     */
    private List<String> strings;
    private Context context;

    public DialogEnterOrganTypeAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        }
    }

    /**
     * Styles a row's TextView as selected (true) or plain (false). getView only sets text and
     * never resets the background or color, so the style stays on that view object and moves with
     * it when the view is recycled for another position.
     */
    public void changeState(TextView textView, Boolean state) {
        if (state) {
            textView.setBackgroundResource(R.drawable.shape_corner_3_soild_ffefeb);
            textView.setTextColor(Color.parseColor("#FF3C00"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_corner_3_soild_f7f7f7);
            textView.setTextColor(Color.parseColor("#222222"));
        }
        // Redraws the visible rows; getView rewrites their text but keeps this style.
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
