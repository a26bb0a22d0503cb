/*
 * Shows a single-column drop-down list of category labels in a popup sized from the screen, and
 * reports the tapped row to a callback. The constructor builds the whole window and binds the
 * labels to a ParentCategoryAdapter in its no-children form. The click listener then forwards the
 * row index, records it as the highlighted row and closes the window.
 */
package com.project.my.study.student.view.pull_down;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.project.my.study.student.R;
import com.project.my.study.student.view.pull_down.adapter.ParentCategoryAdapter;

public class FirstPopupWindow extends PopupWindow {
    private ListView mPopUpFirstLv = null;
    private ParentCategoryAdapter parentCategoryAdapter = null;
    private String[] parentStrings;
    private FirstCategory firstCategory;


    public FirstPopupWindow(String[] parentStrings, Activity activity, FirstCategory firstCategory, int size) {
        this.firstCategory = firstCategory;
        this.parentStrings = parentStrings;
        View pop = LayoutInflater.from(activity).inflate(R.layout.view_pop_up_first_choose, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.setContentView(pop);
        this.setWidth(dm.widthPixels / 3);
        // Height is size tenths of the screen height, with the division done last: size 5 on a
        // 1920-pixel display gives 960 pixels. Width is a third of the screen width.
        this.setHeight((dm.heightPixels * size) / 10);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_white_circular_bottom));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        pop.setFocusableInTouchMode(true);

        mPopUpFirstLv = (ListView) pop.findViewById(R.id.pop_up_first_lv);
        parentCategoryAdapter = new ParentCategoryAdapter(activity, parentStrings, false);
        mPopUpFirstLv.setAdapter(parentCategoryAdapter);
        mPopUpFirstLv.setOnItemClickListener(parentItemClickListener);

    }


    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no callback, a tap only closes the window. Otherwise the highlight is stored in
            // the adapter and is used when its rows are next built.
            if (firstCategory != null) {
                firstCategory.FirstCategory(position);
                parentCategoryAdapter.setSelectedPosition(position);
            }
            dismiss();
        }
    };

    public interface FirstCategory {
        void FirstCategory(int pos);
    }

}
