// Stand-in for MarqueeView's Utils (com.sunfusheng.marqueeview.Utils): dp to px.
package com.sunfusheng.marqueeview;

import android.content.Context;

public class Utils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
