/*
 * Loads an interstitial ad and shows it at once, through one shared manager instance. Each
 * showOrRequest fetches a fresh ad source list with requestAdList. prepareAds turns the tags into
 * platform adapters via createAd and queues them in batches, and loadAdBatch loads one batch at a
 * time until a batch yields an ad. The winner, the loaded ad with the lowest request id, is shown
 * in the activity of the latest call. Only the loading flag gates re-entry; it is cleared after
 * showAd is called or when the load fails.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;
import com.cyvatix.sdk.inner.utils.ClassUtils;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationInterstitialAd;
import com.cyvatix.sdk.mediation.interfaces.MediationInterstitialAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationInterstitialAdLoadCallback;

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

public class InterstitialAdManager extends AdLoader<MediationInterstitialAd> {
    /**
     * The ad chosen by the last successful batch. The interaction callbacks read it for reports
     * and clear it on close, but showOrRequest never checks it, so every call requests a new list.
     */
    private MediationInterstitialAd loadedAd;
    /**
     * Static, shared platform-to-class map; removeUnavailablePlatforms shrinks it for all later
     * createAd calls.
     */
    private static Map<String, String> adClassNames = new HashMap<>();

    /**
     * Holder idiom: the JVM creates the single instance once, when getInstance first touches this
     * nested class, with no explicit locking.
     */
    private static class SingletonHolder {
        static InterstitialAdManager instance = new InterstitialAdManager();
    }

    public static InterstitialAdManager getInstance() {
        return InterstitialAdManager.SingletonHolder.instance;
    }

    /**
     * Replaced by each accepted showOrRequest, so events of a showing ad go to the listener set
     * last.
     */
    private HgInterstitialAdCallback interstitialCallback;

    static {
        // Only two platforms map to adapter classes. Tags for any other platform produce no ad.
        adClassNames.put("csj", "com.cyvatix.sdk.ads.HgTTInterstitialAd");
        adClassNames.put("gdt", "com.cyvatix.sdk.ads.HgGDTInterstitialAd");
    }

    public boolean isPlatformSupported(String adPlatform) {
        return adClassNames.containsKey(adPlatform);
    }

    /**
     * Removes each platform whose adapter class is not on the classpath. It removes through the
     * iterator, which avoids a ConcurrentModificationException. The map is static, so the removal
     * holds for every later createAd call.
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

    private InterstitialAdManager() {
    }

    /**
     * Has no re-entry guard of its own; only onNext in requestAdList calls it, behind the loading
     * flag.
     */
    private void prepareAds(Activity activity, List<AdTag> tags) {
        // Clearing the shared tags and the queue drops an earlier run's results, so reportAdList
        // sends only this run's tags.
        this.tags.clear();
        pendingQueue.clear();
        final int parallel = getParallel();
        // A parallel value of 0 falls back to a batch size of 1. For example, parallel 2 gives 2
        // and parallel 0 gives 1.
        final int batchSize = parallel == 0 ? 1 : parallel;
        List<MediationInterstitialAd> ads = new ArrayList<>();
        for (AdTag tag : tags) {
            final MediationInterstitialAd ad = createAd(tag.getAdPlatform());
            if (ad == null)continue;
            ad.setTag(tag);
            ads.add(ad);
        }
        List<List<MediationInterstitialAd>> splits = partition(ads, batchSize);
        pendingQueue.addAll(splits);
        // If no ad could be created, loadAdBatch gets a null or empty batch, and the failure callback
        // fires.
        loadAdBatch(activity, pendingQueue.poll());
    }

    /**
     * Checks and sets loading under the lock. A call made while a list request or batch run is in
     * progress returns with no effect, and its callback is not stored. An accepted call always
     * requests a list, and the loaded ad is shown when it arrives.
     */
    public synchronized void showOrRequest(Activity activity, String siteId, HgInterstitialAdCallback callback) {
        if (loading) return;
        loading = true;
        interstitialCallback = callback;
        context = activity.getApplicationContext();
        this.activity = activity;
        // The activity is passed as the request context. Loading and showing later use the
        // activity field set just above.
        requestAdList(activity, siteId);
    }

    @Override
    protected MediationInterstitialAd createAd(String adPlatform) {
        // Three checks run in order: a class name is mapped, AdManager reports the platform ready,
        // and the platform is in the map. There is no initializedPlatforms check here. A null
        // result makes prepareAds skip the tag.
        String adClassName = adClassNames.get(adPlatform);
        if (adClassName == null || TextUtils.isEmpty(adClassName)) return null;
        if (!AdManager.getInstance().isPlatformReady(adPlatform)) {
            logError("InterstitialAd 广告平台未初始化：" + adPlatform);
            return null;
        }
        if (!isPlatformSupported(adPlatform)) {
            logError("不支持的Interstitial广告平台：" + adPlatform);
            return null;
        }
        MediationInterstitialAd ad = null;
        try {
            // Reflection creates the adapter from its class name. Any of the listed failures is
            // printed and leaves ad null, which prepareAds skips.
            ad = ClassUtils.newInstance(adClassName, MediationInterstitialAd.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Fetches the list through requestAdSourceListRetry on an io thread and delivers the parsed
     * tags to onNext on the main thread.
     */
    private void requestAdList(final Context context, final String siteId) {
        Observable.create(new ObservableOnSubscribe<List<AdTag>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<AdTag>> emitter) throws Throwable {
                        // Failure or malformed JSON emits an empty list, as RxJava 3 accepts no null
                        // item.
                        new HgAdRequestUtils().requestAdSourceListRetry(context, siteId, new HgAdRequestUtils.HgAdRequestCallback() {
                            @Override
                            public void onFailure(String message) {
                                Log.e("AdsManager", "requestInterstitialAd failed");
                                emitter.onNext(new ArrayList<AdTag>());
                                emitter.onComplete();
                            }

                            @Override
                            public void onSuccess(String result) {
                                Log.e("AdsManager", "requestInterstitialAd = " + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray adList = jsonObject.optJSONArray("adList");
                                    if (adList == null || adList.length() == 0) {
                                        // an empty list lets the observer reset the loading state
                                        emitter.onNext(new ArrayList<AdTag>());
                                        emitter.onComplete();
                                        return;
                                    }
                                    List<AdTag> tags = new ArrayList<>();
                                    for (int i = 0; i < adList.length(); i++) {
                                        // Entries that are not objects are skipped, so tags can be
                                        // shorter than adList.
                                        JSONObject item = adList.optJSONObject(i);
                                        if (item != null) {
                                            tags.add(parseAdTag(item));
                                        }
                                    }
                                    // listId and parallel change shared state only when the
                                    // response carries a non-empty or non-zero value. Otherwise
                                    // the value from an earlier response stays and shapes this
                                    // run's batches.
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
                        // A non-empty list starts batch loading with loading still set. Only an
                        // empty list clears loading at this point.
                        if (adTags != null && !adTags.isEmpty()) {
                            prepareAds(activity, adTags);
                        } else {
                            loading = false;
                            if (interstitialCallback != null) {
                                interstitialCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "请求插屏广告列表为空");
                            }
                            logError("请求插屏广告列表为空");
                        }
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
     * Loads one batch concurrently. Completion waits until each adapter has called one of its load
     * callbacks, counted against the batch size. Loaded ads pass through io threads and are sorted
     * by request id, and the sorted list is observed on the main thread, where the ad is shown or
     * the next batch starts.
     */
    private void loadAdBatch(Activity activity, List<MediationInterstitialAd> ads) {
        Flowable.create(new FlowableOnSubscribe<MediationInterstitialAd>() {
                    @Override
                    public void subscribe(FlowableEmitter<MediationInterstitialAd> emitter) throws Throwable {
                        // A null or empty batch completes at once, so accept receives an empty
                        // list and tries the next batch or reports failure.
                        if (ads == null || ads.size() == 0) {
                            emitter.onComplete();
                            return;
                        }
                        // A one-element array lets the anonymous callbacks increment one count
                        // shared by the whole batch.
                        final int[] completedTasks = {0};
                        final int total = ads.size();
                        for (MediationInterstitialAd mediationAd : ads) {
                            // When getExtras returns a Bundle, that one instance is used for every
                            // ad in the batch. Its adUnitId is overwritten for each ad just before
                            // that ad's loadAd call.
                            Bundle extras = getExtras();
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            AdTag tag = (AdTag) mediationAd.getTag();
                            extras.putString("adUnitId", tag.getCodeSite());
                            mediationAd.setRequestId(tag.getReqId());
                            logError("interstitialAd loaded startLoad , className = " + mediationAd.getClass().getSimpleName());
                            mediationAd.setMediationAdLoadCallback(new MediationInterstitialAdLoadCallback() {
                                private void onLoadFinished() {
                                    // Tags of loaded ("1") and failed ("0") ads pile up across
                                    // batches and are reported together through reportAdList.
                                    tags.add(tag);
                                    if (++completedTasks[0] == total) {
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onAdLoaded(MediationInterstitialAd ad) {
                                    logError("interstitialAd loaded, className = " + ad.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                    tag.setExtra("1");
                                    ad.setTag(tag);
                                    // The ad is emitted before the count is bumped, so the last ad
                                    // of a batch enters the stream before onComplete.
                                    emitter.onNext(ad);
                                    onLoadFinished();
                                }

                                @Override
                                public void onAdFailedToLoad(int error, String errorMsg) {
                                    logError("interstitialAd loaded failed, className = " + mediationAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                    tag.setExtra("0");
                                    onLoadFinished();
                                }
                            });
                            mediationAd.loadAd(activity, extras);
                        }
                    }
                }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(Schedulers.io())
                .sequential()
                .toSortedList(new Comparator<MediationInterstitialAd>() {
                    @Override
                    public int compare(MediationInterstitialAd o1, MediationInterstitialAd o2) {
                        // Sorts ascending by request id, so list.get(0) is the ad whose id orders
                        // first under compareTo, not the first one to finish loading.
                        return o1.getRequestId().compareTo(o2.getRequestId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediationInterstitialAd>>() {
                    @Override
                    public void accept(List<MediationInterstitialAd> list) throws Throwable {
                        logError("interstitialAd load finish,  Thread = " + Thread.currentThread().getName());
                        // A non-empty list means at least one ad of this batch loaded. It is shown
                        // at once and the remaining queued batches are not used. loading clears
                        // right after showAd returns, so a new showOrRequest may start while this
                        // ad is still on screen.
                        if (list != null && list.size() > 0) {
                            reportAdList(context, getListId(), tags);
                            loadedAd = list.get(0);
                            loadedAd.setMediationAdInteractionCallback(new MediationInterstitialAdInteractionCallback() {
                                @Override
                                public void onAdOpened() {
                                    // Opened and clicked events report before notifying the
                                    // listener.
                                    reportAdShown(context, loadedAd);
                                    if (interstitialCallback != null) {
                                        interstitialCallback.onAdOpened();
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    // Closing only drops the reference and starts no reload; the
                                    // next showOrRequest requests a list regardless.
                                    loadedAd = null;
                                    if (interstitialCallback != null) {
                                        interstitialCallback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    reportAdClicked(context, loadedAd);
                                    if (interstitialCallback != null) {
                                        interstitialCallback.onAdClicked();
                                    }
                                }

                            });
                            loadedAd.showAd(activity, new Bundle());
                            loading = false;
                        } else {
                            // Every ad of this batch failed. The next queued batch is tried, and
                            // only when none remain are the gathered tags reported and the failure
                            // passed to the listener.
                            if (pendingQueue.isEmpty()) {
                                reportAdList(context, getListId(), tags);
                                loading = false;
                                if (interstitialCallback != null) {
                                    interstitialCallback.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "加载插屏广告失败");
                                }
                                logError("加载插屏广告失败");
                            } else {
                                loadAdBatch(activity, pendingQueue.poll());
                            }
                        }

                    }
                });
    }
}
