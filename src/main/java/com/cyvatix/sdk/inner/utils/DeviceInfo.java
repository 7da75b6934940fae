/*
 * Gathers device facts for the SDK: an identifier, OS version, model, brand, manufacturer, network
 * type, permission state, an installed-package check and an emulator guess. getDeviceUniqueId
 * picks an identifier by API level, falling back across the OAID held by CyvaTixApplication,
 * ANDROID_ID, IMEI and a generated code kept in the "common" PrefsStore file. cacheOaid, saveImei
 * and getAccountInfo share one preferences file and key, so a value written by one is what the
 * other reads. isEmulator combines three signs: a dial intent, a light sensor, and CPU text read
 * from /proc/cpuinfo.
 */
package com.cyvatix.sdk.inner.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cyvatix.sdk.CyvaTixApplication;
import com.cyvatix.sdk.channel.SdkManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class DeviceInfo {
    /**
     * Time in ms of the previous checkIntervalElapsed call; it starts at 0, so the first call
     * returns true.
     */
    static private long lastCallTime;

    public static String getDeviceUniqueId(Context context) {
        Logger.error("SDK_VERSION=====>" +Build.VERSION.SDK_INT);
        // Above API 28 IMEI is never tried: the OAID is returned if set, otherwise ANDROID_ID,
        // which may be empty.
        if (Build.VERSION.SDK_INT > 28) {
            if (!TextUtils.isEmpty(CyvaTixApplication.getOaid())) {
                String oaid = CyvaTixApplication.getOaid();
                Logger.error("oaid=====>" + oaid);
                return oaid;
            }
            return getAndroidId(context);

        }else{
            String androidId = getAndroidId(context);
            String imei = getImei(context);
            // At API 28 or below a non-empty IMEI wins; otherwise the OAID, then ANDROID_ID, then
            // a stored generated code.
            if(TextUtils.isEmpty(imei)){
                if (!TextUtils.isEmpty(CyvaTixApplication.getOaid())) {
                    String oaid = CyvaTixApplication.getOaid();
                    Logger.error("oaid=====>" + oaid);
                    return oaid;
                }

                if(TextUtils.isEmpty(androidId)){
                    PrefsStore store = new PrefsStore(context, "common");
                    String imeiCode = store.getString("imeiCode","");
                    // The code is generated only once and read back from prefs on later calls, so
                    // it stays the same between calls.
                    if(TextUtils.isEmpty(imeiCode)){
                        Random random = new Random(100);
                        // Current epoch millis plus the first int of a Random built with seed 100,
                        // which may be negative, e.g. 1700000000000 + (-12345) gives
                        // "1699999987655".
                        long i = System.currentTimeMillis() + random.nextInt();
                        imeiCode = i + "";
                        store.putString("imeiCode",imeiCode);
                    }else{
                        Logger.error("imeiCode=====>" + imeiCode);
                    }
                    return imeiCode;
                }
                return androidId;
            }else{
                Logger.error("imei=====>" + imei);
                return imei;
            }
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        // ANDROID_ID is read only when hasPhoneStatePermission is true; otherwise the empty string
        // is returned.
        if (hasPhoneStatePermission(context)){
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null from the settings lookup passes through unchanged, since isEmpty treats null as
        // empty.
        if (!TextUtils.isEmpty(androidId)) {
            androidId = androidId.toLowerCase(); // 使用小写字母
        }
        Logger.error("androidId===>" + androidId);
        return androidId;
    }

    public static String getImei(Context context) {
        String deviceId = null;
        // Without READ_PHONE_STATE granted the result is null; getDeviceId is called only after
        // the check passes.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }

        Logger.error("deviceId===>" + deviceId);
        return deviceId;
    }

    /**
     * 获取 IMEI
     */
    public static String getAccountInfo(Context context) {
        // Reads the value saveImei writes, from the same file and key; a missing value gives "".
        SharedPreferences imeiPref = context.getSharedPreferences("data_sdk_preferences_account", 0);//判断本地是否已存入imei
        String imei = imeiPref.getString("qiqu_account_info_list", "");
        Logger.error("only_imei:" + imei );
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        return "";
    }

    public static String cacheOaid(Context context) {
        String oaid = "";
        // When the OAID is set it is also stored through saveImei, so getAccountInfo returns it
        // later; otherwise nothing is written and "" is returned.
        if (!TextUtils.isEmpty(CyvaTixApplication.getOaid())) {
            oaid = CyvaTixApplication.getOaid();
            saveImei(context, oaid);
            Logger.error("oaid===>" + oaid);
            return oaid;
        }

        return "";
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 通过特征来判断是否是模拟器/雷电模拟器
     */
    public static boolean isEmulator(Context context) {
        boolean canResolveIntentflag = false;

        Intent intent = new Intent();
        // If no activity resolves ACTION_DIAL for a tel: URI, that alone makes isEmulator return
        // true.
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            canResolveIntentflag = true;
        }

        Logger.error("hasLightSensorManager:" + !hasLightSensor(context));
        Logger.error("canResolveIntent:" + !canResolveIntentflag);
        Logger.error("checkIfIsPhoneCpu:" + !isNonX86Cpu());

        // Any one of the three signs is enough for true: no dial handler, no light sensor, or
        // cpuinfo containing "intel" or "amd". The return runs the sensor and CPU checks again
        // instead of reusing the logged results.
        Logger.error("checkIfIsPhoneCpu:" + !canResolveIntentflag + !hasLightSensor(context) + !isNonX86Cpu());
        //hasLightSensorManager — 是否有光线传感器
        //canResolveIntent          — 是否可以处理打电话意图。电话设备可以处理意图

        return !canResolveIntentflag || !hasLightSensor(context) || !isNonX86Cpu();
    }

    /**
     * check the phone has permission:Manifest.permission.READ_PHONE_STATE
     */
    public static Boolean hasPhoneStatePermission(Context context) {
        Boolean flag = true;
        // Below API 23 permissions are granted at install, so the result is true; from 23 it
        // reflects the runtime grant of READ_PHONE_STATE.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Log.d("6kwSDK", "当前版本是6.0以上");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * 判断用户手机是否有安装微信
     */
    public static boolean hasWeChatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Walks the installed package list and stops at the first exact match on one fixed package
        // name.
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packageName = packageInfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取WIFI开关状态
     *
     * @return 0:WiFi未打开 或者 使用移动网络 1:使用wifi
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Returns "1" only for an active Wi-Fi network; no connection, or any other type such as
        // mobile, gives "0".
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

            return "1";
        }

        return "0";
    }

    private static boolean hasLightSensor(Context context) {
        // A missing sensor service or any exception counts as having no light sensor.
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor s = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (s != null) return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备型号
     */
    public static String getModelOrEmpty() {
        String model = Build.MODEL;
        if ("".equals(model)) {
            return "";
        }
        return model;
    }
    /**
     * 获取设备厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 把获取的IMEI/OAID缓存起来,供后面使用
     */
    public static void saveImei(Context context, String imei) {
        SharedPreferences imeiPref = context.getSharedPreferences("data_sdk_preferences_account", 0);
        SharedPreferences.Editor editor = imeiPref.edit();
        editor.putString("qiqu_account_info_list", imei);
        Logger.error("setImei:" + imei);
        // commit writes synchronously, so the value is saved before the method returns.
        editor.commit();
    }

    /**
     * 判断时间间隔（距上次调用是否已过2000ms）
     */
    static public boolean checkIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        // Every call, even one that returns false, resets the clock: calls at 10000, 11500 and
        // 13600 ms return true, false, true, since the gaps are 1500 and 2100 ms.
        boolean ret = (currentTime - lastCallTime >= 2000);
        lastCallTime = currentTime;
        return ret;
    }

    /**
     * 获取cpu信息
     */
    private static String readCpuInfo() {
        String result = "";
        try {
            // Runs cat on /proc/cpuinfo and joins all output lines without separators, then
            // lower-cases them so callers can match lowercase words.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            process.destroy();
            result = sb.toString().toLowerCase();
        } catch (Exception e) {
        }
        // Any failure to start or read the process leaves "", which isNonX86Cpu treats as a
        // non-x86 CPU.
        return result;
    }

    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if("".equals(brand)){
            return "";
        }
        return brand;
    }

    /**
     * 更新SharedPreferences,使用data_sdk_preferences.xml
     *
     * @param context 上下文
     * @param key     键值
     * @param value   需要保存的值
     */
    public static void savePreference(Context context, String key, String value) {
        // This file is separate from data_sdk_preferences_account, which holds the stored
        // identifier.
        SharedPreferences preferences = context.getSharedPreferences("data_sdk_preferences.xml", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 得到资源ID
     */
    public static int getResourceId(String resName, String type) {
        // SdkManager must already hold an activity, or this call fails with a
        // NullPointerException; the lookup uses SdkManager's package name.
        Context activity = SdkManager.getInstance().getActivity();
        String packageName = SdkManager.getInstance().getPackageName();
        return activity.getResources().getIdentifier(resName, type, packageName);
    }

    /**
     * 检查是否有给定的权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return true(有权限) ，false(没有权限)
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty array yields true; the first denied permission ends the loop with false.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return Whether the specified permission has been denied.
     */
    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 根据cpu信息中是否含有intel或amd判断当前环境是真机还是模拟器
     *
     * @return boolean true(真机) false(模拟器)
     */
    private static boolean isNonX86Cpu() {
        String cpuInfos = readCpuInfo();

        // A substring match anywhere in the joined text counts, so "intel" or "amd" in any field
        // gives false.
        if (cpuInfos.contains("intel") || cpuInfos.contains("amd")) {
            return false;
        } else {
            return true;
        }
    }

}
