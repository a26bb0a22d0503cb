/*
 * Shows saved delivery addresses in a list view, each row with a one-character badge, name, phone,
 * full address and an edit button. getView reuses recycled row views by keeping a ViewHolder in
 * the view's tag. ViewHolder.setDate then rebinds that holder from the caller's list at the given
 * position. The list passed to the constructor is read directly, so the caller's later changes
 * show after notifyDataSetChanged.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.activity.EditHarvestAddressActivity;
import com.project.my.study.student.bean.MineHarvestAddressListBean;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.view.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class MineHarvestAddressAdapter extends BaseAdapter {
    private Context context;
    private List<MineHarvestAddressListBean.DataBean> mlist;


    public MineHarvestAddressAdapter(Context context, List<MineHarvestAddressListBean.DataBean> mlist) {

        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * getItem and getItemId give null and 0 for every row, so rows are identified only by
     * position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_harvest_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.setDate(convertView, position);
        return convertView;
    }


    private class ViewHolder {
        private TextView mTvImgName;
        private TextView mTvName;
        private TextView mTvPhone;
        private TagTextView mTvAddress;
        private TextView mTvEdit;

        public ViewHolder(View view) {

            mTvImgName = view.findViewById(R.id.tv_img_name);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPhone = view.findViewById(R.id.tv_phone);
            mTvAddress = view.findViewById(R.id.tv_address);
            mTvEdit = view.findViewById(R.id.tv_edit);
        }


        public void setDate(View convertView, final int position) {

            final MineHarvestAddressListBean.DataBean bean = mlist.get(position);

            // A null name leaves both name views as they were last bound. Otherwise the first
            // character becomes the badge text, so a name starting with L shows L.
            if (bean.getName() != null) {
                String img_name_tiele = bean.getName().substring(0, 1);
                mTvImgName.setText(img_name_tiele);
                mTvName.setText(bean.getName());
            }

            mTvPhone.setText(bean.getTel());

            // defaultX 1 marks the default address, which gets a single 默认 tag through the tag
            // view. In both branches the text is the area followed directly by the address, with
            // no separator.
            if (bean.getDefaultX() == 1) {
                List<String> list = new ArrayList<>();
                list.add("默认");
                mTvAddress.setViewContentAndTag(R.layout.view_tag, bean.getArea() + bean.getAddress(), list);
            } else {
                mTvAddress.setText(bean.getArea() + bean.getAddress());
            }


            // The listener is replaced on each bind so it captures the current row's bean, which
            // is passed along with request code 1013.
            mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentMethod.getInstance().startReultThree(context, EditHarvestAddressActivity.class, 1013, bean);
                }
            });

        }


    }


}
