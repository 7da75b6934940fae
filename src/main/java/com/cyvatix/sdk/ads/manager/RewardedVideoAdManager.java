/*
 * Loads and shows rewarded video ads. showAd either shows the cached currentAd or, when none is
 * cached, starts a load: requestAdList fetches and parses the source list off the main thread,
 * prepareAds builds platform adapters from the tags and queues them as batches, and loadAdBatch
 * loads one batch at a time, falling back to the next batch when none of the current one loads. A
 * successful load only caches the first ad in request-id order; it is shown by a later showAd
 * call. When a shown ad closes, resetAndReload clears it and requests a fresh list for the same
 * site so the next ad is preloaded. The loading and isShowing flags make showAd and prepareAds
 * return without doing anything while a load or show is in progress.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.inner.callback.HgRewardedVideoCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;
import com.cyvatix.sdk.mediation.interfaces.MediationRewardedVideoAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationRewardedVideoAdLoadCallback;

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
 * Loads and shows rewarded video ads from the available mediation platforms in parallel batches.
 */
public class RewardedVideoAdManager extends AdLoader<MediationRewardedVideoAd> {

    /**
     * Maps a platform key from the server list to the adapter class created by reflection; the
     * static map is trimmed for all callers by removeUnavailablePlatforms.
     */
    private static Map<String, String> classNames = new HashMap<>();

    static {
        classNames.put("csj", "com.cyvatix.sdk.ads.HgTTRewardedVideoAd");
        classNames.put("ks", "com.cyvatix.sdk.ads.HgKSRewardedVideoAd");
        classNames.put("admob", "com.cyvatix.sdk.ads.HgAdmobRewardedVideoAd");
        classNames.put("mintegral", "com.cyvatix.sdk.ads.HgMintegralRewardedVideoAd");
        classNames.put("gdt", "com.cyvatix.sdk.ads.HgGDTRewardedVideoAd");
        classNames.put("sigmob", "com.cyvatix.sdk.ads.HgSigmobRewardedVideoAd");
    }

    // 单例
    private static class InstanceHolder {
        /**
         * Holder-class singleton: the instance is built on the first getInstance call under the
         * JVM's thread-safe class initialization.
         */
        static RewardedVideoAdManager instance = new RewardedVideoAdManager();
    }

    public static RewardedVideoAdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Both fields are read by the interaction callbacks long after loading ends: callback receives
     * show events, and currentAd is the ad the next showAd will display.
     */
    private HgRewardedVideoCallback callback;
    private MediationRewardedVideoAd currentAd;

    /**
     * When true, showAd and prepareAds both return without starting anything.
     */
    private volatile boolean isShowing = false;

    private RewardedVideoAdManager() {
    }

    /**
     * Called after a shown ad closes. It does nothing when no ad is cached or the ad carries no
     * tag; otherwise the site id is taken from the tag before currentAd is cleared, so the next
     * list is requested for the same site.
     */
    private void resetAndReload() {
        if (currentAd == null) {
            return;
        }
        final AdTag tag = (AdTag) currentAd.getTag();
        currentAd = null;
        if (tag == null) {
            return;
        }
        String siteId = tag.getSiteId();
        // Uses the stored context, which is the application context from the last showAd or
        // whatever setContext set.
        requestAdList(context, siteId);
    }

    /**
     * True between a successful load and the ad being closed or failing to show.
     */
    public boolean isAdLoaded() {
        return currentAd != null;
    }

