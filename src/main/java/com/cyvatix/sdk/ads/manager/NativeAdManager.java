/*
 * Loads one native ad view for a caller. loadAd stores the callback and the requested size, then
 * requestAdList fetches an ad source list off the main thread and parses it into AdTag entries.
 * prepareAds turns each tag into a platform adapter and queues the adapters as batches, and
 * loadAdBatch loads one batch at a time, moving on to the next batch only when no ad in the
 * current one loaded. The first loaded ad in request-id order becomes currentAd and its view is
 * handed to the callback; the other loaded ads are destroyed. The loading flag, set in loadAd and
 * cleared when a load succeeds or fails, makes overlapping loadAd calls return without doing
 * anything.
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
import com.cyvatix.sdk.inner.callback.HgNativeAdCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationNativeAd;
import com.cyvatix.sdk.mediation.interfaces.MediationNativeAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationNativeAdLoadCallback;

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
 * Loads native ads from the available mediation platforms in parallel batches.
 */
public class NativeAdManager extends AdLoader<MediationNativeAd> {

    /**
     * Maps a platform key from the server list to the adapter class created by reflection. The map
     * is static, so removeUnavailablePlatforms trims it for every user of this class at once.
     */
    private static Map<String, String> classNames = new HashMap<>();

    static {
        classNames.put("csj", "com.cyvatix.sdk.ads.HgTTNativeAd");
        classNames.put("gdt", "com.cyvatix.sdk.ads.HgGDTNativeAd");
    }

