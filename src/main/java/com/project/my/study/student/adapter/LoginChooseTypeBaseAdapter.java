/*
 * Shows a list of category names as tappable labels and records which ones the user has selected.
 * getView reuses row views through a ViewHolder kept in the view's tag and rebinds it on every
 * call. Each holder's click listener flips the label's selected state and adds or removes an entry
 * in the shared map from position to category id. Callers read the result back through getHashMap.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeTitleBean;

import java.util.HashMap;
import java.util.List;

public class LoginChooseTypeBaseAdapter extends BaseAdapter {

    private Context context;
    private List<HomeTitleBean.DataBean> mlist;
    /**
     * Keys are list positions and values are the id of the category at that position. The presence
     * of a key is what marks a row as selected whenever that row is bound again.
     */
    private HashMap<Integer,Integer> hashMap=new HashMap<>();

    public LoginChooseTypeBaseAdapter(Context context,List<HomeTitleBean.DataBean> mlist){
        this.context=context;
        this.mlist=mlist;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mlist==null?0:mlist.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.login_label_choose_checkbox,viewGroup,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setDate(convertView,position);
        return convertView;
    }

    public HashMap<Integer,Integer> getHashMap(){
        if (hashMap==null){
            return null;
        }
        return hashMap;
    }

    private class ViewHolder {

        private TextView mTvContent;

        public ViewHolder(View v) {
            mTvContent=v.findViewById(R.id.tv_content);
        }

        public void setDate(View v, final int position){

            mTvContent.setText(mlist.get(position).getCategory_name());
            // Selection is restored from the map, not from the recycled view, so a reused row
            // never keeps the highlight of the position it showed before.
            mTvContent.setSelected(hashMap.containsKey(position));
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, tapping row 2 whose category id is 7 stores 2→7. Tapping it
                    // again clears the selected flag and removes key 2.
                    if (mTvContent.isSelected()){
                        mTvContent.setSelected(false);
                        if (hashMap.get(position)!=null){
                            hashMap.remove(position);
                        }
                    }else{
                        mTvContent.setSelected(true);
                        // Putting the same position again simply overwrites its id, so a position
                        // never appears twice in the map.
                        hashMap.put(position,mlist.get(position).getId());
                    }
                }
            });

        }
    }
}
