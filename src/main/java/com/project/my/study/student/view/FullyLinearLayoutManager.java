/*
 * Returns true from isAutoMeasureEnabled, so the RecyclerView measures its children to size
 * itself. A wrap_content list inside a scrolling parent can then take the full height of its
 * items.
 */
package com.project.my.study.student.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose RecyclerView wraps all its items, for lists inside a
 * scrolling page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
