/*
 * Talks to the ad server through SignedRequestClient. fetchAdSourceList fetches the ad source list
 * for a site, and the report methods send the ad list result and the shown, watched and clicked
 * notices keyed by request id. Each reply body is Base64-decoded into JSON, whose state.code of 1
 * means success. Results go to a HgAdRequestCallback as one string, either from the HTTP callback
 * or synchronously when input checks or request building fail. The class holds no fields, so calls
 * share no state.
 */
package com.cyvatix.sdk.inner.adhost.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;
import com.cyvatix.sdk.inner.utils.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HgAdRequestUtils {

    /**
     * 请求广告源列表
     */
    public void requestAdSourceList(final Context context, String topAppId, final HgAdRequestCallback callback) {
        // All six requestAdSourceList methods are identical: each passes topAppId as the siteId to
        // fetchAdSourceList, so they send the same request.
        fetchAdSourceList(context, topAppId, callback);
    }
    
    /**
     * 请求广告源列表
     */
    public void requestAdSourceListFallback(final Context context, String topAppId, final HgAdRequestCallback callback) {
        fetchAdSourceList(context, topAppId, callback);
    }
    
    /**
     * 请求广告源列表
     */
    public void requestAdSourceListRetry(final Context context, String topAppId, final HgAdRequestCallback callback) {
        fetchAdSourceList(context, topAppId, callback);
    }
    
    /**
     * 请求广告源列表
     */
    public void requestAdSourceListCached(final Context context, String topAppId, final HgAdRequestCallback callback) {
        fetchAdSourceList(context, topAppId, callback);
    }
    
    /**
     * 请求广告源列表
     */
    public void requestAdSourceListSilent(final Context context, String topAppId, final HgAdRequestCallback callback) {
        fetchAdSourceList(context, topAppId, callback);
    }
    
    /**
     * 请求广告源列表
     */
    public void requestAdSourceListQuiet(final Context context, String topAppId, final HgAdRequestCallback callback) {
        fetchAdSourceList(context, topAppId, callback);
    }
    
    /**
     * 统一的广告源列表获取方法
     * 
     * @param context 上下文
     * @param siteId 站点ID
     * @param callback 回调接口
     */
    private void fetchAdSourceList(final Context context, String siteId, final HgAdRequestCallback callback) {
        try {
            JSONObject data = new JSONObject();
            // The request body holds only siteId and is posted to sdk/ad/sourceList/.
            data.put("siteId", siteId);
            SignedRequestClient.sendRequest(context, "sdk/ad/sourceList/", data, new HttpCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    super.onSuccess(url, result);
                    try {
                        // An empty or null body fails with the same message as a reply that
                        // carries no data.
                        if (!TextUtils.isEmpty(result)) {
                            // Malformed Base64 throws IllegalArgumentException and invalid JSON
                            // throws JSONException; both land in the catch below.
                            String info = new String(Base64.decode(result, Base64.DEFAULT));
                            Log.e("a", "full:" + info);
                            JSONObject jsonObject = new JSONObject(info);
                            JSONObject state = jsonObject.optJSONObject("state");
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // Example: {"state":{"code":1},"data":{"x":1}} hands {"x":1} to
                            // onSuccess as a string, while a missing state or a code other than 1
                            // takes the else branch.
                            if (state != null && state.optInt("code") == 1) {
                                // A present but empty data object serializes as {} and still
                                // counts as success, so this branch fails only when data is
                                // absent.
                                if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                    // The data object is re-serialized, so callers must parse the
                                    // string again.
                                    callback.onSuccess(dataObj.toString());
                                } else {
                                    callback.onFailure("没有获取广告源！");
                                }
                            } else {
                                // On a missing state or any other code, the server's data.msg is forwarded, or
                                // "GET_AD_FAIL" when data is absent.
                                String msg = dataObj == null ? "GET_AD_FAIL" : dataObj.optString("msg");
                                callback.onFailure(msg);
                            }
                        } else {
                            callback.onFailure("没有获取广告源！");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                        // Decode and parse errors give one fixed message; the cause is only
                        // printed.
                        callback.onFailure("获取广告出错！");
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // Network-level failures drop the IOException detail and give callers a fixed
                    // message.
                    callback.onFailure("连接服务器失败，请检查网络连接！");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Adds nothing beyond the base class; results are handled in onSuccess and
                    // onFailure.
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            // Covers failures while building the JSON body or starting the request, which are
            // reported synchronously on the calling thread.
            e.printStackTrace();
            callback.onFailure("获取广告出错！");
        }
    }

    public void reportAdList(final Context context, String topAppId, List<AdTag> fluxSourceList, final HgAdRequestCallback callback) {
        // Both checks fail synchronously, before any network call.
        if (TextUtils.isEmpty(topAppId)) {
            callback.onFailure("adList id is empty");
            return;
        }
        if (fluxSourceList == null || fluxSourceList.size() == 0) {
            callback.onFailure("ad entities is empty");
            return;
        }
        try {
            JSONObject data = new JSONObject();

            JSONArray entityList = new JSONArray();
            for (AdTag fluxSource : fluxSourceList) {
                // Null tags are skipped, so a list holding only nulls still posts an empty adList
                // of [] instead of failing the size check.
                if (fluxSource == null) continue;
                JSONObject entityObject = new JSONObject();
                entityObject.put("sourceId", fluxSource.getSourceId());
                // A tag without extra reports state "0"; otherwise its extra is sent as the state.
                entityObject.put("state", fluxSource.getExtra() == null ? "0" : fluxSource.getExtra());
                entityObject.put("reqId", fluxSource.getReqId());
                entityList.put(entityObject);
            }
            // adList is posted as a JSON string, not a nested array. Example: one tag with
            // sourceId s1, no extra and reqId r1 gives
            // [{"sourceId":"s1","state":"0","reqId":"r1"}], while listId carries topAppId.
            data.put("adList", entityList.toString());
            data.put("listId", topAppId);
            Logger.error("list:" + data.toString());
            SignedRequestClient.sendRequest(context, "sdk/ad/listSub/", data, new HttpCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    super.onSuccess(url, result);
                    JSONObject jsonObject;
                    try {
                        // No empty check is made here: an empty body decodes to an empty string,
                        // which fails JSON parsing and reaches onFailure.
                        String info = new String(Base64.decode(result, Base64.DEFAULT));
                        jsonObject = new JSONObject(info);
                        JSONObject state = jsonObject.optJSONObject("state");
                        if (state == null) {
                            callback.onFailure("ad report result is null");
                            return;
                        }
                        // A state code other than 1 still calls onSuccess, and only the message
                        // text tells the outcome; onFailure is kept for a missing state, parse
                        // errors and transport errors.
                        if (state.optInt("code") == 1) {
                            callback.onSuccess("ad report success");
                        } else {
                            callback.onSuccess("ad report failed");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        // Here the exception's own text goes to the caller instead of a fixed
                        // message.
                        callback.onFailure(e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport errors put the exception text into the message.
                    callback.onFailure("ad report fail : " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    public void reportAdWatched(final Context context, AdTag entity, final HgAdRequestCallback callback) {
        // A null tag or an empty reqId fails synchronously; only reqId is sent.
        if(entity == null) {
            callback.onFailure("HgAdEntity id is null");
            return;
        }
        String reqId = entity.getReqId();
        if(TextUtils.isEmpty(reqId)) {
            callback.onFailure("HgAdEntity.reqId id is null");
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("reqId", reqId);
            Logger.error("list:" + data.toString());
            // Reply handling matches reportAdList, with onAdCompleted named in each message.
            SignedRequestClient.sendRequest(context, "sdk/ad/adWatchedNotify/", data, new HttpCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    super.onSuccess(url, result);
                    JSONObject jsonObject;
                    try {
                        String info = new String(Base64.decode(result, Base64.DEFAULT));
                        jsonObject = new JSONObject(info);
                        JSONObject state = jsonObject.optJSONObject("state");
                        if (state == null) {
                            callback.onFailure("ad report event onAdCompleted result is null");
                            return;
                        }
                        if (state.optInt("code") == 1) {
                            callback.onSuccess("ad report event onAdCompleted success");
                        } else {
                            callback.onSuccess("ad report event onAdCompleted failed");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        callback.onFailure(e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure("ad report event onAdCompleted fail : " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    public void reportAdShown(final Context context, AdTag entity, final HgAdRequestCallback callback) {
        if(entity == null) {
            callback.onFailure("HgAdEntity id is null");
            return;
        }
        String reqId = entity.getReqId();
        String typeId = entity.getTypeId();
        // Shown reports also need a typeId; an empty reqId or typeId fails before any request.
        if(TextUtils.isEmpty(reqId)) {
            callback.onFailure("HgAdEntity.reqId id is null");
            return;
        }
        if(TextUtils.isEmpty(typeId)) {
            callback.onFailure("HgAdEntity.typeId id is null");
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("reqId", reqId);
            // The body carries reqId and typeId and is posted to sdk/ad/adShowNotify/.
            data.put("typeId", typeId);
            Logger.error("list:" + data.toString());
            SignedRequestClient.sendRequest(context, "sdk/ad/adShowNotify/", data, new HttpCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    super.onSuccess(url, result);
                    JSONObject jsonObject;
                    try {
                        String info = new String(Base64.decode(result, Base64.DEFAULT));
                        jsonObject = new JSONObject(info);
                        JSONObject state = jsonObject.optJSONObject("state");
                        if (state == null) {
                            callback.onFailure("ad report event onAdOpened result is null");
                            return;
                        }
                        // As in the other reports, a code other than 1 still goes to onSuccess,
                        // with a failed message.
                        if (state.optInt("code") == 1) {
                            callback.onSuccess("ad report event onAdOpened success");
                        } else {
                            callback.onSuccess("ad report event onAdOpened failed");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        callback.onFailure(e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure("ad report event onAdOpened fail : " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    public void reportAdClicked(final Context context, AdTag entity, final HgAdRequestCallback callback) {
        // The checks and body are the same as in reportAdWatched, sent to sdk/ad/adClickNotify/.
        if(entity == null) {
            callback.onFailure("HgAdEntity id is null");
            return;
        }
        String reqId = entity.getReqId();
        if(TextUtils.isEmpty(reqId)) {
            callback.onFailure("HgAdEntity.reqId id is null");
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("reqId", reqId);
            Logger.error("list:" + data.toString());
            SignedRequestClient.sendRequest(context, "sdk/ad/adClickNotify/", data, new HttpCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    super.onSuccess(url, result);
                    JSONObject jsonObject;
                    try {
                        String info = new String(Base64.decode(result, Base64.DEFAULT));
                        jsonObject = new JSONObject(info);
                        JSONObject state = jsonObject.optJSONObject("state");
                        if (state == null) {
                            callback.onFailure("ad report event onAdClicked result is null");
                            return;
                        }
                        if (state.optInt("code") == 1) {
                            callback.onSuccess("ad report event onAdClicked success");
                        } else {
                            callback.onSuccess("ad report event onAdClicked failed");
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        callback.onFailure(e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure("ad report event onAdClicked fail : " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    /**
     * Receives one string per request: the data object JSON for a source-list fetch, or a status
     * text for reports.
     */
    public interface HgAdRequestCallback {
        void onSuccess(String response);

        /**
         * Carries either a fixed message, the server's data.msg, or an exception's text, depending
         * on where the request failed.
         */
        void onFailure(String errorMsg);

    }
}
