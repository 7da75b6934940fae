/*
 * Sends buoy event reports through SignedRequestClient.sendRequest: a click report with an empty
 * JSON body, and a download report whose reply is Base64-decoded and parsed as JSON. The download
 * reply's point and xp_game_num values go to the ReportManager singleton. When the state code is
 * 1, they are also handed to the caller's Handler as a what=1 message. Exceptions thrown while
 * building or sending a request are printed and swallowed, so callers get no error signal from
 * either method.
 */
package com.cyvatix.sdk.core.buoy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatix.sdk.inner.bean.FileBean;
import com.cyvatix.sdk.inner.bean.ReportManager;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.model.ExceptionRegistry;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own; each call builds a fresh JSON body and its own anonymous
 * HttpCallback.
 */
public class BuoyEvents extends ExceptionRegistry {

    //上报悬浮球点击返回事件
    public void reportBuoyClick(Activity activity) {
        try {
            JSONObject json = new JSONObject();
            // The click report carries no fields, so the endpoint path alone identifies the event;
            // the reply is only logged in onResponse.
            SignedRequestClient.sendRequest(activity, "buoy/event/click/", json, new HttpCallback() {
                @Override
                public void onSuccess(String url, String requestResult) {
                    super.onSuccess(url, requestResult);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.debug("点击浮标返回事件：" + response);
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上报下载按钮点击事件
    public void reportDownload(Activity activity, final FileBean fileBean, final Handler handler) {
        try {
            JSONObject json = new JSONObject();
            // gs_id and dl_appId come from the FileBean, while dl_platId is the fixed string "1".
            json.put("gs_id", fileBean.getGsId());
            json.put("dl_appId", fileBean.getAppId());
            json.put("dl_platId", "1");
            SignedRequestClient.sendRequest(activity, "buoy/event/dl/", json, new HttpCallback() {
                @Override
                public void onSuccess(String url, String requestResult) {
                    super.onSuccess(url, requestResult);
                    try {
                        if (!TextUtils.isEmpty(requestResult)) {
                            ResponseWrapper responseWrapperData = new ResponseWrapper();
                            // The reply body is Base64 text wrapping JSON; malformed Base64 throws
                            // IllegalArgumentException, which the catch below prints.
                            String decodeStr = new String(Base64.decode(requestResult, Base64.DEFAULT));
                            JSONObject resultObj = new JSONObject(decodeStr);
                            // state is read with optJSONObject and may be null, but data uses
                            // getJSONObject, so a reply without data throws JSONException before
                            // anything is reported.
                            responseWrapperData.state = resultObj.optJSONObject("state");
                            responseWrapperData.data = resultObj.getJSONObject("data");
                            Logger.error("=========httpResultData.data:" + responseWrapperData.data);
                            // A missing state or code gives 0, so no handler message is sent in
                            // that case.
                            int code = responseWrapperData.state == null ? 0 : responseWrapperData.state.optInt("code");
                            // Both point and xp_game_num must be present in data, or getString
                            // throws and neither the reports nor the handler message happen.
                            String point = responseWrapperData.data.getString("point");
                            String xp_game_num = responseWrapperData.data.getString("xp_game_num");
                            ReportManager reportManager = ReportManager.getInstance();
                            // These reports run before the code check, so they happen for any
                            // reply that parses this far, whatever its state code.
                            reportManager.reportEvent(point);
                            reportManager.reportError(xp_game_num);
                            // Only code 1 notifies the caller: a Message with what=1 whose Bundle
                            // carries point and xp_game_num under the same key names.
                            if (code == 1) {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                message.what = 1;
                                bundle.putString("point", point);
                                bundle.putString("xp_game_num", xp_game_num);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            // A null fileBean or an exception from sendRequest lands here and is only printed.
            e.printStackTrace();
        }
    }
}
