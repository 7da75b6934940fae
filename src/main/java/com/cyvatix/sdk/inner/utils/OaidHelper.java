/*
 * Asks the MdidSdkHelper library for the device OAID and hands it to a callback supplied by the
 * caller. init starts the library with this object as its listener and sets the application's
 * debug mode from the returned code. The OAID arrives later through OnSupport, which reads it,
 * closes the supplier and forwards the value.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.cyvatix.sdk.CyvaTixApplication;

public class OaidHelper implements IIdentifierListener {

    public interface OaidCallback{
        public void onOaid(String oaid);
    }

    private OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    private int initMdid(Context context) {
        //参数：1.上下文，2.是否开启调试模式（会输出debug日志），3.OAID OAID结果回调
        return MdidSdkHelper.InitSdk(context, true,this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // Without a supplier the callback is never called.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        //关闭binder连接，释放资源。
        supplier.shutDown();
        // With a null callback the OAID is read and then discarded.
        if (callback != null){
            callback.onOaid(oaid);
        }
    }

    /**
     * 初始化 获取oaid的函数
     */
    public void init(Context context) {
        // OnSupport 为异步回调，获取oaid的返回值在该回调方法中。
        int code = initMdid(context);
        // Five specific return codes turn debug mode off; any other code turns it on.
        if (code == 1008612){
            CyvaTixApplication.setDebugMode(false);
        } else if (code == 1008613){
            CyvaTixApplication.setDebugMode(false);
        } else if (code == 1008611){
            CyvaTixApplication.setDebugMode(false);
        } else if (code == 1008614){
            CyvaTixApplication.setDebugMode(false);
        } else if (code == 1008615){
            CyvaTixApplication.setDebugMode(false);
        } else {
            CyvaTixApplication.setDebugMode(true);
        }
    }

}
