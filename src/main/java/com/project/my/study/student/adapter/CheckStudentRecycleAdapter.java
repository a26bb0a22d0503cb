/*
 * Shows a student list in a RecyclerView with an empty-state placeholder. getItemCount and
 * getItemViewType work together: with no students they report one TYPE_EMPTY item, which
 * onCreateViewHolder inflates as a bare placeholder. Otherwise every position is a TYPE_NORMAL
 * row, bound with name, sex and mobile from mlist.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.CheckStudentListBean;

import java.util.List;

public class CheckStudentRecycleAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final int TYPE_EMPTY = 0;
    public final int TYPE_NORMAL = 1;
    private Context context;
    private List<CheckStudentListBean.DataBeanX.DataBean> mlist;

    public CheckStudentRecycleAdapter(Context context, List<CheckStudentListBean.DataBeanX.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        if (viewType == TYPE_EMPTY) {
            view = LayoutInflater.from(context).inflate(R.layout.recycleview_empty_list, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; this
            // holder has nothing to bind.
            vh = new RecyclerView.ViewHolder(view) {
            };
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_check_stu_list, parent, false);
            vh = new MyCheckStuHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the placeholder row, where mlist.get(0) would throw on the
        // empty list.
        if (holder instanceof MyCheckStuHolder) {
            CheckStudentListBean.DataBeanX.DataBean dataBean = mlist.get(position);
            ((MyCheckStuHolder) holder).mTvName.setText(dataBean.getStudent_name());
            // Sex code 1 maps to 男; any other value shows 女.
            if (dataBean.getSex() == 1) {
                ((MyCheckStuHolder) holder).mTvSex.setText("男");
            } else {
                ((MyCheckStuHolder) holder).mTvSex.setText("女");
            }
            ((MyCheckStuHolder) holder).mTvPhoneNum.setText(dataBean.getMobile());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // mlist must be non-null, and since only its size is checked, every position gets the same
        // type.
        if (mlist.size() <= 0) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports 1 item so the placeholder appears: 0 students gives 1 item,
        // and 3 students gives 3.
        return mlist.size() <= 0 ? 1 : mlist.size();
    }

    public static class MyCheckStuHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private TextView mTvSex;
        private TextView mTvPhoneNum;

        public MyCheckStuHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvSex = itemView.findViewById(R.id.tv_sex);
            mTvPhoneNum = itemView.findViewById(R.id.tv_phone_num);
        }
    }
}
