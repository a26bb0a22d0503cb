/*
 * Lists an organization's branch schools in a RecyclerView, each row showing the school name, its
 * distance and its address. A phone icon on each row dials the branch's contact number. The list
 * and an Activity are stored by the constructor. onCreateViewHolder inflates
 * item_organ_detail_school, and onBindViewHolder fills the texts, hides the divider on the last
 * row and sets the phone icon's listener.
 */
package com.project.my.study.student.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.NavigationAndMakePhoneUtils;

import java.util.List;

public class OrganDetailSchoolRecleAdapter extends RecyclerView.Adapter<OrganDetailSchoolRecleAdapter.ViewHolder> {
    private List<OrganDetailScorllBean.DataBean.BranchBean.BranchListBean> mlist;
    /**
     * Kept as an Activity because makePhone receives it when the phone icon is tapped.
     */
    private Activity context;


    public OrganDetailSchoolRecleAdapter(Activity context, List<OrganDetailScorllBean.DataBean.BranchBean.BranchListBean> organDetailScorllBean) {
        this.context = context;
        mlist = organDetailScorllBean;
    }

    @Override
    public OrganDetailSchoolRecleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context, attachToRoot false, since RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organ_detail_school, parent, false);
        OrganDetailSchoolRecleAdapter.ViewHolder viewHolder = new OrganDetailSchoolRecleAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrganDetailSchoolRecleAdapter.ViewHolder holder, int position) {
        // Final so the phone listener reads the number of the branch bound to this row.
        final OrganDetailScorllBean.DataBean.BranchBean.BranchListBean bean = mlist.get(position);
        holder.mTvSchoolName.setText(bean.getSchool_name());
        // The distance from getDistance_km is placed inside a fixed label as given, with no unit
        // or rounding added here.
        holder.mTvDistance.setText("距您（" + bean.getDistance_km() + ")");
        holder.mTvAddress.setText(bean.getAddress());
        // Only the last row hides its divider. INVISIBLE keeps the line's space, so that row keeps
        // the same height as the others.
        if (position == mlist.size() - 1) {
            holder.mViewLine.setVisibility(View.INVISIBLE);
        }
        // The listener sits on the phone icon alone, so tapping elsewhere on the row does nothing.
        holder.mIvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //流程：跳转到系统拨号
                if (!TextUtils.isEmpty(bean.getLinktel())) {
                    // A null or empty number is ignored, so the tap then has no effect. Otherwise
                    // the number is handed to makePhone unchanged.
                    NavigationAndMakePhoneUtils.makePhone(context, bean.getLinktel());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads from it.
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPic;
        private TextView mTvSchoolName;
        private TextView mTvDistance;
        private TextView mTvAddress;
        private ImageView mIvTel;
        private View mViewLine;

        public ViewHolder(View view) {
            super(view);
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            mTvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
            mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mIvTel = (ImageView) view.findViewById(R.id.iv_tel);
            mViewLine = (View) view.findViewById(R.id.view_line);
        }
    }
}
