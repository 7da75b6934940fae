/*
 * Loads one banner ad for a host screen by fetching a ranked list of ad sources from a server and
 * trying them in batches across the configured platforms. loadBanner records the callback and
 * screen, drops any earlier banner, stores the size and refresh extras, and calls requestAdList.
 * requestAdList parses the server reply on an IO thread and hands the tags to prepareAds on the
 * main thread. prepareAds creates one platform ad per usable tag, splits them into queued batches
 * and starts loadAdBatch, which loads each batch in parallel. loadAdBatch keeps the
 * lowest-request-id success, or moves to the next queued batch, until a banner loads or the queue
 * runs out. The inherited loading flag makes overlapping loadBanner calls return early until a run
 * reaches its success or failure branch.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.inner.callback.HgBannerAdCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationBannerAd;
import com.cyvatix.sdk.mediation.interfaces.MediationBannerAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationBannerAdLoadCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BannerAd 加载管理类，具体流程是：
 * 1、请求Banner广告列表
 * 2、使用广告平台SDK，加载广告
 * 3、回调广告
 * <p>
 * 注意事项：
 * 目前Banner只显示一个，任一平台成功即可
 */
public class BannerAdManager extends AdLoader<MediationBannerAd> {

    /**
     * Maps a platform key from the server list to the class name loaded by reflection in createAd;
     * the static block fills it and removeUnavailablePlatforms can shrink it, and all instances
     * share it.
     */
    private static Map<String, String> bannerClassNames = new HashMap<>();

    /**
     * Receives onAdLoaded, onAdFailedToLoad and onAdClosed for the current loadBanner call; each
     * call replaces it.
     */
    public HgBannerAdCallback adCallback;
    private Context appContext;
    private Activity hostActivity;
    /**
     * The one banner kept from the last successful batch; the next loadBanner destroys it before
     * requesting again.
     */
    private MediationBannerAd currentBanner;

