// Stand-in for Alipay's PayTask: no Alipay app or server here, so every payment ends unpaid as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Billing stand-in: payV2 never pays; it answers resultStatus "6001" (user cancelled). */
public class PayTask {

    /** The activity Alipay's cashier would be shown over; nothing is shown here. */
    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with resultStatus "6001", an empty result and a memo saying why; nothing is
     * charged. Keys as Alipay's: "resultStatus", "result", "memo".
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户取消：此环境没有支付宝，未支付");
        return answer;
    }
}
