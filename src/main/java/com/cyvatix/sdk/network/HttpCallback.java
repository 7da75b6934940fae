/*
 * Base OkHttp callback that logs failures and passes the response body text to onSuccess.
 * Subclasses override onSuccess and onFailure and call super to keep the logging.
 */
package com.cyvatix.sdk.network;

import com.cyvatix.sdk.inner.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of a SignedRequestClient request. url is set by the client before the call goes out;
 * onResponse reads the reply body once and hands it to onSuccess. Both run on OkHttp's threads.
 */
public class HttpCallback implements Callback {

    /**
     * This class never assigns it, so the logs show null unless a caller sets it.
     */
    public String url;

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.error("request failed: " + url + " " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the body to its end, so it is read only here; a null body is passed on as
        // "".
        ResponseBody body = response.body();
        // The HTTP status is not checked, so every response that arrives reaches onSuccess.
        onSuccess(url, body == null ? "" : body.string());
    }

    /**
     * @param url    the address the request went to
     * @param result the reply body, Base64 text of the server's JSON
     */
    public void onSuccess(String url, String result) {
        Logger.debug("response: " + url);
    }
}
