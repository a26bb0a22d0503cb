// Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask), the payment SDK. It takes no payment:
// payV2 answers unpaid (resultStatus "6001", cancelled) unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /**
     * Ignores orderInfo and showPayLoading; Alipay's SDK opens its payment flow for that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", sPaid ? "" : "用户取消");
        return result;
    }
}
