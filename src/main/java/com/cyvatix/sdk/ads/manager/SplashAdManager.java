/*
 * Loads and shows a splash ad by asking the server for a list of ad sources and trying them in
 * batches. loadSplashAd stores the activity and callback and starts requestAdList, which parses
 * the list on an I/O thread and hands it to prepareAds on the main thread. prepareAds builds one
 * ad object per usable platform by reflection, groups them into batches and loads the first.
 * loadAdBatch waits for every ad in a batch, then shows the loaded ad with the lowest request id
 * or moves on to the next batch. The inherited loading flag blocks overlapping loads until one of
 * these paths clears it.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationSplashAd;
import com.cyvatix.sdk.mediation.interfaces.MediationSplashAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationSplashAdLoadCallback;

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

public class SplashAdManager extends AdLoader<MediationSplashAd> {

    /**
     * The ad being shown. The interaction callbacks read this field when a click or open arrives,
     * so each report goes to whichever ad the field holds at that moment.
     */
    private MediationSplashAd currentSplashAd;
    /**
     * The listener from the most recent loadSplashAd. Every notification below checks it for null
     * first.
     */
    private HgSplashAdCallback splashCallback;

    /**
     * Maps a platform name to the class created for it. The map is static, so every load shares
     * it, and entries that removeUnavailablePlatforms drops stay dropped.
     */
    private static Map<String, String> AD_PLATFORM_CLASSES = new HashMap<>();
    static {
        AD_PLATFORM_CLASSES.put("csj", "com.cyvatix.sdk.ads.HgTTSplashAd");
        AD_PLATFORM_CLASSES.put("gdt", "com.cyvatix.sdk.ads.HgGDTSplashAd");
    }
    /**
     * Class initialization of this holder creates the single instance on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        static SplashAdManager instance = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Answers from the current map, so a platform dropped by removeUnavailablePlatforms reports
     * false.
     */
    public boolean isPlatformSupported(String adPlatform) {
        return AD_PLATFORM_CLASSES.containsKey(adPlatform);

    }
    /**
     * Drops platforms whose class cannot be found, so createAd returns null for them before
     * reaching reflection.
     */
    public void removeUnavailablePlatforms() {
        Iterator<Map.Entry<String, String>> iterator = AD_PLATFORM_CLASSES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (!ClassUtils.classExists(entry.getValue())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the map during the loop would raise.
                iterator.remove();
            }
        }
    }
    private SplashAdManager() {

    }


    /**
     * Resets the inherited tags and pendingQueue for a fresh attempt, then turns the server's tags
     * into ad objects and queues them as batches.
     */
    private void prepareAds(Activity activity, List<AdTag> adTags) {

        tags.clear();
        pendingQueue.clear();
        int parallel = getParallel();
        // A value of 0 is raised to 1, so partition is never given zero.
        if (parallel == 0) {
            parallel = 1;
        }
        List<MediationSplashAd> splashAds = new ArrayList<>();
        for (AdTag item : adTags) {
            // createAd returns null for unknown, unready or uninstantiable platforms. Those tags
            // are skipped, so they never reach tags or the report.
            final MediationSplashAd splashAd = createAd(item.getAdPlatform());
            if (splashAd == null) {
                continue;
            }

            // The tag travels with the ad, and loadAdBatch reads the code site and the request id
            // from it.
            splashAd.setTag(item);
            splashAds.add(splashAd);
        }

        List<List<MediationSplashAd>> taskList = partition(splashAds, parallel);
        pendingQueue.addAll(taskList);


        // If no ad was created, the batch is empty or null. loadAdBatch then completes at once
        // and ends in the failure callback.
        loadAdBatch(activity, pendingQueue.poll());

    }

    /**
     * The loading check and set happen under the instance lock, so two concurrent calls cannot
     * both start. A call made while a load is running returns without calling back.
     */
    public synchronized void loadSplashAd(Activity activity, String siteId, final HgSplashAdCallback callback) {
        if (loading) {
            return;
        }
        loading = true;
        this.activity = activity;
        // The application context serves the report calls, while the activity is used for loading
        // and showing.
        this.context = activity.getApplicationContext();
        this.splashCallback = callback;
        requestAdList(activity,siteId);




    }


    @Override
    protected MediationSplashAd createAd(String adPlatform) {

        // The lookup comes first, so a platform absent from the map returns null before the
        // readiness check or any logging.
        String className = AD_PLATFORM_CLASSES.get(adPlatform);

        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        // AdManager must have initialized the platform. Otherwise the error is logged and no ad is
        // made.
        if (!AdManager.getInstance().isPlatformReady(adPlatform)) {
            logError("SplashAd 广告平台未初始化：" + adPlatform);
            return null;
        }
        if (!isPlatformSupported(adPlatform)) {
            logError("不支持的SplashAd广告平台：" + adPlatform);
            return null;
        }
        try {
            return ClassUtils.newInstance(className, MediationSplashAd.class);

        } catch (ClassNotFoundException |
                 NoSuchMethodException |
                 IllegalAccessException |
                 InvocationTargetException |
                 InstantiationException e) {
            // A reflection failure is printed and falls through to the null return, which
            // prepareAds treats as a skipped platform.
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Fetches the source list and delivers one list, possibly empty, to the main thread. Each
     * failure path emits an empty list, so onNext handles every outcome.
     */
    private void requestAdList(Context context, String siteId) {

        Observable.create(new ObservableOnSubscribe<List<AdTag>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdTag>> emitter) throws Throwable {

                // subscribe runs on an I/O thread, and the request callback emits into the
                // captured emitter whenever it fires.
                HgAdRequestUtils utils = new HgAdRequestUtils();
                utils.requestAdSourceList(context,siteId, new HgAdRequestUtils.HgAdRequestCallback() {
                    @Override
                    public void onFailure(String data) {
                        Log.e("AdsManager", "requestSplashAd failed");
                        // RxJava 3 does not accept null items, an empty list reports the failure
                        emitter.onNext(new ArrayList<>());
                        emitter.onComplete();

                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.e("AdsManager", "requestSplashAd = " + data);
                        try {
                            JSONObject root = new JSONObject(data);
                            JSONArray adList = root.optJSONArray("adList");
                            if (adList == null || adList.length() == 0) {
                                emitter.onNext(new ArrayList<>());
                                emitter.onComplete();
                                return;
                            }
                            List<AdTag> adTagList = new ArrayList<>();
                            for (int i = 0; i < adList.length(); i++) {
                                JSONObject item = adList.optJSONObject(i);
                                // Entries that are not objects are skipped. A list made only of
                                // such entries yields an empty list and takes the failure path.
                                if (item == null) {
                                    continue;
                                }
                                AdTag tag = parseAdTag(item);
                                adTagList.add(tag);
                            }
                            // optString gives an empty string when listId is absent, so the listId
                            // stored from an earlier response stays.
                            String listId = root.optString("listId");
                            if(!TextUtils.isEmpty(listId)){
                                setListId(listId);
                            }
                            // optInt returns 0 for a missing or non-numeric parallel, and 0 leaves
                            // the earlier setting in place. For example, a response without
                            // parallel keeps whatever getParallel returned before.
                            int parallel = root.optInt("parallel");
                            if (parallel != 0) {
                                setParallel(parallel);
                            }


                            emitter.onNext(adTagList);
                            emitter.onComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onNext(new ArrayList<>());
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AdTag>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AdTag> tags) {

                        // An empty list stands for a failed request, failed parsing or an empty
                        // source list. The caller is told of the failure and loading clears, so a
                        // later call can run.
                        if (tags == null || tags.isEmpty()) {

                            if (splashCallback != null) {
                                splashCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求开屏广告列表为空。");
                            }
                            logError( "请求开屏广告列表为空。");
                            loading = false;
                            return;
                        }
                        // Passes the activity field set by loadSplashAd, not the context given to
                        // this method.
                        prepareAds(activity, tags);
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
     * Loads every ad of one batch at once and gathers the loaded ones into one sorted list. The
     * main thread then either shows one of them or falls back to the next batch. The batch
     * completes only after each ad has called back once, whether it loaded or failed.
     */
    private void loadAdBatch(Activity activity, List<MediationSplashAd> ads) {

        Flowable.create(new FlowableOnSubscribe<MediationSplashAd>() {
            @Override
            public void subscribe(FlowableEmitter<MediationSplashAd> emitter) throws Throwable {

                // toSortedList turns a completion with no items into an empty list, so accept
                // still runs and takes the else branch.
                if (ads == null || ads.size() == 0) {
                    emitter.onComplete();

                } else {
                    // A one-element array lets the anonymous callbacks update the count, because
                    // captured locals must be effectively final. In a batch of 3, the third
                    // callback, loaded or failed, completes the stream.
                    final int[] completedTasks = {0};
                    int total = ads.size();
                    for (MediationSplashAd splashAd : ads) {
                        // Either the loader's extras or a new Bundle carries the adUnitId, taken
                        // from the tag's code site, into loadAd.
                        Bundle optionsBundle = getExtras();
                        if (optionsBundle == null) {
                            optionsBundle = new Bundle();
                        }

                        AdTag tag = (AdTag) splashAd.getTag();
                        optionsBundle.putString("adUnitId", tag.getCodeSite());


                        // The request id set here is the sort key that decides which loaded ad is
                        // shown.
                        splashAd.setRequestId(tag.getReqId());

                        logError( "splashAd loaded startLoad , className = " + splashAd.getClass().getSimpleName());

                        splashAd.setMediationAdLoadCallback(new MediationSplashAdLoadCallback() {
                            @Override
                            public void onAdLoaded(MediationSplashAd ad) {

                                logError( "splashAd loaded, className = " + ad.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                // "1" marks a loaded ad and "0" a failed one in the tag later
                                // passed to reportAdList.
                                tag.setExtra("1");
                                ad.setTag(tag);

                                // Only loaded ads are emitted. Failures count toward completion
                                // but add nothing to the sorted list.
                                emitter.onNext(ad);

                                mark();
                            }

                            @Override
                            public void onAdFailedToLoad(int code, String message) {

                                logError( "splashAd loaded failed, className = " + splashAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());

                                tag.setExtra("0");
                                mark();


                            }

                            // Records the result and completes once every ad of this batch has reported back
                            private void mark() {
                                // tags is cleared only in prepareAds, so it collects results from
                                // every batch of this load, and each report includes the earlier
                                // batches.
                                tags.add(tag);
                                completedTasks[0]++;
                                if (completedTasks[0] == total) {
                                    emitter.onComplete();
                                }
                            }
                        });

                        // loadAd is started for every ad in the batch before any result comes
                        // back. Results arrive through the callback set above.
                        splashAd.loadAd(activity, optionsBundle);
                    }


                }
            }
        }, BackpressureStrategy.BUFFER).parallel().runOn(Schedulers.io()).sequential()
                .toSortedList(new Comparator<MediationSplashAd>() {
                    @Override
                    public int compare(MediationSplashAd o1, MediationSplashAd o2) {
                        // Emissions pass through I/O rails and come back in any order, so sorting
                        // by request id makes the choice independent of which ad loaded first.
                        // With ids 1 and 2 both loaded, the ad tagged 1 is shown.
                        return o1.getRequestId().compareTo(o2.getRequestId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MediationSplashAd>>() {
                    @Override
                    public void accept(List<MediationSplashAd> mediaAds) throws Throwable {

                        logError("splashAd load finish,  Thread = " + Thread.currentThread().getName());
                        // A non-empty list means at least one ad in this batch loaded, and no
                        // later batch is loaded.
                        if (mediaAds != null && mediaAds.size() > 0) {

                            // The report goes out before the ad is shown and covers the tags of
                            // every batch tried so far.
                            reportAdList(context, getListId(), tags);


                            currentSplashAd = mediaAds.get(0);
                            logError("splashAd load finish, currentSplash is " + currentSplashAd.getClass().getSimpleName());
                            if (splashCallback != null) {
                                splashCallback.onAdLoaded();
                            }
                            // Interaction callbacks are set only on the ad being shown. Any other
                            // ad loaded in this batch is neither shown nor reported.
                            currentSplashAd.setMediationAdInteractionCallback(new MediationSplashAdInteractionCallback() {
                                @Override
                                public void onAdClicked() {
                                    if (splashCallback != null) {
                                        splashCallback.onAdClicked();
                                    }
                                    reportAdClicked(context, currentSplashAd);

                                }

                                @Override
                                public void onAdClosed() {
                                    if (splashCallback != null) {
                                        splashCallback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    if (splashCallback != null) {
                                        splashCallback.onAdOpened();
                                    }
                                    reportAdShown(context, currentSplashAd);
                                }
                            });
                            currentSplashAd.showAd(activity, null);
                            // loading clears once showAd has been called, not when the ad closes.
                            loading = false;

                        } else {

                            // With no batch left, the report and the failure callback end this
                            // load. Otherwise the next batch is tried, and tags still holds this
                            // batch's results.
                            if (pendingQueue.isEmpty()) {

                                reportAdList(context, getListId(), tags);

                                loading = false;
                                if (splashCallback != null) {
                                    splashCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "加载开屏广告失败。");
                                }

                                logError("加载开屏广告失败。");

                            } else {
                                List<MediationSplashAd> pending = pendingQueue.poll();
                                // The next batch starts from this main-thread callback, after the
                                // current batch has finished, so batches never overlap.
                                loadAdBatch(activity, pending);
                            }

                        }
                    }
                });
    }


}