    // 单例
    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that single construction thread-safe.
         */
        public static NativeAdManager instance = new NativeAdManager();
    }

    public static NativeAdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * True only for keys still in classNames, so a platform dropped by removeUnavailablePlatforms
     * reports false here.
     */
    public boolean isPlatformSupported(String platform) {
        return classNames.containsKey(platform);
    }

    public void removeUnavailablePlatforms() {
        // Removal goes through the iterator because removing from the map directly during the loop
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> iterator = classNames.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String className = entry.getValue();
            if (!ClassUtils.classExists(className)) {
                iterator.remove();
            }
        }
    }

    /**
     * Replaced on each accepted loadAd call. The request, batch and click callbacks read it later,
     * so they report to whichever caller started the current load.
     */
    private HgNativeAdCallback callback;
    private MediationNativeAd currentAd;

    private NativeAdManager() {
    }

    /**
     * Resets the per-request state before building new batches. tags collects load outcomes for
     * reportAdList, and pendingQueue holds the batches not yet tried, so leftovers from an earlier
     * request would otherwise be mixed in.
     */
    private void prepareAds(Activity activity, final List<AdTag> tagList) {
        tags.clear();
        pendingQueue.clear();

        int parallel = getParallel();
        // A list that sent no parallel value leaves this at 0, which would make no sense as a
        // batch count, so at least one is used.
        if (parallel == 0) {
            parallel = 1;
        }

        List<MediationNativeAd> nativeAds = new ArrayList<>();
        for (AdTag tag : tagList) {
            MediationNativeAd nativeAd = createAd(tag.getAdPlatform());
            // Tags whose platform has no usable adapter are skipped, so a list of three tags with
            // one unready platform yields two adapters.
            if (nativeAd == null) {
                continue;
            }
            nativeAd.setTag(tag);
            nativeAds.add(nativeAd);
        }
        // Adapters keep the server list order and are grouped by partition using the parallel
        // count. Only the first group starts now; the others wait in pendingQueue for the fallback
        // in loadAdBatch.
        List<List<MediationNativeAd>> partList = partition(nativeAds, parallel);
        pendingQueue.addAll(partList);
        List<MediationNativeAd> batch = pendingQueue.poll();
        loadAdBatch(activity, batch);
    }

    /**
     * synchronized, together with the loading check, admits one load at a time; a call made while
     * a load is running returns without calling its callback.
     */
    public synchronized void loadAd(Activity activity, String siteId, int width, int height, HgNativeAdCallback callback) {
        if (loading) {
            return;
        }
        loading = true;

        this.callback = callback;
        this.activity = activity;
        this.context = activity.getApplicationContext();

        // The previously shown ad is released before a new one is requested, so at most one native
        // ad is held in currentAd.
        if (currentAd != null) {
            currentAd.destroy(activity);
            currentAd = null;
        }

        // Width and height are stored as shared extras; loadAdBatch later adds the adUnitId to
        // that bundle before each adapter loads.
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        setExtras(bundle);

        requestAdList(context, siteId);
    }

    @Override
    protected MediationNativeAd createAd(String platform) {
        String className = classNames.get(platform);
        // A null or empty class name means the platform key is unknown, so no adapter is built.
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        // The platform must have been initialized through AdManager; otherwise the tag is logged
        // and skipped.
        if (!AdManager.getInstance().isPlatformReady(platform)) {
            logError("NativeAd 广告平台未初始化：" + platform);
            return null;
        }
        if (!isPlatformSupported(platform)) {
            logError("不支持的NativeAd广告平台：" + platform);
            return null;
        }
        MediationNativeAd nativeAd = null;
        try {
            // Reflection failures are printed and turned into a null result, which prepareAds
            // treats the same as an unsupported platform.
            nativeAd = ClassUtils.newInstance(className, MediationNativeAd.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        return nativeAd;
    }

    private void requestAdList(Context context, String siteId) {
        // The request runs on an io thread and its result is delivered on the main thread, where
        // prepareAds and the caller's callback run.
        Observable.create(new ObservableOnSubscribe<List<AdTag>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdTag>> emitter) throws Throwable {
                HgAdRequestUtils requestHelper = new HgAdRequestUtils();
                requestHelper.requestAdSourceListCached(context, siteId, new HgAdRequestUtils.HgAdRequestCallback() {
                    @Override
                    public void onFailure(String error) {
                        Log.e("AdsManager", "requestNativeAd failed");
                        emitter.onNext(null);
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e("AdsManager", "requestNativeAd = " + result);
                        try {
                            JSONObject responseObj = new JSONObject(result);
                            JSONArray adArray = responseObj.optJSONArray("adList");
                            // A missing or empty adList emits an empty list, which onNext below
                            // reports as a failed load.
                            if (adArray == null || adArray.length() == 0) {
                                emitter.onNext(new ArrayList<>());
                                emitter.onComplete();
                                return;
                            }
                            // This local list is separate from the tags field that loadAdBatch
                            // fills with load outcomes.
                            List<AdTag> tags = new ArrayList<>();
                            for (int i = 0; i < adArray.length(); i++) {
                                JSONObject adObj = adArray.optJSONObject(i);
                                if (adObj == null) continue;
                                AdTag tag = parseAdTag(adObj);
                                tags.add(tag);
                            }
                            // optString gives "" for a missing key, so the stored list id changes
                            // only when the response carries one.
                            String listId = responseObj.optString("listId");
                            if (!TextUtils.isEmpty(listId)) {
                                setListId(listId);
                            }
                            // optInt gives 0 for a missing key, so the earlier parallel value
                            // stays unless the response sends a non-zero one.
                            int parallel = responseObj.optInt("parallel");
                            if (parallel != 0) {
                                setParallel(parallel);
                            }

                            emitter.onNext(tags);
                            emitter.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onNext(null);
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
                    public void onNext(List<AdTag> tagList) {
                        // An empty list ends the load here: loading is cleared and the caller gets
                        // LOAD_AD_FAILED.
                        if (tagList == null || tagList.isEmpty()) {
                            loading = false;
                            if (callback != null) {
                                callback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求Native广告列表为空");
                            }
                            logError("请求Native广告列表为空");
                            return;
                        }

                        prepareAds(activity, tagList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a null emission from a failed request arrives here as an error
                        loading = false;
                        if (callback != null) {
                            callback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求Native广告列表为空");
                        }
                        logError("请求Native广告列表为空");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadAdBatch(Activity activity, final List<MediationNativeAd> nativeAds) {
        Flowable.create(new FlowableOnSubscribe<MediationNativeAd>() {
            @Override
            public void subscribe(FlowableEmitter<MediationNativeAd> emitter) throws Throwable {
                // An empty or null batch completes at once, so toSortedList emits an empty list
                // and accept falls through to the next batch or the final failure.
                if (nativeAds == null || nativeAds.size() == 0) {
                    emitter.onComplete();
                    return;
                }

                // A one-element array lets the anonymous callback increment the counter, since
                // captured locals must be effectively final.
                final int[] completedTasks = {0};
                final int totalTasks = nativeAds.size();

                for (MediationNativeAd nativeAd : nativeAds) {
                    Bundle bundle = getExtras();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // prepareAds set this tag on each adapter; its code site becomes the adUnitId
                    // and its request id becomes the sort key.
                    final AdTag tag = (AdTag) nativeAd.getTag();
                    bundle.putString("adUnitId", tag.getCodeSite());
                    nativeAd.setRequestId(tag.getReqId());
                    logError("nativeAd loaded startLoad , className = " + nativeAd.getClass().getSimpleName());
                    nativeAd.setMediationAdLoadCallback(new MediationNativeAdLoadCallback() {
                        @Override
                        public void onAdLoaded(MediationNativeAd mediationNativeAd) {
                            logError("nativeAd loaded, className = " + mediationNativeAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            // The extra marks the outcome, "1" for loaded and "0" for failed, in
                            // the tags list sent by reportAdList.
                            tag.setExtra("1");
                            mediationNativeAd.setTag(tag);
                            emitter.onNext(mediationNativeAd);
                            markDone();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode, String errorMessage) {
                            logError("nativeAd loaded failed, className = " + nativeAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            tag.setExtra("0");
                            markDone();
                        }

                        // Both load outcomes pass through here, so tags gains one entry per
                        // attempted ad and the counter reaches totalTasks once every ad has
                        // reported back.
                        private void markDone() {
                            tags.add(tag);
                            completedTasks[0]++;
                            // The stream completes only after the last ad in the batch calls back,
                            // which is when toSortedList emits the collected ads.
                            if (completedTasks[0] == totalTasks) {
                                emitter.onComplete();
                            }
                        }
                    });
                    // Each adapter is started inside the loop, so all ads in the batch load at the
                    // same time rather than one after another.
                    nativeAd.loadAd(activity, bundle);
                }

            }
        }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(Schedulers.io())
                .sequential()
                .toSortedList(new Comparator<MediationNativeAd>() {
                    // Request ids are compared as strings, so "10" sorts before "9", and the first
                    // element after sorting is the ad that gets shown.
                    @Override
                    public int compare(MediationNativeAd o1, MediationNativeAd o2) {
                        String requestId1 = o1.getRequestId();
                        String requestId2 = o2.getRequestId();
                        return requestId1.compareTo(requestId2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediationNativeAd>>() {
                    @Override
                    public void accept(List<MediationNativeAd> ads) throws Throwable {
                        logError("nativeAd load finish,  Thread = " + Thread.currentThread().getName());
                        // At least one ad in this batch loaded, so the later batches in
                        // pendingQueue are not tried.
                        if (ads != null && ads.size() > 0) {
                            reportAdList(context, getListId(), tags);
                            // Only the first sorted ad is kept; every other loaded ad in the batch
                            // is destroyed so it does not stay held.
                            currentAd = ads.get(0);
                            for (int i = 1; i < ads.size(); i++) {
                                ads.get(i).destroy(activity);
                            }
                            logError("nativeAd load finish, currentNative is " + currentAd.getClass().getSimpleName());

                            // The view is read before the interaction callback is attached and is
                            // passed to the caller in onAdLoaded.
                            View view = currentAd.getNativeAdView();
                            currentAd.setMediationAdInteractionCallback(new MediationNativeAdInteractionCallback() {
                                @Override
                                public void onAdClicked() {
                                    // 广告被点击
                                    reportAdClicked(context, currentAd);
                                }

                                @Override
                                public void onAdOpened() {
                                    // 广告展示
                                    logError("reportOnAdOpened => nativeAd");
                                    reportAdShown(context, currentAd);
                                }

                                @Override
                                public void onAdClosed() {
                                    // 广告关闭
                                }
                            });
                            if (callback != null) {
                                callback.onAdLoaded(view);
                            }

                            loading = false;
                        } else {
                            // No ad in this batch loaded. The next queued batch is tried through a
                            // recursive call, and only when the queue is empty is the failure
                            // reported along with every recorded outcome.
                            if (pendingQueue.isEmpty()) {
                                reportAdList(context, getListId(), tags);
                                loading = false;
                                if (callback != null) {
                                    callback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "加载Native广告失败");
                                }
                                logError("加载Native广告失败");
                            } else {
                                List<MediationNativeAd> batch = pendingQueue.poll();
                                loadAdBatch(activity, batch);
                            }
                        }
                    }
                });
    }
}
