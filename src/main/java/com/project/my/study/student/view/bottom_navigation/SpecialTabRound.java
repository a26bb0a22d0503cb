/*
 * Builds a SpecialTab with 36 as its second constructor argument and inherits everything else
 * unchanged.
 */
package com.project.my.study.student.view.bottom_navigation;

import android.content.Context;

/**
 * The middle bottom tab: like SpecialTab, with a larger round icon.
 */
public class SpecialTabRound extends SpecialTab {

    public SpecialTabRound(Context context) {
        super(context, 36);
    }
}
