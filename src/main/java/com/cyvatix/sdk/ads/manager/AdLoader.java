/*
 * Base for per-format ad loaders: it holds the list id, parallelism and extras that AdManager
 * sets, the AdTag list, a queue of pending batches and a loading flag for subclasses. It parses
 * JSON entries into AdTags and splits item lists into batches of at most parallel items. It sends
 * shown, clicked, watched and list reports through HgAdRequestUtils, logging every response or
 * failure under the "HgAds" tag. createAd returns null here, so subclasses supply the ad instance
 * per platform.
 */
package com.cyvatix.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.mediation.MediationAd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONObject;

public abstract class AdLoader<T extends MediationAd> {

    protected Context context;
    protected Activity activity;
    private String listId;
    private int parallel;
    private Bundle extras;

    protected List<AdTag> tags = new ArrayList<>();
    /**
     * Batches from partition wait here in first-in, first-out order.
     */
    protected Queue<List<T>> pendingQueue = new LinkedList<>();
    /**
     * volatile so that a change made on a callback thread is visible to threads reading the flag.
     */
    protected volatile boolean loading = false;

    /**
     * optString yields "" for missing keys, so every field set here is non-null; "extra" is not
     * read.
     */
    protected AdTag parseAdTag(JSONObject object) {
        String adPlatform = object.optString("adPlatform");
        String siteId = object.optString("siteId");
        String typeId = object.optString("typeId");
        String sourceId = object.optString("sourceId");
        String codeSite = object.optString("codeSite");
        String reqId = object.optString("reqId");
        AdTag adTag = new AdTag();
        adTag.setAdPlatform(adPlatform);
        adTag.setSiteId(siteId);
        adTag.setTypeId(typeId);
        adTag.setSourceId(sourceId);
        adTag.setCodeSite(codeSite);
        adTag.setReqId(reqId);
        return adTag;
    }

    /**
     * Reports the ad as watched. A null ad or a null tag is skipped
     * silently. A tag that is not an AdTag throws ClassCastException.
     */
    protected void reportAdWatched(Context context, MediationAd ad) {
        if (ad == null) {
            return;
        }
        AdTag tag = (AdTag) ad.getTag();
        if (tag == null) {
            return;
        }
        // Each report uses a new HgAdRequestUtils, and the callback only logs, so a failed report
        // never reaches the caller.
        HgAdRequestUtils adRequestUtils = new HgAdRequestUtils();
        adRequestUtils.reportAdWatched(context, tag, new HgAdRequestUtils.HgAdRequestCallback() {
            @Override
            public void onSuccess(String data) {
                logError(data);
            }

            @Override
            public void onFailure(String msg) {
                logError(msg);
            }
        });
    }

    /**
     * 创建广告: the ad class of the platform, or null when this loader has none for it.
     */
    protected T createAd(String platform) {
        return null;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListId() {
        return listId;
    }

    /**
     * Reports the ad as shown, with the same null handling as reportAdWatched.
     */
    protected void reportAdShown(Context context, MediationAd ad) {
        if (ad == null) {
            return;
        }
        AdTag tag = (AdTag) ad.getTag();
        if (tag == null) {
            return;
        }
        HgAdRequestUtils adRequestUtils = new HgAdRequestUtils();
        adRequestUtils.reportAdShown(context, tag, new HgAdRequestUtils.HgAdRequestCallback() {
            @Override
            public void onSuccess(String data) {
                logError(data);
            }

            @Override
            public void onFailure(String msg) {
                logError(msg);
            }
        });
    }

    /**
     * Same null handling as the other reports: a null ad or tag ends without a request.
     */
    protected void reportAdClicked(Context context, MediationAd ad) {
        if (ad == null) {
            return;
        }
        AdTag tag = (AdTag) ad.getTag();
        if (tag == null) {
            return;
        }
        HgAdRequestUtils adRequestUtils = new HgAdRequestUtils();
        adRequestUtils.reportAdClicked(context, tag, new HgAdRequestUtils.HgAdRequestCallback() {
            @Override
            public void onSuccess(String data) {

                logError(data);
            }

            @Override
            public void onFailure(String msg) {

                logError(msg);
            }
        });
    }

    /**
     * Sends the list id and all given tags in one request; unlike the per-ad reports, this does no
     * null check.
     */
    protected void reportAdList(Context context, String listId, List<AdTag> tags) {
        HgAdRequestUtils adRequestUtils = new HgAdRequestUtils();
        adRequestUtils.reportAdList(context, listId, tags, new HgAdRequestUtils.HgAdRequestCallback() {
            @Override
            public void onSuccess(String data) {

                logError(data);
            }

            @Override
            public void onFailure(String msg) {
                logError(msg);
            }
        });
    }

    /**
     * 分割集合
     */
    protected List<List<T>> partition(List<T> items, int parallel) {
        // A null or empty list, or a parallel of zero or less, yields a new empty list.
        if (items != null && !items.isEmpty() && parallel > 0) {
            int size = items.size();
            // Ceiling division: 7 items with parallel 3 give count 3 and the batches [0,3), [3,6)
            // and [6,7).
            int count = (size + parallel - 1) / parallel;
            List<List<T>> lists = new ArrayList<>(count);
            for (int i = 0; i < count; ) {
                int startIndex = i * parallel;
                // The ++i here is the loop's only increment; min clips the last batch to size.
                int endIndex = Math.min(++i * parallel, size);
                // subList is a view backed by items, so a structural change to items afterwards
                // makes these batches throw ConcurrentModificationException when used.
                List<T> subList = items.subList(startIndex, endIndex);
                lists.add(subList);
            }
            return lists;
        }
        return new ArrayList<>(0);
    }

    /**
     * Always logs at error level, for successes as well.
     */
    protected void logError(String msg) {
        Log.e("HgAds", msg);
    }

    public void setParallel(int parallel) {
        this.parallel = parallel;
    }

    public int getParallel() {
        return parallel;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
