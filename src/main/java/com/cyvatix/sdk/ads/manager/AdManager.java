/*
 * Singleton that sets up ad mediation from a server JSON config. init drops adapter classes that
 * are not on the classpath, builds one adapter per "adPlatAppId" entry by reflection with an
 * AdAppConfig tag, then initializes them all inside a Flowable. Each success records its platform
 * in initializedPlatforms. Once every adapter has reported success or failure, the stream
 * completes and, on the main thread, loadVideoConfig configures the full-screen and rewarded video
 * managers and sets initialized. Every load and readiness method checks initialized first.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdAppConfig;
import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.callback.HgBannerAdCallback;
import com.cyvatix.sdk.inner.callback.HgFullScreenVideoCallback;
import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;
import com.cyvatix.sdk.inner.callback.HgNativeAdCallback;
import com.cyvatix.sdk.inner.callback.HgRewardedVideoCallback;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主线程 加载视频广告配置 与缓存视频广告
 */
public class AdManager {
    private static String logTag = "AdsManager";
    /**
     * Maps a platform key to an adapter class name; it is static and shared, and
     * removeUnavailableAdapters deletes entries for good, so a later createAdapter for that key
     * returns null.
     */
    private static Map<String, String> adapterClasses = new HashMap<>();
    private Context context;

    /**
     * Set only at the end of loadVideoConfig; until then, load calls fail with code 3 and
     * readiness checks return false.
     */
    private boolean initialized; //是否sdk 初始化成功

    static {
        adapterClasses.put("csj", "com.cyvatix.sdk.ads.HgTTAdapter");
        adapterClasses.put("admob", "com.cyvatix.sdk.ads.HgAdmobAdapter");
        adapterClasses.put("sigmob", "com.cyvatix.sdk.ads.HgSigmobAdapter");
        adapterClasses.put("ks", "com.cyvatix.sdk.ads.HgKSAdapter");
        adapterClasses.put("mintegral", "com.cyvatix.sdk.ads.HgMintegralAdapter");
        adapterClasses.put("gdt", "com.cyvatix.sdk.ads.HgGDTAdapter");
    }

    /**
     * Gets the platform key from an adapter's AdAppConfig in each success callback;
     * isPlatformReady reads it.
     */
    public Set<String> initializedPlatforms = new HashSet<>();

