/*
 * Shows a category chooser popup in one of two modes and reports the pick through SelectCategory.
 * With a child table, a parent column drives a child column. Tapping a parent that has children
 * swaps the child list in place, while tapping a child or a childless parent reports and closes.
 * With only a parent array and a start index, the child column is hidden and any parent tap
 * reports and closes. The adapters hold the highlighted rows that their getView reads.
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
import com.project.my.study.student.view.pull_down.adapter.ChildrenCategoryAdapter;
import com.project.my.study.student.view.pull_down.adapter.ParentCategoryAdapter;

public class SecondPopupWindow extends PopupWindow {
    private ListView lvParentCategory = null;
    private ListView lvChildrenCategory = null;
    private ParentCategoryAdapter parentCategoryAdapter = null;
    private ChildrenCategoryAdapter childrenCategoryAdapter = null;
    private String[] parentStrings;
    private String[][] childrenStrings;
    private SelectCategory selectCategory;
    /**
     * Index of the last parent picked. In the single-list constructor it comes from the caller and
     * sets the first highlighted row.
     */
    private int Ppos = 0;
    /**
     * Index of the last child picked. It stays 0 until a child is tapped, and a parent tap in
     * single-list mode resets it to 0.
     */
    private int Cpos = 0;

    public SecondPopupWindow(String[] parentStrings, String[][] childrenStrings, Activity activity, SelectCategory selectCategory) {
        this.selectCategory = selectCategory;
        this.parentStrings = parentStrings;
        this.childrenStrings = childrenStrings;
        View pop = LayoutInflater.from(activity).inflate(R.layout.view_pop_up_second_choose, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.setContentView(pop);
        // Two-list mode takes three fifths of the screen width and four tenths of its height, e.g.
        // 648 of 1080 pixels wide and 768 of 1920 pixels high.
        this.setWidth((dm.widthPixels * 3) / 5);
        this.setHeight((dm.heightPixels * 4) / 10);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_white_circular_bottom));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        pop.setFocusableInTouchMode(true);

        lvParentCategory = (ListView) pop.findViewById(R.id.lv_parent_category);
        // With a null child table, neither list gets an adapter or a listener. Otherwise the child
        // list opens on childrenStrings[0], so the table needs at least one row, and both lists
        // start highlighted at row 0.
        if (childrenStrings != null) {
            parentCategoryAdapter = new ParentCategoryAdapter(activity, parentStrings, childrenStrings);
            lvParentCategory.setAdapter(parentCategoryAdapter);
            parentCategoryAdapter.setSelectedPosition(Ppos);
            parentCategoryAdapter.notifyDataSetChanged();
            lvChildrenCategory = (ListView) pop.findViewById(R.id.lv_children_category);
            childrenCategoryAdapter = new ChildrenCategoryAdapter(activity);
            childrenCategoryAdapter.setDatas(childrenStrings[0]);
            lvChildrenCategory.setAdapter(childrenCategoryAdapter);
            childrenCategoryAdapter.setSelectedPosition(Cpos);
            childrenCategoryAdapter.notifyDataSetChanged();
            lvParentCategory.setOnItemClickListener(haveSecondParentItemClickListener);
            lvChildrenCategory.setOnItemClickListener(childrenItemClickListener);
        }
    }

    public SecondPopupWindow(String[] parentStrings, int pos, Activity activity, SelectCategory selectCategory) {
        this.selectCategory = selectCategory;
        this.parentStrings = parentStrings;
        Ppos = pos;
        View pop = LayoutInflater.from(activity).inflate(R.layout.view_pop_up_second_choose, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.setContentView(pop);
        // Single-list mode uses two fifths of the width, since only the parent column is visible.
        this.setWidth((dm.widthPixels * 2) / 5);
        this.setHeight((dm.heightPixels * 4) / 10);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_white_circular_bottom));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        pop.setFocusableInTouchMode(true);

        lvParentCategory = (ListView) pop.findViewById(R.id.lv_parent_category);
        lvChildrenCategory = (ListView) pop.findViewById(R.id.lv_children_category);
        lvChildrenCategory.setVisibility(View.GONE);

        // A null or empty parent array leaves the list empty and without a click listener.
        if (parentStrings != null && parentStrings.length > 0) {
            parentCategoryAdapter = new ParentCategoryAdapter(activity, parentStrings, false);
            lvParentCategory.setAdapter(parentCategoryAdapter);
            parentCategoryAdapter.setSelectedPosition(Ppos);
            parentCategoryAdapter.notifyDataSetChanged();
            lvParentCategory.setOnItemClickListener(parentItemClickListener);
        }

    }

    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Ppos = position;
            Cpos = 0;
            parentCategoryAdapter.setSelectedPosition(position);

            // This mode has no child level, so the parent index is passed as both arguments.
            selectCategory.selectCategory(position, position);
            dismiss();
        }
    };
    private AdapterView.OnItemClickListener haveSecondParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A parent with a child array refills the child list, scrolls it to the top and keeps
            // the window open for a child pick. The child highlight index is not reset, so the
            // same row number stays marked in the new list.
            if (childrenStrings[position] != null) {
                childrenCategoryAdapter.setDatas(childrenStrings[position]);
                childrenCategoryAdapter.notifyDataSetChanged();
                lvChildrenCategory.smoothScrollToPosition(0);

                parentCategoryAdapter.setSelectedPosition(position);
                parentCategoryAdapter.notifyDataSetChanged();
                Ppos = position;
            } else {
                // A parent with a null child array empties the child list, because setDatas(null)
                // makes its count 0. It then reports the parent index twice and closes the window.
                Ppos = position;
                childrenCategoryAdapter.setDatas(childrenStrings[position]);
                childrenCategoryAdapter.notifyDataSetChanged();
                parentCategoryAdapter.setSelectedPosition(position);
                selectCategory.selectCategory(position, position);
                dismiss();
            }
        }
    };

    private AdapterView.OnItemClickListener childrenItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (selectCategory != null) {
                Cpos = position;
                childrenCategoryAdapter.setSelectedPosition(position);

                // The parent index is the parent adapter's highlighted row, which the parent
                // listener updates on each tap, so it matches the child list being shown.
                selectCategory.selectCategory(parentCategoryAdapter.getPos(), position);
            }
            dismiss();
        }
    };


    /**
     * Receives the parent index and child index of a pick, or the same index twice when the pick
     * has no child level.
     */
    public interface SelectCategory {
        void selectCategory(int i, int j);
    }

}
