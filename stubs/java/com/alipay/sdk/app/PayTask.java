/**
 * Stand-in for Alipay's PayTask (not Alipay's own code), a billing stand-in: payV2 never takes
 * money. It answers at once, without touching the UI, with a map holding resultStatus, result
 * and memo. The answer is UNPAID (resultStatus "6001", the payment was not made) unless a test
 * has set another resultStatus through answerForTests.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String testAnswer;

    /**
     * The activity is ignored.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only; the project's code never calls it. Sets the resultStatus of the following
     * payV2 answers (e.g. "9000" paid, "6002" network error, "4000" failed) until it is called
     * again; null brings back the unpaid answer.
     */
    public static void answerForTests(String resultStatus) {
        testAnswer = resultStatus;
    }

    /**
     * showLoading is only logged, and result stays empty even for 9000, where Alipay's answer
     * carries the signed payment result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payV2 orderInfo=" + orderInfo + " showLoading=" + showLoading);
        String status = testAnswer == null ? UNPAID : testAnswer;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", "");
        answer.put("memo", memoFor(status));
        return answer;
    }

    private static String memoFor(String status) {
        if ("9000".equals(status)) {
            return "payment made (answer set by a test)";
        } else if (UNPAID.equals(status)) {
            return "payment was not made";
        } else if ("6002".equals(status)) {
            return "payment was not made: network error";
        }
        return "payment was not made: failed";
    }
}
