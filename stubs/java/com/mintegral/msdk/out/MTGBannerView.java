/**
 * Stand-in for the Mintegral SDK's MTGBannerView (not the SDK's own code): load() fills the view with
 * a plain "mintegral banner" block (standin.PlainAd), with its close control when allowed. A unit id
 * that is empty or starts with "nofill" gets onLoadFailed. The impression is logged once the loaded
 * banner is on screen; a tap on it is a click that opens a full-screen "mintegral landing page"
 * (a tap there leaves the app, its close control closes it); the banner's close control closes it.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAd;

public class MTGBannerView extends FrameLayout {

    private static final String WORD = "mintegral banner";

    private final Activity activity;
    private BannerSize bannerSize;
    private String placementId;
    private String unitId;
    private boolean allowShowCloseBtn;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressionLogged;
    private boolean released;

    public MTGBannerView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The stub stores bannerSize but never reads it, so the ad always fills this view; the
     * Mintegral SDK uses the size to decide how large a banner it shows.
     */
    public void init(BannerSize bannerSize, String placementId, String unitId) {
        this.bannerSize = bannerSize;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allowShowCloseBtn) {
        this.allowShowCloseBtn = allowShowCloseBtn;
    }

    /** The stand-in shows one ad per load and does not refresh it. */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (!PlainAd.fills(unitId)) {
                    if (listener != null) {
                        listener.onLoadFailed("no fill for unit " + unitId);
                    }
                    return;
                }
                showAd();
                if (listener != null) {
                    listener.onLoadSuccessed();
                }
                logImpressionWhenShown();
            }
        });
    }

    public void release() {
        released = true;
        loaded = false;
        listener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpressionWhenShown();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logImpressionWhenShown();
    }

    private void showAd() {
        Runnable onClick = new Runnable() {
            @Override
            public void run() {
                clicked();
            }
        };
        View ad;
        if (allowShowCloseBtn) {
            ad = PlainAd.closable(getContext(), WORD, onClick, new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                    loaded = false;
                    if (listener != null) {
                        listener.onCloseBanner();
                    }
                }
            });
        } else {
            ad = PlainAd.block(getContext(), WORD, onClick);
        }
        removeAllViews();
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loaded = true;
        impressionLogged = false;
    }

    private void logImpressionWhenShown() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (loaded && !impressionLogged && isShown()) {
                    impressionLogged = true;
                    if (listener != null) {
                        listener.onLogImpression();
                    }
                }
            }
        });
    }

    private void clicked() {
        if (listener != null) {
            listener.onClick();
        }
        PlainAd.fullScreen(activity, "mintegral landing page", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLeaveApp();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.closeFullScreen();
                }
            }
        }).show();
        if (listener != null) {
            listener.showFullScreen();
        }
    }
}
