/*
 * Fills each cell of a list-view menu with an icon and a name from a MineFragmentMenuBean list;
 * the CommonAdapter base inflates the given layout and calls convert once per cell.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.MineFragmentMenuBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MineFragmentMenuAdapter extends CommonAdapter<MineFragmentMenuBean> {



    private Context context;
    public MineFragmentMenuAdapter(Context context, int layoutId, List<MineFragmentMenuBean> datas) {
        super(context, layoutId, datas);
        this.context=context;
    }
    @Override
    protected void convert(ViewHolder holder, MineFragmentMenuBean dataBean, int position) {

        ImageView imageView=holder.getConvertView().findViewById(R.id.item_home_one_menu_img);
        TextView textView=holder.getConvertView().findViewById(R.id.item_home_one_menu_name);

        // The bean's layout id value is turned into an Integer so Glide loads it as a drawable
        // resource, with a placeholder shown until it is ready.
        Glide.with(context).load(Integer.valueOf(dataBean.getLayoutId())).asBitmap().placeholder(R.mipmap.not_img_50x50).into(imageView);

        textView.setText(dataBean.getName());

    }
}
