// Stand-in for Umeng's WeChat callback screen: there is no WeChat reply to handle, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once, while the real screen handles WeChat's reply.
        finish();
    }
}
