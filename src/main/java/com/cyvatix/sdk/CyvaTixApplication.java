/*
 * Installs MultiDex and initializes the MSA identifier library before onCreate, then in onCreate
 * gives WebView a separate data directory in non-main processes on Android P and later. On API
 * levels above 28 it also fetches the OAID on a background thread. The OaidHelper callback stores
 * the value in pdOaid and posts message 1 to a static Handler, which copies it into oaid. getOaid
 * therefore returns an empty string until that message has been handled.
 */
package com.cyvatix.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.inner.utils.OaidHelper;

public class CyvaTixApplication extends Application {

    /**
     * Starts as "" so callers never get null before the OAID arrives; only the handler writes it,
     * on message 1.
     */
    public static String oaid = "";
    /**
     * Written on the fetch thread by the callback, and read later by the handler as a staging
     * value.
     */
    public static String pdOaid;
    public static OaidHelper.OaidCallback oaidListener = new OaidHelper.OaidCallback() {
        @Override
        public void onOaid(String oaid) {
            Logger.error("oaid===>" + oaid);
            pdOaid = oaid;
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that initializes
     * this class; handling message 1 there moves the value out of the fetch thread.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                oaid = pdOaid;
            }
        }
    };

    public static String getOaid() {
        return oaid;
    }

    public static void setDebugMode(boolean isDebug){

    }
    private void fetchOaid(Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OaidHelper oh = new OaidHelper(oaidListener);
                oh.init(context);
            }
        });
        // 在子线程中获取 oaid,结果通过回调返回
        thread.start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        try {
            JLibrary.InitEntry(base);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理webView得问题
     */
    public void setupWebViewProcess(Context context) {
        // setDataDirectorySuffix exists from API 28 on; a process whose name differs from the
        // package name gets its own suffix, because processes cannot share one WebView data
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupWebViewProcess(this);
        // So the OAID is only fetched on API 29 and above.
        if (Build.VERSION.SDK_INT > 28) {
            fetchOaid(this);
        }

    }

    /**
     * Matches the current pid against the running processes; returns null when context is null or
     * no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


}
