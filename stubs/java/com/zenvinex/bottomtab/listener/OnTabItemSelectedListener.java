// Stand-in for the bottom tab bar's listener (com.zenvinex.bottomtab.listener.OnTabItemSelectedListener).
package com.zenvinex.bottomtab.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
