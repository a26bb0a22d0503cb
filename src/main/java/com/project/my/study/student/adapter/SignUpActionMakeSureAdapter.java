/*
 * Shows a read-only confirmation list of the filled-in sign-up fields in a ListView, one
 * title/value row per MakeSureSignUpFormBean. Rows of type "image" show a tap-to-view label in
 * place of the stored value. Tapping that label passes BaseUrl.imageUrl followed by the value to
 * the hosting Context, which has to implement OnCheckBigImageClickListener.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.MakeSureSignUpFormBean;

import java.util.List;

public class SignUpActionMakeSureAdapter extends BaseAdapter {
    private Context context;
    private List<MakeSureSignUpFormBean> mlist;
    private OnCheckBigImageClickListener listener;

    public SignUpActionMakeSureAdapter(Context context, List<MakeSureSignUpFormBean> mlist) {
        this.context = context;
        this.mlist = mlist;
        // Throws ClassCastException if the context does not implement the listener.
        listener=(OnCheckBigImageClickListener) context;
    }

    @Override
    public int getCount() {
        // The list is not null-checked here, so it has to be non-null.
        return mlist.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated once and its holder kept in the view's tag. Recycled rows fetch the
        // holder from the tag, and setDate rebinds every field for the new position.
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_up_action_make_sure, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setDate(convertView, position);
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvKey;
        private TextView mTvValue;

        public ViewHolder(View view) {
            mTvKey = view.findViewById(R.id.tv_key);
            mTvValue = view.findViewById(R.id.tv_value);
        }

        public void setDate(View view, final int position) {

            final MakeSureSignUpFormBean bean = mlist.get(position);

            if (bean.getType().equals("image")) {
                mTvKey.setText(bean.getTitle());
                mTvValue.setText("点击查看");
            } else {
                mTvKey.setText(bean.getTitle());
                mTvValue.setText(bean.getValue());
            }
            // The listener is replaced on every bind, so a recycled row never acts on the bean it
            // showed before. For non-image rows the click does nothing.
            mTvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.getType().equals("image")){
                        // The stored value is appended to the base URL as is, with no separator
                        // added.
                        listener.OnCheckImageClick(BaseUrl.imageUrl+bean.getValue());
                    }
                }
            });
        }
    }

    public interface OnCheckBigImageClickListener{
        void OnCheckImageClick(String imageUrl);
    }

}
