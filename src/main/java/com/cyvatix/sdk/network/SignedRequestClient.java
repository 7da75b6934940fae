/*
 * Sends signed POST requests to the SDK server through one shared OkHttp client built when the
 * class loads. Each sendRequest adds device and session fields to the caller's JSON and signs the
 * URL path, the JSON text and the app key with MD5. It then sends the JSON as Base64 text and
 * enqueues the call, so the result arrives on the given HttpCallback. The Activity overload adds
 * fewer fields than the Context one, and Java picks the Activity overload whenever the argument's
 * static type is Activity. The SSL helpers give the client the platform defaults.
 */
package com.cyvatix.sdk.network;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.utils.DeviceInfo;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.inner.utils.Md5Util;
import com.cyvatix.sdk.inner.utils.OSUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequestClient {
    /**
     * Read, write and connect timeouts are ten seconds each. The client is built in a static
     * initializer, so a RuntimeException from the SSL helpers surfaces as an
     * ExceptionInInitializerError on first use of the class.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10000L, TimeUnit.MILLISECONDS)
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .sslSocketFactory(createSslSocketFactory(), createTrustManager())
            .hostnameVerifier(createHostnameVerifier())
            .build();
    /**
     * The server's address, a setting that a test or a debug build may point elsewhere.
     */
    public static String baseUrl = "https://sdk.host.example/";
    /**
     * Every Base64 body is declared as UTF-8 plain text.
     */
    public static final MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public static void sendRequest(Activity activity, String tailUrl, JSONObject jsonObject, HttpCallback httpCallback) throws JSONException {

        // The session must already exist. Its token goes into the body, its appId into the URL and
        // the signature, and its appKey into the signature.
        SdkSession sdkSession = SdkManager.getInstance().getSdkInfo();

        String brand = DeviceInfo.getBrand();
        String model = DeviceInfo.getModelOrEmpty();
        String osVersion = DeviceInfo.getOsVersion();

        String isWifi = DeviceInfo.getNetworkType(activity);
        String uiVersion = OSUtils.getRomVersion();
        String ui = OSUtils.getRomName();
        String isEmulator = DeviceInfo.isEmulator(activity) ? "1" : "0";


        // These puts change the caller's JSONObject itself, so the added fields remain on it
        // afterwards. org.json removes the key instead when a value is null.
        jsonObject.put("deviceId", sdkSession.token);
        jsonObject.put("sdkVersion", "V2.0.3");
        jsonObject.put("appVersion", "1");
        jsonObject.put("brand", brand);
        jsonObject.put("model", model);
        jsonObject.put("isWifi", isWifi);
        jsonObject.put("ui", ui);
        jsonObject.put("uiVersion", uiVersion);
        jsonObject.put("os", "android");
        jsonObject.put("osVersion", osVersion);
        jsonObject.put("isEmulator", isEmulator);
        //自定义加密签名
        StringBuilder stringBuilder = new StringBuilder();
        // The signed text is tailUrl + appId, then the JSON with every device field, then the
        // appKey. For example, tailUrl "ad/list" and appId "u1" give "ad/listu1{...}"
        // followed by the appKey. The JSON is turned into text here and the body encodes the
        // same JSON, so no field may be added after this point.
        stringBuilder.append(tailUrl + sdkSession.appId)
                .append(jsonObject)
                .append(sdkSession.appKey);


        // The URL path is the same tailUrl plus appId text that starts the signed string.
        String url = baseUrl + tailUrl + sdkSession.appId;
        Logger.error("Url=====>"+ url);

        // Base64.DEFAULT wraps the output with line breaks. getBytes uses the platform charset,
        // which is UTF-8 on Android.
        String body = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);

        // Md5Util's result is lowercased before it becomes the MINIAUTH header.
        String sign = Md5Util.md5(stringBuilder.toString()).toLowerCase();
        Logger.error("sign:" + sign);
        // The URL is stored on the callback before enqueueing, so the callback can refer to it
        // when the response or the failure arrives.
        httpCallback.url = url;
        RequestBody requestBody = RequestBody.create(mediaType,
                body);
        Logger.error("body:" + requestBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .header("MINIAUTH", sign)
                .post(requestBody)
                .build();
        // enqueue returns at once, and OkHttp calls the callback on one of its own worker threads
        // rather than the caller's.
        httpClient.newCall(request).enqueue(httpCallback);
    }
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // The default key managers are used as well, and any setup failure is rethrown
            // unchecked.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null trust managers select the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The platform's default trust manager, the one that createSslSocketFactory's context uses.
     */
    public static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default certificate store.
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same steps as the Activity overload, plus imei, oaid and androidId. These three are put
     * before the signed text is built, so both the signature and the body include them.
     */
    public static void sendRequest(Context context, String tailUrl, JSONObject jsonObject, HttpCallback httpCallback) throws JSONException {

        SdkSession sdkSession = SdkManager.getInstance().getSdkInfo();

        String brand = DeviceInfo.getBrand();
        String model = DeviceInfo.getModelOrEmpty();
        String osVersion = DeviceInfo.getOsVersion();

        String isWifi = DeviceInfo.getNetworkType(context);
        String uiVersion = OSUtils.getRomVersion();
        String ui = OSUtils.getRomName();
        String imei = DeviceInfo.getAccountInfo(context);
        String oaid = DeviceInfo.cacheOaid(context);
        String androidId = DeviceInfo.getAndroidId(context);
        String isEmulator = DeviceInfo.isEmulator(context) ? "1" : "0";

        jsonObject.put("deviceId",  sdkSession.token);
        jsonObject.put("sdkVersion", "V2.0.3");
        jsonObject.put("appVersion", "1");
        jsonObject.put("brand", brand);
        jsonObject.put("model", model);
        jsonObject.put("isWifi", isWifi);
        jsonObject.put("ui", ui);
        jsonObject.put("uiVersion", uiVersion);
        jsonObject.put("os", "android");
        jsonObject.put("osVersion", osVersion);
        jsonObject.put("isEmulator", isEmulator);
        jsonObject.put("imei", imei);
        jsonObject.put("oaid", oaid);
        jsonObject.put("androidId", androidId);
        //自定义加密签名
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tailUrl + sdkSession.appId)
                .append(jsonObject)
                .append(sdkSession.appKey);

        String url = baseUrl + tailUrl + sdkSession.appId;
        Logger.error("Url=====>"+ url);

        String body = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);

        String sign = Md5Util.md5(stringBuilder.toString()).toLowerCase();
        Logger.error("sign:" + sign);
        httpCallback.url = url;
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Logger.error("body:" + requestBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .header("MINIAUTH", sign)
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(httpCallback);
    }

    public static HostnameVerifier  createHostnameVerifier() {
        // Returns the verifier HttpsURLConnection uses by default, so the client checks hostnames
        // the same way platform connections do.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
