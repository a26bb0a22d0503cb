/*
 * Lists an organization's other branch schools and gives each row two actions. getView recycles
 * rows through a ViewHolder kept in the view tag, and binding fills the school name, the distance
 * in parentheses and the address. The address icon splits the item's coordinate string on a comma
 * and opens a navigation dialog. The phone icon starts a call. Each icon shows a short toast when
 * its data is empty. The Activity given to the constructor is the one passed to the navigation,
 * call and toast helpers.
 */
package com.project.my.study.student.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.OrganBranchListBean;
import com.project.my.study.student.util.NavigationAndMakePhoneUtils;
import com.project.my.study.student.util.ToastCustom;

import java.util.List;

public class OrganBranchBaseAdapter extends BaseAdapter {
    private Activity context;
    private List<OrganBranchListBean.DataBeanX.BranchBean.DataBean> mlist;

    public OrganBranchBaseAdapter(Activity context, List<OrganBranchListBean.DataBeanX.BranchBean.DataBean> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return mlist == null ? 0 : mlist.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_organ_other_school, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setDate(view, i);
        return view;
    }

    private class ViewHolder {
        private ImageView mImage;
        private TextView mTvSchoolName;
        private TextView mTvSchoolDistance;
        private TextView mTvSchoolAddress;
        private ImageView mIvTel;
        private ImageView mIvAddress;


        public ViewHolder(View v) {
            this.mImage = (ImageView) v.findViewById(R.id.image);
            this.mTvSchoolName = (TextView) v.findViewById(R.id.tv_school_name);
            this.mTvSchoolDistance = (TextView) v.findViewById(R.id.tv_school_distance);
            this.mTvSchoolAddress = (TextView) v.findViewById(R.id.tv_school_address);
            this.mIvTel = (ImageView) v.findViewById(R.id.iv_tel);
            this.mIvAddress = (ImageView) v.findViewById(R.id.iv_address);
        }

        public void setDate(View view, final int position) {
            this.mTvSchoolName.setText(mlist.get(position).getSchool_name());
            // The distance is wrapped in parentheses, so a value of 3km is shown as (3km).
            this.mTvSchoolDistance.setText("(" + mlist.get(position).getDistance() + ")");
            this.mTvSchoolAddress.setText(mlist.get(position).getAddress());
            // Both listeners are replaced on every bind, so a recycled row's icons act on its
            // current position. The position is captured final, and the item is read from mlist
            // again when the icon is tapped.
            this.mIvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String coordinate = mlist.get(position).getCoordinate();
                    if (!TextUtils.isEmpty(coordinate)) {
                        // The coordinate is read as latitude first, then longitude. For example,
                        // "30.5,114.3" gives latitude 30.5 and longitude 114.3, which the dialog
                        // receives in longitude, latitude order. A string without a comma gives
                        // one part, and the tap does nothing.
                        String[] split = coordinate.split(",");
                        if (split.length > 1) {
                            String latitude = split[0];
                            String longitude = split[1];
                            NavigationAndMakePhoneUtils.showNavigationDialog(context, mlist.get(position).getAddress(),
                                    longitude, latitude);

                        }
                    } else {
                        // The toast appears only when the coordinate is null or empty.
                        ToastCustom.getInstance(context).show("无法获取目标经纬度", 1500);
                    }
                }
            });

            this.mIvTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty phone number shows a toast instead of starting a call.
                    if (!TextUtils.isEmpty(mlist.get(position).getLinktel())) {
                        NavigationAndMakePhoneUtils.makePhone(context, mlist.get(position).getLinktel());
                    } else {
                        ToastCustom.getInstance(context).show("暂无联系方式", 1500);
                    }
                }
            });
        }

    }
}
