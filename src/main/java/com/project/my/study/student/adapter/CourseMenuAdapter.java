/*
 * Binds a list of menu names to icon-and-label cells through the CommonAdapter base, which
 * inflates the layout and supplies the ViewHolder; convert pairs each name with the icon at the
 * same index in ids.
 */
package com.project.my.study.student.adapter;

import android.content.Context;

import com.project.my.study.student.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CourseMenuAdapter extends CommonAdapter<String> {

    /**
     * Icons are matched to names by position only, so this order must follow the data list's
     * order; the list may hold at most ten entries, or ids[position] throws.
     */
    private int[] ids = {R.mipmap.class_education_cion,R.mipmap.class_art_cion,R.mipmap.class_pres_cion,R.mipmap.class_fea_cion,
            R.mipmap.class_culture_cioin,R.mipmap.class_tec_cion,R.mipmap.class_quali_cion,R.mipmap.class_fly_cion,R.mipmap.class_study_cion,R.mipmap.class_arts_cion};

    public CourseMenuAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setImageResource(R.id.item_course_menu_img,ids[position]);
        holder.setText(R.id.item_course_menu_name,s);
    }

}
