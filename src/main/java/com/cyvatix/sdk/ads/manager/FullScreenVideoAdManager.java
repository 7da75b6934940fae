/*
 * Loads full-screen video ads and shows them through one shared manager instance. showOrRequest
 * shows the ad cached in loadedAd if there is one; otherwise it fetches an ad source list through
 * requestAdList, whose tags prepareAds turns into platform adapters via createAd and queues in
 * batches. loadAdBatch loads one batch concurrently, keeps the loaded ad with the lowest request
 * id, and tries the next queued batch only when every ad of the current one failed. The loading
 * and preparing flags gate re-entry: a call that finds either set does nothing. Closing a shown ad
 * normally starts a reload for the same site.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.inner.callback.HgFullScreenVideoCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;
import com.cyvatix.sdk.mediation.interfaces.MediationFullScreenVideoAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationFullScreenVideoAdLoadCallback;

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

public class FullScreenVideoAdManager extends AdLoader<MediationFullScreenVideoAd> {

    /**
     * Holds at most one ready ad. When it is non-null, the next showOrRequest shows it instead of
     * requesting a list, which is what isAdLoaded reports.
     */
    private MediationFullScreenVideoAd loadedAd;
    /**
     * Static and shared by every caller: platform key to adapter class name.
     * removeUnavailablePlatforms shrinks it for all later createAd calls.
     */
    private static Map<String, String> adClassNames = new HashMap<>();
    /**
     * Set when prepareAds starts turning a tag list into batches. Cleared only when a batch yields
     * an ad or the last queued batch fails. It is volatile so that a read on one thread sees a
     * write made on another.
     */
    private volatile boolean preparing = false;

    /**
     * Holder idiom: the JVM creates the single instance once, when getInstance first touches this
     * nested class, with no explicit locking.
     */
    private static class SingletonHolder {
        static FullScreenVideoAdManager instance = new FullScreenVideoAdManager();
    }

    public static FullScreenVideoAdManager getInstance() {
        return FullScreenVideoAdManager.SingletonHolder.instance;
    }

    /**
     * Listener of the latest showOrRequest call. Each accepted call replaces it, so events of an
     * ad loaded for an earlier call reach the newest listener.
     */
    private HgFullScreenVideoCallback fullScreenCallback;

    static {
        // Keys are the adPlatform values carried by AdTag. A tag whose platform is not a key here
        // gets no adapter from createAd.
        adClassNames.put("csj", "com.cyvatix.sdk.ads.HgTTFullScreenVideoAd");
        adClassNames.put("ks", "com.cyvatix.sdk.ads.HgKSFullScreenVideoAd");
        adClassNames.put("admob", "com.cyvatix.sdk.ads.HgAdmobFullScreenVideoAd");
        adClassNames.put("mintegral", "com.cyvatix.sdk.ads.HgMintegralFullScreenVideoAd");
        adClassNames.put("gdt", "com.cyvatix.sdk.ads.HgGDTFullScreenVideoAd");
        adClassNames.put("sigmob", "com.cyvatix.sdk.ads.HgSigmobFullScreenVideoAd");
    }

    /**
     * Drops the cached ad and requests a fresh list for the site recorded in its tag. loadedAd is
     * cleared before the tag check, so an ad without a tag is discarded and no reload follows. The
     * request uses the context field, and prepareAds later uses the activity stored by the last
     * showOrRequest.
     */
    private void resetAndReload() {
        MediationFullScreenVideoAd cachedAd = loadedAd;

        if (cachedAd == null) return;

        AdTag tag = (AdTag) cachedAd.getTag();
        loadedAd = null;
        if (tag == null) return;
        final String siteId = tag.getSiteId();
        requestAdList(context, siteId);
    }

    public boolean isAdLoaded() {
        return loadedAd != null;
    }

    /**
     * Removes each platform whose adapter class is not on the classpath. It removes through the
     * iterator, which avoids a ConcurrentModificationException. Because the map is static, the
     * removal holds for every later createAd call.
     */
    public void removeUnavailablePlatforms() {
        Iterator<Map.Entry<String, String>> iterator = adClassNames.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            final String adClassName = entry.getValue();
            if (!ClassUtils.classExists(adClassName)) {
                iterator.remove();
            }
        }
    }

    private FullScreenVideoAdManager() {
    }

    /**
     * Loads one batch concurrently and, when all loads finish, keeps one ad or moves on. Each
     * adapter's load callback emits a loaded ad and bumps a shared count, and the flowable
     * completes when the count equals the batch size. Every adapter must therefore call exactly
     * one of its two load callbacks once, or the batch never finishes. Example: with 3 ads where
     * the second and third load, both are emitted, the count reaches 3 on the last callback, and
     * the sorted list holds two ads.
     */
    private void loadAdBatch(Activity activity, List<MediationFullScreenVideoAd> ads) {
        Flowable.create(new FlowableOnSubscribe<MediationFullScreenVideoAd>() {
            @Override
            public void subscribe(FlowableEmitter<MediationFullScreenVideoAd> emitter) throws Throwable {
                // A null or empty batch completes at once. The sorted list is then empty, so
                // accept tries the next queued batch or reports failure.
                if (ads == null || ads.size() == 0){
                    emitter.onComplete();
                    return;
                }

                // A one-element array lets the anonymous callbacks increment one count shared by
                // the whole batch.
                final int[] completedTasks = {0};
                final int total = ads.size();
                for (MediationFullScreenVideoAd mediationAd : ads) {
                    // When getExtras returns a Bundle, that one instance is used for every ad in
                    // the batch. Its adUnitId is overwritten for each ad just before that ad's
                    // loadAd call.
                    Bundle extras = getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    AdTag tag = (AdTag) mediationAd.getTag();
                    extras.putString("adUnitId", tag.getCodeSite());
                    // The request id copied from the tag becomes the sort key used after loading.
                    mediationAd.setRequestId(tag.getReqId());
                    logError("fullScreenVideoAd loaded startLoad , className = " + mediationAd.getClass().getSimpleName());
                    mediationAd.setMediationAdLoadCallback(new MediationFullScreenVideoAdLoadCallback() {
                        private void onLoadFinished() {
                            // Tags of loaded ("1") and failed ("0") ads pile up across batches and
                            // are reported together through reportAdList.
                            tags.add(tag);
                            if (++completedTasks[0] == total) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onAdLoaded(MediationFullScreenVideoAd ad) {
                            logError("fullScreenVideoAd loaded, className = " + ad.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            tag.setExtra("1");
                            ad.setTag(tag);
                            // The ad is emitted before the count is bumped, so the last ad of a
                            // batch enters the stream before onComplete.
                            emitter.onNext(ad);
                            onLoadFinished();
                        }

                        @Override
                        public void onAdFailedToLoad(int error, String errorMsg) {
                            logError("fullScreenVideoAd loaded failed, className = " + mediationAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            tag.setExtra("0");
                            onLoadFinished();
                        }
                    });
                    mediationAd.loadAd(activity, extras);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(AndroidSchedulers.mainThread())
                .sequential()
                .toSortedList(new Comparator<MediationFullScreenVideoAd>() {
                    // Sorts ascending by request id, so list.get(0) below is the ad whose id
                    // orders first under compareTo, even if another ad finished loading sooner.
                    @Override
                    public int compare(MediationFullScreenVideoAd o1, MediationFullScreenVideoAd o2) {
                        return o1.getRequestId().compareTo(o2.getRequestId());
                    }
                })
                .subscribe(new Consumer<List<MediationFullScreenVideoAd>>() {
                    @Override
                    public void accept(List<MediationFullScreenVideoAd> list) throws Throwable {
                        logError("fullScreenVideoAd load finish,  Thread = " + Thread.currentThread().getName());
                        // The list is empty when no ad of the batch loaded. A non-empty result
                        // ends the whole run: the rest of pendingQueue is not used, both flags are
                        // cleared, and the ad is only cached, to be shown by the next
                        // showOrRequest.
                        if (list != null && list.size() > 0) {
                            // Sends every tag gathered so far, including those of ads that failed
                            // in earlier batches.
                            reportAdList(context, getListId(), tags);
                            loadedAd = list.get(0);
                            // Each event passes the loadedAd field to a report call, so the report
                            // receives whatever ad the field holds when the event fires.
                            loadedAd.setMediationAdInteractionCallback(new MediationFullScreenVideoAdInteractionCallback() {
                                @Override
                                public void onAdOpened() {
                                    if (fullScreenCallback != null){
                                        fullScreenCallback.onAdOpened();
                                    }
                                    reportAdShown(context, loadedAd);
                                }

                                @Override
                                public void onAdClosed() {
                                    if (fullScreenCallback != null){
                                        fullScreenCallback.onAdClosed();
                                    }
                                    // The watched report must run while loadedAd is still set,
                                    // before resetAndReload clears it.
                                    reportAdWatched(context, loadedAd);
                                    resetAndReload();
                                }

                                @Override
                                public void onAdClicked() {
                                    if (fullScreenCallback != null){
                                        fullScreenCallback.onAdClicked();
                                    }
                                    reportAdClicked(context, loadedAd);
                                }

                                @Override
                                public void onError(String message) {
                                    if (fullScreenCallback != null){
                                        fullScreenCallback.onError(HgAdStatusCode.SHOW_AD_FAILED, message);
                                    }
                                    // Unlike a close, an error drops the ad without requesting a
                                    // replacement; the next call requests one.
                                    loadedAd = null;
                                    // loading has stayed set from the showOrRequest that called
                                    // showAd until this point.
                                    loading = false;
                                }


                            });
                            loading = false;
                            preparing = false;
                        } else {
                            // Every ad of this batch failed. Another queued batch is tried if one
                            // remains; otherwise the tags are reported and the listener is told.
                            // preparing stays set while batches remain, so prepareAds cannot
                            // restart midway.
                            if (pendingQueue.isEmpty()) {
                                reportAdList(context, getListId(), tags);
                                loading = false;
                                preparing = false;
                                if (fullScreenCallback != null) {
                                    fullScreenCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "加载全屏视频广告失败");
                                }
                                logError("加载全屏视频广告失败");
                            } else {
                                List<MediationFullScreenVideoAd> batch = pendingQueue.poll();
                                loadAdBatch(activity, batch);
                            }
                        }
                    }
                });
    }

    public boolean isPlatformSupported(String adPlatform) {
        return adClassNames.containsKey(adPlatform);
    }

    @Override
    protected MediationFullScreenVideoAd createAd(String adPlatform) {
        // Four checks run in order: AdManager has initialized the platform, a class name is
        // mapped, AdManager reports the platform ready, and the platform is still in the map. Only
        // the last two checks log. Any null return makes prepareAds skip that tag.
        if (!AdManager.getInstance().initializedPlatforms.contains(adPlatform)) return null;
        String adClassName = adClassNames.get(adPlatform);
        if (adClassName == null || TextUtils.isEmpty(adClassName)) return null;
        if (!AdManager.getInstance().isPlatformReady(adPlatform)) {
            logError("FullScreenVideoAd 广告平台未初始化：" + adPlatform);
            return null;
        }
        if (!isPlatformSupported(adPlatform)) {
            logError("不支持的FullScreenVideoAd广告平台：" + adPlatform);
            return null;
        }
        MediationFullScreenVideoAd ad = null;
        try {
            // Reflection creates the adapter from its class name. Any of the listed failures is
            // printed and leaves ad null, which prepareAds skips like an unsupported platform.
            ad = ClassUtils.newInstance(adClassName, MediationFullScreenVideoAd.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * The context set here is used by later report calls and by the request in resetAndReload.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Entry point for callers. It returns at once if loading is held by a load or by a shown ad's
     * lifecycle, or if preparing is held by a batch run. With a cached ad it shows that ad, and
     * loading stays set until the ad closes and its reload ends, or until the ad reports an error.
     * Without a cached ad it starts a list request. The lock covers only this check-and-set;
     * callbacks clear the flags without it.
     */
    public synchronized void showOrRequest(Activity activity, String siteId, HgFullScreenVideoCallback callback) {
        if (loading) return;
        if (preparing) return;
        loading = true;
        fullScreenCallback = callback;

        this.activity = activity;
        // Both are kept: the activity for loading and showing, and the application context for
        // requests and reports.
        this.context = activity.getApplicationContext();

        MediationFullScreenVideoAd cachedAd = loadedAd;
        if (cachedAd != null) {
            cachedAd.showAd(activity, new Bundle());
        } else {
            requestAdList(activity.getApplicationContext(), siteId);
        }
    }

    /**
     * Fetches the ad source list for a site and hands the parsed tags to prepareAds on the main
     * thread. The context parameter is used only for the network request; onNext passes the
     * activity field stored by the last showOrRequest.
     */
    private void requestAdList(final Context context, final String siteId) {
        Observable.create(new ObservableOnSubscribe<List<AdTag>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<AdTag>> emitter) throws Throwable {
                        // The request runs on an io thread. A failure or malformed JSON emits
                        // an empty list, as RxJava 3 accepts no null item.
                        new HgAdRequestUtils().requestAdSourceListFallback(context, siteId, new HgAdRequestUtils.HgAdRequestCallback() {
                            @Override
                            public void onFailure(String message) {
                                Log.e("AdsManager", "requestFullScreenAd failed");
                                emitter.onNext(new ArrayList<AdTag>());
                                emitter.onComplete();
                            }

                            @Override
                            public void onSuccess(String result) {
                                Log.e("AdsManager", "requestFullScreenAd = " + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray adList = jsonObject.optJSONArray("adList");
                                    List<AdTag> tags = new ArrayList<>();
                                    if (adList == null || adList.length() == 0) {
                                        // an empty list lets the observer reset the loading state
                                        emitter.onNext(tags);
                                        emitter.onComplete();
                                        return;
                                    }
                                    for (int i = 0; i < adList.length(); i++) {
                                        // Entries that are not objects are skipped, so tags can be
                                        // shorter than adList.
                                        JSONObject item = adList.optJSONObject(i);
                                        if (item != null) {
                                            tags.add(parseAdTag(item));
                                        }
                                    }
                                    // listId and parallel change shared state only when the
                                    // response carries a non-empty or non-zero value; otherwise
                                    // the earlier value stays. Example: a response with parallel 3
                                    // sets 3, and a later response without parallel still gives
                                    // batch size 3.
                                    String listId = jsonObject.optString("listId");
                                    if (!TextUtils.isEmpty(listId)) {
                                        setListId(listId);
                                    }
                                    int parallel = jsonObject.optInt("parallel");
                                    if (parallel != 0) {
                                        setParallel(parallel);
                                    }
                                    emitter.onNext(tags);
                                    emitter.onComplete();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    emitter.onNext(new ArrayList<AdTag>());
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())//子线程有网络请求，所以不能在ui线程
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(new Observer<List<AdTag>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AdTag> adTags) {
                        // An empty list ends the request. Only loading is reset, since prepareAds
                        // never set preparing on this path.
                        if (adTags != null && !adTags.isEmpty()) {
                            prepareAds(activity, adTags);
                        } else {
                            loading = false;
                            if (fullScreenCallback != null) {
                                fullScreenCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求全屏广告列表为空");
                            }
                            logError("请求全屏广告列表为空");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (fullScreenCallback != null) {
                            fullScreenCallback.onError(-1, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds adapters for the tags and starts the first batch. The preparing check makes any
     * further call a no-op until the run ends. The shared tags and pendingQueue are cleared first,
     * so results from an earlier run are not reported again. Tags whose platform yields no adapter
     * are dropped.
     */
    public void prepareAds(Activity activity, List<AdTag> tags) {
        if (preparing) return;
        preparing = true;

        this.tags.clear();
        pendingQueue.clear();
        final int parallel = getParallel();
        // A parallel value of 0 falls back to a batch size of 1. For example, parallel 3 gives 3
        // and parallel 0 gives 1.
        final int batchSize = parallel == 0 ? 1 : parallel;
        final List<MediationFullScreenVideoAd> ads = new ArrayList<>();
        for (AdTag tag : tags) {
            final MediationFullScreenVideoAd ad = createAd(tag.getAdPlatform());
            if (ad == null)continue;
            ad.setTag(tag);
            ads.add(ad);
        }
        List<List<MediationFullScreenVideoAd>> splits = partition(ads, batchSize);
        pendingQueue.addAll(splits);
        // If no ad could be created, loadAdBatch gets a null or empty batch, and the failure callback
        // fires.
        loadAdBatch(activity, pendingQueue.poll());
    }
}
