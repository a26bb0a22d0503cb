// Stand-in for the JPush push service: no push service here, calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /**
     * Empty here; JPush itself sets these tags on its server.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void stopPush(Context context) {
    }
}
