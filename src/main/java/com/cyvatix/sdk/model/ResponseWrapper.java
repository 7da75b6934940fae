/*
 * Pairs a state object with a data object and renders them as one JSON text. If either is null,
 * both print as null.
 */
package com.cyvatix.sdk.model;

import org.json.JSONObject;

public class ResponseWrapper {
    public JSONObject state;
    public JSONObject data;

    @Override
    public String toString() {
        if (state == null || data == null) {
            return "{\"state\":null,\"data\":null}";
        }
        return "{" +
                "\"state\":" + state.toString() +
                ",\"data\":" + data.toString() +
                "}";
    }
}