    /**
     * Drops platforms whose banner class is not on the classpath. After this runs,
     * isPlatformSupported and createAd reject those keys.
     */
    public void removeUnavailablePlatforms() {
        Iterator<Map.Entry<String, String>> iterator = bannerClassNames.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (!ClassUtils.classExists(entry.getValue())) {
                iterator.remove();
            }
        }
    }

    static {
        bannerClassNames.put("csj", "com.cyvatix.sdk.ads.HgTTBannerAd");
        bannerClassNames.put("admob", "com.cyvatix.sdk.ads.HgAdmobBannerAd");
        bannerClassNames.put("mintegral", "com.cyvatix.sdk.ads.HgMintegralBannerAd");
        bannerClassNames.put("gdt", "com.cyvatix.sdk.ads.HgGDTBannerAd");
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * built lazily, and the JVM's class initialisation makes that safe across threads.
     */
    private static class SingletonHolder {
        public static BannerAdManager instance = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return SingletonHolder.instance;
    }

    private BannerAdManager() {
    }

    public boolean isPlatformSupported(String platform) {
        return bannerClassNames.containsKey(platform);
    }

    private void prepareAds(Activity activity, List<AdTag> adTagList) {
        // tags collects load outcomes across every batch of this run, so it is cleared once here
        // and reported in full when the run ends.
        tags.clear();
        pendingQueue.clear();
        // A parallel of 0 means the server never set one; it is raised to 1 so partition always
        // gets a positive size.
        int parallel = getParallel();
        if (parallel == 0) {
            parallel = 1;
        }
        List<MediationBannerAd> bannerAds = new ArrayList<>();
        for (AdTag tag : adTagList) {
            MediationBannerAd ad = createAd(tag.getAdPlatform());
            // Tags whose platform is unknown, not ready or not instantiable are skipped. If all
            // are skipped, poll may return null, which loadAdBatch treats as an empty batch and
            // ends in onAdFailedToLoad.
            if (ad == null) {
                continue;
            }
            ad.setTag(tag);
            bannerAds.add(ad);
        }
        // The order of bannerAds, and so of the batches, follows the server's tag order.
        List<List<MediationBannerAd>> partition = partition(bannerAds, parallel);
        pendingQueue.addAll(partition);
        loadAdBatch(activity, pendingQueue.poll());
    }


    /**
     * 加载Banner广告
     */
    public synchronized void loadBanner(Activity activity, String siteId, int width, int height, int refreshInterval, HgBannerAdCallback adCallback) {
        // A second call while a run is in progress is dropped silently: it gets no callback, and
        // its callback does not replace the first.
        if (loading) {
            return;
        }
        loading = true;
        this.adCallback = adCallback;
        this.hostActivity = activity;
        this.appContext = activity.getApplicationContext();
        // Destroying the earlier banner here means only one banner object is alive per manager.
        if (currentBanner != null) {
            currentBanner.destroy(activity);
            this.currentBanner = null;
        }
        // These extras are shared by every platform load; adUnitId is added per ad in
        // loadAdBatch.
        final Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putInt("refreshInterval", refreshInterval);
        setExtras(bundle);
        // The list request is asynchronous; this method returns before any ad has loaded.
        requestAdList(activity, siteId);
    }

    /**
     * 创建广告
     */
    @Override
    protected MediationBannerAd createAd(String platform) {
        // A platform key missing from the map gives null and returns without logging, unlike the
        // not-ready and unsupported cases below.
        String className = bannerClassNames.get(platform);
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        // A platform whose SDK has not finished initialising in AdManager is skipped for this run,
        // even though its class exists.
        if (!AdManager.getInstance().isPlatformReady(platform)) {
            logError("BannerAd 广告平台未初始化：" + platform);
            return null;
        }
        if (!isPlatformSupported(platform)) {
            logError("不支持的BannerAd广告平台：" + platform);
            return null;
        }
        // newInstance builds the ad through reflection; any of the listed reflection failures is
        // printed and the tag is skipped by returning null.
        try {
            return ClassUtils.newInstance(className, MediationBannerAd.class);
        } catch (
                ClassNotFoundException |
                NoSuchMethodException |
                IllegalAccessException |
                InvocationTargetException |
                InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求Banner列表
     */
    private void requestAdList(final Context context, final String siteId) {
        // The network callback runs inside subscribe on an IO thread, and observeOn moves the
        // result to the main thread, where prepareAds and the UI callbacks run.
        Observable.create(new ObservableOnSubscribe<List<AdTag>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<AdTag>> emitter) throws Throwable {
                        HgAdRequestUtils requestUtils = new HgAdRequestUtils();
                        requestUtils.requestAdSourceList(context, siteId, new HgAdRequestUtils.HgAdRequestCallback() {
                            @Override
                            public void onFailure(String error) {
                                Log.e("AdsManager", "requestBannerAd failed");
                                // RxJava 3 does not accept null items, an empty list reports the failure
                                emitter.onNext(new ArrayList<>());
                                emitter.onComplete();
                            }

                            @Override
                            public void onSuccess(String response) {
                                Log.e("AdsManager", "requestBannerAd = " + response);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // A missing or empty adList, a failed request and a JSON error
                                    // all become an empty list, which onNext below reports as
                                    // LOAD_AD_FAILED.
                                    JSONArray adList = json.optJSONArray("adList");
                                    if (adList == null || adList.length() == 0) {
                                        emitter.onNext(new ArrayList<>());
                                        emitter.onComplete();
                                        return;
                                    }
                                    List<AdTag> adTags = new ArrayList<>();
                                    for (int i = 0; i < adList.length(); i++) {
                                        JSONObject jsonObject = adList.optJSONObject(i);
                                        if (jsonObject != null) {
                                            // Null array entries are skipped, but parsed tags are
                                            // kept even if their platform is unknown; createAd
                                            // filters those out later.
                                            AdTag adTag = parseAdTag(jsonObject);
                                            adTags.add(adTag);
                                        }
                                    }
                                    // listId and parallel are updated only when present and
                                    // non-empty or non-zero, so otherwise the values from an
                                    // earlier run stay in effect.
                                    String listId = json.optString("listId");
                                    if (!TextUtils.isEmpty(listId)) {
                                        setListId(listId);
                                    }
                                    int parallel = json.optInt("parallel");
                                    if (parallel != 0) {
                                        setParallel(parallel);
                                    }
                                    emitter.onNext(adTags);
                                    emitter.onComplete();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    emitter.onNext(new ArrayList<>());
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AdTag>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AdTag> adTags) {
                        // Clearing loading before the callback lets the caller retry loadBanner
                        // from inside onAdFailedToLoad.
                        if (adTags == null || adTags.isEmpty()) {
                            loading = false;
                            if (adCallback != null) {
                                adCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求Banner列表为空。");
                            }
                            logError("请求Banner列表为空。");
                            return;
                        }
                        // hostActivity is used rather than the Context parameter because the
                        // platform loaders need an Activity.
                        prepareAds(hostActivity, adTags);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载Banner广告
     */
    private void loadAdBatch(Activity activity, final List<MediationBannerAd> bannerAds) {
        // Emits each ad that reports success, and completes once every ad in the batch has
        // reported success or failure; a null or empty batch completes at once, so the sorted list
        // below is empty and the else branch runs.
        Flowable.create(new FlowableOnSubscribe<MediationBannerAd>() {
            @Override
            public void subscribe(FlowableEmitter<MediationBannerAd> emitter) throws Throwable {
                if (bannerAds == null || bannerAds.size() == 0) {
                    emitter.onComplete();
                    return;
                }
                // A one-element array holds the count because the anonymous callback can only
                // capture effectively final locals; with total 3, two failures and one success
                // complete the flow on the third callback, leaving a one-element sorted list.
                final int[] completedTasks = {0};
                final int total = bannerAds.size();
                for (final MediationBannerAd bannerAd : bannerAds) {
                    // All ads in the batch share the extras from loadBanner; adUnitId is set to
                    // this tag's code site just before this ad's loadAd call.
                    Bundle extras = getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    final AdTag tag = (AdTag) bannerAd.getTag();
                    extras.putString("adUnitId", tag.getCodeSite());
                    // The request id copied from the tag is the sort key that decides which
                    // successful ad is kept.
                    bannerAd.setRequestId(tag.getReqId());
                    logError("bannerAd loaded startLoad , className = " + bannerAd.getClass().getSimpleName());
                    bannerAd.setMediationAdLoadCallback(new MediationBannerAdLoadCallback() {
                        @Override
                        public void onAdLoaded(MediationBannerAd ad) {
                            logError("bannerAd loaded, className = " + ad.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            // The extra marks the outcome, "1" for loaded and "0" for failed, in
                            // the tag later reported through reportAdList.
                            tag.setExtra("1");
                            ad.setTag(tag);
                            emitter.onNext(ad);
                            finishOne();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode, String errorMessage) {
                            logError("bannerAd loaded failed, className = " + bannerAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            tag.setExtra("0");
                            finishOne();
                        }

                        // Records the tag's outcome for reportAdList and counts the callback; an
                        // ad that never calls back keeps the batch from completing.
                        private void finishOne() {
                            tags.add(tag);
                            completedTasks[0]++;
                            if (completedTasks[0] == total) {
                                emitter.onComplete();
                            }
                        }
                    });
                    // loadAd is started for every ad in the loop before any results arrive, so the
                    // batch's loads overlap.
                    bannerAd.loadAd(activity, extras);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(Schedulers.io())
                .sequential().toSortedList(new Comparator<MediationBannerAd>() {
                    @Override
                    public int compare(MediationBannerAd o1, MediationBannerAd o2) {
                        // Ascending order puts the ad with the lowest request id first, which
                        // accept keeps as currentBanner; toSortedList emits only after the
                        // Flowable completes.
                        return o1.getRequestId().compareTo(o2.getRequestId());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MediationBannerAd>>() {
                    @Override
                    public void accept(List<MediationBannerAd> mediationBannerAds) throws Throwable {
                        logError("bannerAd load finish,  Thread = " + Thread.currentThread().getName());
                        // Any success in this batch ends the run; later queued batches are never
                        // loaded, and tags reports only the batches tried.
                        if (mediationBannerAds != null && mediationBannerAds.size() > 0) {
                            reportAdList(appContext, getListId(), tags);
                            // Only one banner is shown; the other ads that loaded in this batch
                            // are destroyed.
                            currentBanner = mediationBannerAds.get(0);
                            // Index 0 is kept, so with three loaded ads the two at indexes 1 and 2
                            // are destroyed.
                            for (int i = 1; i < mediationBannerAds.size(); i++) {
                                mediationBannerAds.get(i).destroy(hostActivity);
                            }
                            logError("bannerAd load finish, currentBanner is " + currentBanner.getClass().getSimpleName());
                            // The view is read before the callback is set and passed unchanged to
                            // onAdLoaded for the caller to attach.
                            final View bannerView = currentBanner.getBannerView();
                            currentBanner.setMediationAdInteractionCallback(new MediationBannerAdInteractionCallback() {
                                @Override
                                public void onAdOpened() {
                                    logError("banner#onAdOpened");
                                    // The shown and click reports read the currentBanner field
                                    // when the event fires, not the ad that was current when the
                                    // listener was set.
                                    reportAdShown(appContext, currentBanner);
                                }

                                @Override
                                public void onAdClosed() {
                                    if (adCallback != null) {
                                        adCallback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    reportAdClicked(appContext, currentBanner);
                                }
                            });
                            if (adCallback != null) {
                                adCallback.onAdLoaded(bannerView);
                            }
                            loading = false;
                        } else {
                            // Only when no batches remain is the run reported as failed; otherwise
                            // the next batch is tried, and loading stays true meanwhile.
                            if (pendingQueue.isEmpty()) {
                                reportAdList(appContext, getListId(), tags);
                                loading = false;
                                if (adCallback != null) {
                                    adCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "banner加载失败");
                                }
                                logError("banner加载失败");
                            } else {
                                // This recursion continues one batch at a time until a batch
                                // yields an ad or the queue empties.
                                List<MediationBannerAd> batch = pendingQueue.poll();
                                loadAdBatch(activity, batch);
                            }
                        }
                    }
                });
    }

}
