/*
 * Lists check-in records in a RecyclerView and shows a single placeholder row when there are none.
 * getItemCount and getItemViewType agree on the empty case. An empty list gives one row of type
 * TYPE_EMPTY, which onCreateViewHolder fills with the empty layout. Any other list gives one
 * TYPE_NORMAL row per record, bound by onBindViewHolder.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.ReportRecordListBean;

import java.util.List;

public class ReportRecordRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReportRecordListBean.DataBeanX.DataBean> mList;
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;

    public ReportRecordRecycleAdapter(Context context, List<ReportRecordListBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_EMPTY) {
            view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // placeholder view.
            holder = new RecyclerView.ViewHolder(view) {
            };

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_report_record, parent, false);
            holder = new RePortViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder holder is not a RePortViewHolder, so nothing is bound for it and
        // mList.get is never called on an empty list.
        if (holder instanceof RePortViewHolder) {

            ReportRecordListBean.DataBeanX.DataBean bean = mList.get(position);
            RePortViewHolder mHolder = (RePortViewHolder) holder;

            // Every record gets the same fixed title; only the time and the class-hour text vary.
            mHolder.mTvName.setText("打卡");
            mHolder.mTvTime.setText(bean.getCreated_at());
            // Concatenating with an empty string converts the class-hour value to text before it
            // is set.
            mHolder.mTvClassNum.setText(""+bean.getCurrent_class_hour());

        }
    }

    @Override
    public int getItemCount() {
        // With zero records the count is 1, so the placeholder row appears. For example, 0 records
        // give 1 row, and 4 records give 4 rows.
        if (mList.size() <= 0) {
            return 1;
        } else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() <= 0) {
            return TYPE_EMPTY;
        } else
            return TYPE_NORMAL;
    }

    static class RePortViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvClassNum;

        RePortViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvClassNum = view.findViewById(R.id.tv_class_num);
        }
    }

}
