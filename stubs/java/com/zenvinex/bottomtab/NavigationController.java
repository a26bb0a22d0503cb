// Stand-in for the bottom tab bar's controller (com.zenvinex.bottomtab.NavigationController): selection of the items.
package com.zenvinex.bottomtab;

import android.view.View;

import com.zenvinex.bottomtab.item.BaseTabItem;
import com.zenvinex.bottomtab.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {
    private final List<BaseTabItem> mItems;
    private final List<OnTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
        }
    }

    public void setSelect(int index) {
        int old = mSelected;
        if (index == old) {
            for (OnTabItemSelectedListener l : mListeners) l.onRepeat(index);
            return;
        }
        mSelected = index;
        if (old >= 0) mItems.get(old).setChecked(false);
        mItems.get(index).setChecked(true);
        for (OnTabItemSelectedListener l : mListeners) l.onSelected(index, old);
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.add(listener);
    }
}
