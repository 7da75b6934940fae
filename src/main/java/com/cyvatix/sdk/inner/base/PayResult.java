/*
 * Wraps the key-value map returned by an Alipay payV2 call and exposes its resultStatus entry once
 * parse() has been called.
 */
package com.cyvatix.sdk.inner.base;

import java.util.Map;

/**
 * Alipay's answer to payV2. Its resultStatus is "9000" when paid, "6001" when the person
 * cancelled and "6002" on a network error.
 */
public class PayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads the status from the answer; a null answer leaves it null.
     */
    public void parse() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /**
     * Null until parse runs, and still null afterwards if the map has no resultStatus key.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
