/*
 * The WeChat callback activity that the Umeng social SDK expects, adding nothing beyond
 * WXCallbackActivity's own handling.
 */
package com.project.my.study.student.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
