/*
 * Copies three string entries of a result map into fields and exposes them through getters and
 * setters; toString prints all three on one line.
 */
package com.dranedor.cg.app.pay;

import java.util.Map;

/**
 * Alipay's synchronous pay result, read from the result map the SDK returns (resultStatus "9000" is
 * success).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, so each getter then returns null.
        if (rawResult == null) {
            return;
        }
        // Keys match exactly and case-sensitively. Any other key is ignored, and a key missing
        // from the map leaves its field null.
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            if ("resultStatus".equals(e.getKey())) {
                resultStatus = e.getValue();
            } else if ("result".equals(e.getKey())) {
                result = e.getValue();
            } else if ("memo".equals(e.getKey())) {
                memo = e.getValue();
            }
        }
    }

    @Override
    public String toString() {
        // For example, a map with resultStatus "9000", an empty result and no memo prints
        // resultStatus={9000};memo={null};result={}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