    public void removeUnavailablePlatforms() {
        // Entries whose adapter class cannot be found are removed through the iterator, so
        // createAd returns null for those platforms afterwards.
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
     * Same batch protocol as the native loader, except that ads beyond the first are kept rather
     * than destroyed, and the result is not passed to the caller.
     */
    private void loadAdBatch(Activity activity, final List<MediationRewardedVideoAd> rewardedVideoAds) {
        Flowable.create(new FlowableOnSubscribe<MediationRewardedVideoAd>() {
                    @Override
                    public void subscribe(FlowableEmitter<MediationRewardedVideoAd> emitter) throws Throwable {
                        // An empty or null batch completes at once, so accept receives an empty
                        // list and moves on to the next batch or the final failure.
                        if (rewardedVideoAds == null || rewardedVideoAds.size() == 0) {
                            emitter.onComplete();
                            return;
                        }

                        // Held in an array so the anonymous load callback can increment it; the
                        // batch completes when it equals the number of ads started.
                        final int[] completedTasks = {0};
                        final int totalTasks = rewardedVideoAds.size();

                        for (MediationRewardedVideoAd rewardedVideoAd : rewardedVideoAds) {
                            Bundle bundle = getExtras();
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            // The tag set in prepareAds supplies both the adUnitId for the load
                            // bundle and the request id used to order results.
                            final AdTag tag = (AdTag) rewardedVideoAd.getTag();
                            bundle.putString("adUnitId", tag.getCodeSite());
                            rewardedVideoAd.setRequestId(tag.getReqId());
                            logError("rewardedVideoAd loaded startLoad, className = " + rewardedVideoAd.getClass().getSimpleName());
                            rewardedVideoAd.setMediationAdLoadCallback(new MediationRewardedVideoAdLoadCallback() {
                                @Override
                                public void onAdLoaded(MediationRewardedVideoAd mediationRewardedVideoAd) {
                                    logError("rewardedVideoAd loaded, className = " + mediationRewardedVideoAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                    tag.setExtra("1");
                                    mediationRewardedVideoAd.setTag(tag);
                                    emitter.onNext(mediationRewardedVideoAd);
                                    markDone();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode, String errorMessage) {
                                    logError("rewardedVideoAd loaded failed, className = " + rewardedVideoAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                    // A failed ad is still recorded with extra "0", so reportAdList
                                    // receives every outcome, not just the fills.
                                    tag.setExtra("0");
                                    markDone();
                                }

                                // Both outcomes land here, so the stream completes after every ad
                                // in the batch has called back; until then toSortedList emits
                                // nothing.
                                private void markDone() {
                                    tags.add(tag);
                                    completedTasks[0]++;
                                    if (completedTasks[0] == totalTasks) {
                                        emitter.onComplete();
                                    }
                                }
                            });
                            // All ads in the batch start loading inside this loop, one right after
                            // another.
                            rewardedVideoAd.loadAd(activity, bundle);
                        }

                    }
                }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(AndroidSchedulers.mainThread())
                .sequential()
                .toSortedList(new Comparator<MediationRewardedVideoAd>() {
                    // The rails run on the main thread, so accept also runs there without an
                    // observeOn. Request ids compare as strings, so "10" orders before "9".
                    @Override
                    public int compare(MediationRewardedVideoAd o1, MediationRewardedVideoAd o2) {
                        String requestId1 = o1.getRequestId();
                        String requestId2 = o2.getRequestId();
                        return requestId1.compareTo(requestId2);
                    }
                })
                .subscribe(new Consumer<List<MediationRewardedVideoAd>>() {
                    @Override
                    public void accept(List<MediationRewardedVideoAd> ads) throws Throwable {
                        logError("rewardedVideoAd load finish,  Thread = " + Thread.currentThread().getName());
                        // A successful batch caches the first sorted ad and reports outcomes, but
                        // does not call the caller's callback with a load result.
                        if (ads != null && ads.size() > 0) {
                            reportAdList(context, getListId(), tags);
                            currentAd = ads.get(0);
                            logError("rewardedVideoAd load finish, currentAd = " + currentAd.getClass().getSimpleName());
                            currentAd.setMediationAdInteractionCallback(new MediationRewardedVideoAdInteractionCallback() {
                                @Override
                                public void onAdClicked() {
                                    if (callback != null) {
                                        callback.onAdClicked();
                                    }
                                    // 广告被点击
                                    reportAdClicked(context, currentAd);
                                }

                                @Override
                                public void onAdClosed() {
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                    // 广告关闭
                                    reportAdWatched(context, currentAd);
                                    // reportAdWatched reads currentAd, so it must run before
                                    // resetAndReload clears it.
                                    resetAndReload();
                                }

                                @Override
                                public void onAdOpened() {
                                    if (callback != null) {
                                        callback.onAdOpened();
                                    }
                                    // 广告展示
                                    reportAdShown(context, currentAd);
                                }

                                // A show failure drops the cached ad and clears loading, so the
                                // next showAd requests a new list instead of retrying the same ad.
                                @Override
                                public void onError(String msg) {
                                    currentAd = null;
                                    loading = false;
                                    if (callback != null) {
                                        callback.onError(HgAdStatusCode.SHOW_AD_FAILED, msg);
                                    }
                                }

                                @Override
                                public void onRewarded() {
                                    if (callback != null) {
                                        callback.onAdRewarded();
                                    }
                                }
                            });
                            // Both flags are cleared so the next showAd is accepted and finds
                            // currentAd set.
                            loading = false;
                            isShowing = false;
                        } else {
                            // Nothing loaded in this batch: try the next queued batch, and report
                            // failure only once the queue is empty.
                            if (pendingQueue.isEmpty()) {
                                reportAdList(context, getListId(), tags);
                                loading = false;
                                isShowing = false;
                                if (callback != null) {
                                    callback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "加载激励视频广告失败");
                                }
                                logError("加载激励视频广告失败");
                            } else {
                                List<MediationRewardedVideoAd> batch = pendingQueue.poll();
                                loadAdBatch(activity, batch);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the static map, so the answer reflects any earlier removeUnavailablePlatforms call.
     */
    public boolean isPlatformSupported(String platform) {
        return classNames.containsKey(platform);
    }

    @Override
    protected MediationRewardedVideoAd createAd(String platform) {
        String className = classNames.get(platform);
        // An unknown platform key gives a null class name and no adapter.
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        // The platform must be initialized in AdManager first; otherwise the tag is logged and
        // skipped by prepareAds.
        if (!AdManager.getInstance().isPlatformReady(platform)) {
            logError("RewardedVideoAd 广告平台未初始化：" + platform);
            return null;
        }
        if (!isPlatformSupported(platform)) {
            logError("不支持的RewardedVideoAd广告平台：" + platform);
            return null;
        }
        MediationRewardedVideoAd rewardedVideoAd = null;
        try {
            // Reflection errors are printed and yield null, which prepareAds skips like an
            // unsupported platform.
            rewardedVideoAd = ClassUtils.newInstance(className, MediationRewardedVideoAd.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        return rewardedVideoAd;
    }

    /**
     * Sets the context that resetAndReload passes to requestAdList; each accepted showAd
     * overwrites it with the application context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    // 展示
    public synchronized void showAd(Activity activity, String siteId, HgRewardedVideoCallback callback) {
        // Returns without a callback while a load is running or an ad is showing; synchronized
        // keeps two callers from passing these checks together.
        if (loading) {
            return;
        }
        if (isShowing) {
            return;
        }
        loading = true;

        this.callback = callback;
        this.activity = activity;
        this.context = activity.getApplicationContext();

        // With no cached ad this call only starts loading; the caller calls showAd again once the
        // ad is cached. In the show branch, loading stays set until onError clears it or the
        // reload started by onAdClosed finishes.
        if (currentAd == null) {
            requestAdList(activity, siteId);
        } else {
            Bundle bundle = new Bundle();
            currentAd.showAd(activity, bundle);
        }
    }

    /**
     * The request runs on an io thread and its outcome is handled on the main thread, where
     * prepareAds and the callbacks run.
     */
    private void requestAdList(Context context, String siteId) {
        Observable.create(new ObservableOnSubscribe<List<AdTag>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdTag>> emitter) throws Throwable {
                HgAdRequestUtils requestHelper = new HgAdRequestUtils();
                requestHelper.requestAdSourceListSilent(context, siteId, new HgAdRequestUtils.HgAdRequestCallback() {
                    @Override
                    public void onFailure(String error) {
                        Log.e("AdsManager", "requestRewardedAd failed");
                        emitter.onNext(null);
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e("AdsManager", "requestRewardedVideoAd = " + result);
                        try {
                            JSONObject responseObj = new JSONObject(result);
                            JSONArray adArray = responseObj.optJSONArray("adList");
                            // An empty adList emits an empty list, which onNext reports as
                            // LOAD_AD_FAILED.
                            if (adArray == null || adArray.length() == 0) {
                                emitter.onNext(new ArrayList<>());
                                emitter.onComplete();
                                return;
                            }
                            // A local list, separate from the tags field that collects load
                            // outcomes.
                            List<AdTag> tags = new ArrayList<>();
                            for (int i = 0; i < adArray.length(); i++) {
                                JSONObject adObj = adArray.optJSONObject(i);
                                if (adObj == null) continue;
                                AdTag tag = parseAdTag(adObj);
                                tags.add(tag);
                            }
                            // Missing listId and parallel values read as "" and 0, so the stored
                            // values change only when the response provides them.
                            String listId = responseObj.optString("listId");
                            if (!TextUtils.isEmpty(listId)) {
                                setListId(listId);
                            }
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
                        // The failure path clears loading so the next showAd can start over.
                        if (tagList == null || tagList.isEmpty()) {
                            loading = false;
                            if (callback != null) {
                                callback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求激励视频列表为空");
                            }
                            logError("请求激励视频列表为空");
                            return;
                        }

                        // Uses the activity stored by the last showAd, even when the request came
                        // from resetAndReload.
                        prepareAds(activity, tagList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a null emission from a failed request arrives here as an error
                        loading = false;
                        if (callback != null) {
                            callback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求激励视频列表为空");
                        }
                        logError("请求激励视频列表为空");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Public, so a caller can preload from its own tag list; that call sets loading, which makes
     * showAd return until the batches finish.
     */
    public void prepareAds(Activity activity, List<AdTag> tagList) {
        if (isShowing) {
            return;
        }

        loading = true;
        tags.clear();
        pendingQueue.clear();

        int parallel = getParallel();
        // A missing parallel value leaves 0, so at least one is used.
        if (parallel == 0) {
            parallel = 1;
        }

        List<MediationRewardedVideoAd> rewardedVideoAds = new ArrayList<>();
        for (AdTag tag : tagList) {
            MediationRewardedVideoAd rewardedVideoAd = createAd(tag.getAdPlatform());
            // Tags without a usable adapter are dropped, so batches hold only ads that can
            // actually start loading.
            if (rewardedVideoAd == null) {
                continue;
            }
            rewardedVideoAd.setTag(tag);
            rewardedVideoAds.add(rewardedVideoAd);
        }
        // Adapters are grouped by partition using the parallel count; the first group starts now
        // and the rest wait in pendingQueue.
        List<List<MediationRewardedVideoAd>> partList = partition(rewardedVideoAds, parallel);
        pendingQueue.addAll(partList);
        List<MediationRewardedVideoAd> batch = pendingQueue.poll();
        loadAdBatch(activity, batch);
    }
}