    /**
     * 创建适配器
     *
     * @param platform 广告平台
     */
    private MediationAdapter createAdapter(String platform) {
        // Unknown or removed platform keys give null, and init skips that entry.
        String adapterClass = adapterClasses.get(platform);
        if (adapterClass == null || TextUtils.isEmpty(adapterClass)) {
            return null;
        }
        try {
            // Any reflection failure is printed and yields null, so one bad adapter class does not
            // stop init.
            return ClassUtils.newInstance(adapterClass, MediationAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AdManager getInstance() {
        return AdManager.SingletonHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static AdManager instance = new AdManager();
    }

    private AdManager() {
    }

    /**
     * 移除不可用的适配器
     */
    private void removeUnavailableAdapters() {
        // Removing through the iterator lets entries be dropped during the loop without
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<String, String>> iterator = adapterClasses.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> item = iterator.next();
            String name = item.getValue();
            if (!ClassUtils.classExists(name)) {
                iterator.remove();
            }
        }
    }

    private void logError(String msg) {
        Log.e(logTag, msg);
    }

    /**
     * Bundle keys per platform: csj gets appId and appName; ks gets the same plus debug=true;
     * sigmob and mintegral get appId and appKey; gdt gets only appId; admob and unknown keys get
     * an empty bundle.
     */
    private Bundle buildInitBundle(AdAppConfig appConfig) {
        Bundle bundle = new Bundle();
        String appId = appConfig.getAppId();
        String appName = appConfig.getAppName();
        String appKey = appConfig.getAppKey();
        String platform = appConfig.getPlatform();
        if (TextUtils.equals(platform, "csj")) {
            bundle.putString("appId", appId);
            bundle.putString("appName", appName);
        } else if (TextUtils.equals(platform, "admob")) {
            // admob 无需初始化参数
        } else if (TextUtils.equals(platform, "sigmob")) {
            bundle.putString("appId", appId);
            bundle.putString("appKey", appKey);
        } else if (TextUtils.equals(platform, "ks")) {
            bundle.putString("appId", appId);
            bundle.putString("appName", appName);
            bundle.putBoolean("debug", true);
        } else if (TextUtils.equals(platform, "mintegral")) {
            bundle.putString("appId", appId);
            bundle.putString("appKey", appKey);
        } else if (TextUtils.equals(platform, "gdt")) {
            bundle.putString("appId", appId);
        }
        return bundle;
    }

    /**
     * Reads "adVideoAdId", whose "fullVideo" and "RewardVideo" objects each give a list id, a
     * parallel value (0 when missing via optInt) and tags for their manager. The context, list id
     * and parallel are set even when adList is empty, but prepareAds runs only when at least one
     * tag was parsed.
     */
    private void loadVideoConfig(Activity activity, JSONObject jsonObject) {
        List<AdTag> fullScreenAdTags = new ArrayList<>();
        List<AdTag> rewardedAdTags = new ArrayList<>();
        JSONObject adVideoAdId = jsonObject.optJSONObject("adVideoAdId");
        if (adVideoAdId != null) {
            JSONObject fullVideo = adVideoAdId.optJSONObject("fullVideo");
            if (fullVideo != null) {
                String listId = fullVideo.optString("listId");
                int parallel = fullVideo.optInt("parallel");
                // context is the application context stored by init before any adapter was
                // initialized.
                FullScreenVideoAdManager.getInstance().setContext(context);
                FullScreenVideoAdManager.getInstance().setListId(listId);
                FullScreenVideoAdManager.getInstance().setParallel(parallel);
                JSONArray adList = fullVideo.optJSONArray("adList");
                if (adList != null) {
                    for (int i = 0; i < adList.length(); i++) {
                        JSONObject item = adList.optJSONObject(i);
                        // Entries that are not JSON objects are skipped.
                        if (item == null) {
                            continue;
                        }
                        String adPlatform = item.optString("adPlatform");
                        String siteId = item.optString("siteId");
                        String typeId = item.optString("typeId");
                        String sourceId = item.optString("sourceId");
                        String codeSite = item.optString("codeSite");
                        String reqId = item.optString("reqId");
                        AdTag tag = new AdTag();
                        tag.setAdPlatform(adPlatform);
                        tag.setSiteId(siteId);
                        tag.setTypeId(typeId);
                        tag.setSourceId(sourceId);
                        tag.setCodeSite(codeSite);
                        tag.setReqId(reqId);
                        fullScreenAdTags.add(tag);
                    }
                }
            }
            // Looked up with a capital R, unlike "fullVideo", since JSON keys are case-sensitive.
            JSONObject rewardVideo = adVideoAdId.optJSONObject("RewardVideo");
            if (rewardVideo != null) {
                String listId = rewardVideo.optString("listId");
                int parallel = rewardVideo.optInt("parallel");
                RewardedVideoAdManager.getInstance().setContext(context);
                RewardedVideoAdManager.getInstance().setListId(listId);
                RewardedVideoAdManager.getInstance().setParallel(parallel);
                JSONArray adList = rewardVideo.optJSONArray("adList");
                if (adList != null) {
                    for (int i = 0; i < adList.length(); i++) {
                        JSONObject item = adList.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        String adPlatform = item.optString("adPlatform");
                        String siteId = item.optString("siteId");
                        String typeId = item.optString("typeId");
                        String sourceId = item.optString("sourceId");
                        String codeSite = item.optString("codeSite");
                        String reqId = item.optString("reqId");
                        AdTag tag = new AdTag();
                        tag.setAdPlatform(adPlatform);
                        tag.setSiteId(siteId);
                        tag.setTypeId(typeId);
                        tag.setSourceId(sourceId);
                        tag.setCodeSite(codeSite);
                        tag.setReqId(reqId);
                        rewardedAdTags.add(tag);
                    }
                }
            }
        }
        if (!fullScreenAdTags.isEmpty()) {
            FullScreenVideoAdManager.getInstance().prepareAds(activity, fullScreenAdTags);
        }
        if (!rewardedAdTags.isEmpty()) {
            RewardedVideoAdManager.getInstance().prepareAds(activity, rewardedAdTags);
        }
        // Set even when no video config was found, so banner, splash, native and interstitial
        // loads become possible once adapter initialization has finished.
        initialized = true;
    }

    /**
     * True only after that platform's adapter has reported success.
     */
    public boolean isPlatformReady(String platform) {
        return initializedPlatforms.contains(platform);
    }

    /**
     * 初始化
     */
    public void init(final Activity activity, final JSONObject jsonObject) {
        logError("init ad sdk");
        //移除不可用适配器
        removeUnavailableAdapters();
        //移除banner 不可用平台
        BannerAdManager.getInstance().removeUnavailablePlatforms();
        SplashAdManager.getInstance().removeUnavailablePlatforms();
        NativeAdManager.getInstance().removeUnavailablePlatforms();
        InterstitialAdManager.getInstance().removeUnavailablePlatforms();
        FullScreenVideoAdManager.getInstance().removeUnavailablePlatforms();
        RewardedVideoAdManager.getInstance().removeUnavailablePlatforms();
        // The application context, not the activity, is what gets stored and later handed to the
        // video managers.
        this.context = activity.getApplicationContext();
        final List<MediationAdapter> adapters = new ArrayList<>();
        String gameName = jsonObject.optString("gameName");
        JSONArray adPlatforms = jsonObject.optJSONArray("adPlatAppId");
        // A missing array ends init here, so initialized stays false and every load call fails
        // with code 3.
        if (adPlatforms == null) {
            return;
        }
        for (int i = 0; i < adPlatforms.length(); i++) {
            JSONObject platformConfig = adPlatforms.optJSONObject(i);
            String appId = platformConfig.optString("adAppId");
            String adPlatform = platformConfig.optString("adPlatform");
            MediationAdapter adapter = createAdapter(adPlatform);
            if (adapter == null) {
                continue;
            }
            // adExtension is JSON held inside a string; when it is missing or malformed, new
            // JSONObject throws, the exception is printed and appKey stays "".
            String adExtension = platformConfig.optString("adExtension");
            JSONObject adExtensionObj;
            String appKey = "";
            try {
                adExtensionObj = new JSONObject(adExtension);
                appKey = adExtensionObj.optString("appKey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdAppConfig appConfig = new AdAppConfig();
            appConfig.setAppName(gameName);
            appConfig.setAppId(appId);
            appConfig.setAppKey(appKey);
            appConfig.setPlatform(adPlatform);
            // The tag carries the config to the initialize loop below and back out in the success
            // callback.
            adapter.setTag(appConfig);
            adapters.add(adapter);
        }
        Flowable.create(new FlowableOnSubscribe<MediationAdapter>() {
            @Override
            public void subscribe(final FlowableEmitter<MediationAdapter> emitter) throws Throwable {
                // A one-element array lets the callbacks increment a shared counter; both
                // successes and failures count. For example, with 3 adapters of which 2 succeed,
                // the counter reaches 3 and completes the stream after 2 emissions.
                final int[] complete = {0};
                final int count = adapters.size();
                // With no adapters the stream completes at once, so toList emits an empty list and
                // loadVideoConfig still runs.
                if (count == 0) {
                    emitter.onComplete();
                    return;
                }
                for (final MediationAdapter current : adapters) {
                    AdAppConfig configTag = (AdAppConfig) current.getTag();
                    Bundle initBundle = buildInitBundle(configTag);
                    current.initialize(activity, initBundle, new MediationInitializationCallback() {
                        @Override
                        public void onSuccess(MediationAdapter adapter) {
                            logError("init onSuccess = "
                                    + adapter.getClass().getSimpleName()
                                    + " Thread = "
                                    + Thread.currentThread().getName());
                            AdAppConfig tag = (AdAppConfig) adapter.getTag();
                            initializedPlatforms.add(tag.getPlatform());
                            emitter.onNext(adapter);
                            checkCompleted();
                        }

                        @Override
                        public void onFailure(String error) {
                            logError("init onFailure = "
                                    + current.getClass().getSimpleName()
                                    + " Thread = "
                                    + Thread.currentThread().getName());
                            checkCompleted();
                        }

                        // Completion depends on every adapter calling back; if one never does, the
                        // stream never completes and initialized stays false.
                        private void checkCompleted() {
                            complete[0]++;
                            if (complete[0] == count) {
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(Schedulers.io())
                .map(new Function<MediationAdapter, MediationAdapter>() {
                    // An identity map: parallel and runOn only move items onto io threads, and
                    // sequential merges them again before toList collects them after completion.
                    @Override
                    public MediationAdapter apply(MediationAdapter value) throws Throwable {
                        return value;
                    }
                })
                .sequential()
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediationAdapter>>() {
                    // Runs on the main thread after all callbacks; the collected list is unused,
                    // and loadVideoConfig reads jsonObject again.
                    @Override
                    public void accept(List<MediationAdapter> adapters) throws Throwable {
                        logError("init has Initialized Thread = " + Thread.currentThread().getName());
                        loadVideoConfig(activity, jsonObject);
                    }
                });
    }

    public boolean isRewardVideoReady() {
        // Before init finishes, this reports not ready without asking the manager.
        if (!initialized) {
            return false;
        }
        return RewardedVideoAdManager.getInstance().isAdLoaded();
    }

    public void loadSplashAd(Activity activity, String codeId, HgSplashAdCallback adListener) {
        if (!initialized) {
            // Before init, the listener is called back immediately with code 3 and no request is
            // made.
            adListener.onAdFailedToLoad(3, "广告SDK未初始化成功");
            return;
        }
        SplashAdManager.getInstance().loadSplashAd(activity, codeId, adListener);
    }

    public void loadBannerAd(Activity activity, String codeId, int width, int height,
                             int intervalSeconds, HgBannerAdCallback adListener) {
        if (!initialized) {
            adListener.onAdFailedToLoad(3, "广告SDK未初始化成功");
            return;
        }
        BannerAdManager.getInstance().loadBanner(activity, codeId, width, height, intervalSeconds, adListener);
    }

    public void loadNativeAd(Activity activity, String codeId, int width, int height, HgNativeAdCallback adListener) {
        if (!initialized) {
            adListener.onAdFailedToLoad(3, "广告SDK未初始化成功");
            return;
        }
        NativeAdManager.getInstance().loadAd(activity, codeId, width, height, adListener);
    }

    public void loadInterstitialAd(Activity activity, String codeId, HgInterstitialAdCallback adListener) {
        if (!initialized) {
            adListener.onAdFailedToLoad(3, "广告SDK未初始化成功");
            return;
        }
        // Interstitial and full-screen loads go through showOrRequest, and rewarded loads through
        // showAd, so each manager decides whether to show a cached ad or request a new one.
        InterstitialAdManager.getInstance().showOrRequest(activity, codeId, adListener);
    }

    public boolean isFullScreenVideoReady() {
        if (!initialized) {
            return false;
        }
        return FullScreenVideoAdManager.getInstance().isAdLoaded();
    }

    public void loadFullScreenVideoAd(Activity activity, String codeId, HgFullScreenVideoCallback adListener) {
        if (!initialized) {
            adListener.onAdFailedToLoad(3, "广告SDK未初始化成功");
            return;
        }
        FullScreenVideoAdManager.getInstance().showOrRequest(activity, codeId, adListener);
    }

    public void loadRewardVideoAd(Activity activity, String codeId, HgRewardedVideoCallback adListener) {
        if (!initialized) {
            adListener.onAdFailedToLoad(3, "广告SDK未初始化成功");
            return;
        }
        // Unlike the other formats, rewarded video uses showAd; its readiness can be checked
        // beforehand through isRewardVideoReady.
        RewardedVideoAdManager.getInstance().showAd(activity, codeId, adListener);
    }
}
