/*
 * Renders a list of activities in a ListView. Each row shows a picture loaded with Glide, the
 * activity name, the start time, the address and a status text. getView inflates a row only when
 * no recycled view is offered, and it keeps the row's ViewHolder in the view's tag. Every field is
 * set again on each bind, so a reused row shows only the current item's values.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.MineActionListBean;
import com.project.my.study.student.util.RoundImageView;

import java.util.List;

public class MineActionListAdapter extends BaseAdapter {

    private Context context;
    private List<MineActionListBean.DataBeanX.DataBean> mList;

    public MineActionListAdapter(Context context,List<MineActionListBean.DataBeanX.DataBean> mList){
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly
        // here.
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_mine_action_list,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // The holder binds by position straight from the backing list, so changes to that list
        // appear on the next getView call.
        holder.setDate(convertView,position);
        return convertView;
    }

    private class ViewHolder{
        private RoundImageView ivHead;
        private TextView tvTitle,itemEventTime,itemAddress,itemEventBtn;

        public ViewHolder(View v){
            ivHead = v.findViewById(R.id.iv_head);
            tvTitle = v.findViewById(R.id.tv_title);
            itemEventTime = v.findViewById(R.id.item_event_time);
            itemAddress = v.findViewById(R.id.item_address);
            itemEventBtn = v.findViewById(R.id.item_event_btn);
        }

        public void setDate(View v,int position){
            MineActionListBean.DataBeanX.DataBean item = mList.get(position);
            // The placeholder head icon covers the picture while the image loads, which also hides
            // the previous item's picture in a recycled row.
            Glide.with(context)
                    .load(item.getPic())
                    .asBitmap()
                    .placeholder(R.mipmap.head_icon)
                    .into(ivHead);
            tvTitle.setText(item.getActivity_name());
            itemEventTime.setText(item.getStart_time());
            itemAddress.setText(item.getAddress());
            // The button label is taken directly from the item's status text, not built from a
            // status code.
            itemEventBtn.setText(item.getStatus_text());
        }
    }
}
