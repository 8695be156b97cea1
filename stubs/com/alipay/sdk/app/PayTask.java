// Stand-in for Alipay's PayTask: no Alipay app or server here, so every payment ends unpaid as cancelled by the user,
// unless a test sets payer (the app itself never does).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Billing stand-in: unless a test sets payer, payV2 never pays; it answers resultStatus "6001" (user cancelled). */
public class PayTask {

    /**
     * Who would answer in Alipay's place: nobody here (null), so nothing is paid. Nothing in the
     * app or the stand-ins sets it; a test may, with code of its own that plays a user who pays.
     */
    public static Payer payer;

    /** Answers payV2 for an order text as Alipay would. */
    public interface Payer {
        Map<String, String> pay(String orderInfo);
    }

    /** The activity Alipay's cashier would be shown over; nothing is shown here. */
    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with resultStatus "6001", an empty result and a memo saying why; nothing is
     * charged (unless a test has put a payer in). Keys as Alipay's: "resultStatus", "result", "memo".
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (payer != null) {
            return payer.pay(orderInfo);
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户取消：此环境没有支付宝，未支付");
        return answer;
    }
}
