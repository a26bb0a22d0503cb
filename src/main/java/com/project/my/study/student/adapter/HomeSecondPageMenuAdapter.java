/*
 * Binds menu categories into grid cells with an icon and a name, except that the cell at index 9
 * shows a fixed "all" entry.
 */
package com.project.my.study.student.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.bean.HomeTitleBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HomeSecondPageMenuAdapter extends CommonAdapter<HomeTitleBean.DataBean> {

    private Context context;

    public HomeSecondPageMenuAdapter(Context context, int layoutId, List<HomeTitleBean.DataBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeTitleBean.DataBean newIconCategoryBean, int i) {
        ImageView imageView = (ImageView) viewHolder.getConvertView().findViewById(R.id.item_home_one_menu_img);
        TextView textView = (TextView) viewHolder.getConvertView().findViewById(R.id.item_home_one_menu_name);
        // Position 9 is the tenth cell; its data item is ignored and the local all icon with the
        // text 全部 (All) is shown, so the list must hold at least ten items for this entry to
        // appear, and later positions bind normally.
        if (i == 9) {
            Glide.with(context)
                    .load(R.mipmap.all)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.mipmap.not_img_50x50)
                    .into(imageView);
            textView.setText("全部");
        } else {

            // fitCenter scales the icon to fit inside the view without cropping.
            Glide.with(context)
                    .load(newIconCategoryBean.getIcon())
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.mipmap.not_img_50x50)
                    .into(imageView);
            textView.setText(newIconCategoryBean.getCategory_name());
        }
    }
}
