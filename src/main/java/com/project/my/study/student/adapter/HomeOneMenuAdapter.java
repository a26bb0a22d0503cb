/*
 * Binds each icon-category entry of the home data into a cell of an AbsListView through the
 * CommonAdapter base, which recycles cells and calls convert once per shown position.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeOneRecBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HomeOneMenuAdapter extends CommonAdapter<HomeOneRecBean.DataBean.NewIconCategoryBean> {


    private Context context;

    public HomeOneMenuAdapter(Context context, int layoutId, List<HomeOneRecBean.DataBean.NewIconCategoryBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeOneRecBean.DataBean.NewIconCategoryBean newIconCategoryBean, int i) {
        // Both views are found by id on every bind instead of being kept in the holder; the layout
        // given to the constructor must contain these ids, or findViewById returns null and the
        // calls below throw.
        ImageView imageView = (ImageView) viewHolder.getConvertView().findViewById(R.id.item_home_one_menu_img);
        TextView textView = (TextView) viewHolder.getConvertView().findViewById(R.id.item_home_one_menu_name);
        Glide.with(context)
                .load(newIconCategoryBean.getPic())
                .asBitmap()
                .placeholder(R.mipmap.not_img_50x50)
                .into(imageView);
        textView.setText(newIconCategoryBean.getTitle());
    }
}
