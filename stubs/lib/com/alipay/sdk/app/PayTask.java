/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service not served by any registry: a plain stand-in that answers unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * No Alipay app or server is here, so every payment ends as cancelled by the user
 * (resultStatus 6001) and nothing is paid.
 */
public class PayTask {
    /**
     * For tests only: when set, the next payV2 answers this map instead, once. The app never
     * sets it.
     */
    public static volatile Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer != null) {
            return answer;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
