/*
 * Groups negative int error-code constants used as failure codes.
 */
package com.cyvatix.sdk.inner.base;

public class ReturnCode {

    public static final int COM_INIT_SDK_FAIL = -1;      //sdk初始化失败
    public static final int COM_GET_AD_FAIL = -2;      //获取广告失败
}
