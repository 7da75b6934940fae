package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.PlainAd;

/**
 * Stand-in for the GDT ad SDK's UnifiedBannerView (not the SDK's own code): a view that loadAD
 * fills with a closable "gdt banner" block and reports onADReceive (or onNoAD for an empty or
 * "nofill" ad unit id). Once it is attached to a window with an ad in it, it reports onADExposure;
 * a tap reports onADClicked then onADLeftApplication; its close control ("close gdt banner")
 * reports onADClosed.
 */
public class UnifiedBannerView extends FrameLayout {

    static final int NO_AD = 5004;

    private final Activity activity;
    private final String posId;
    private UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean hasAd;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The stub only stores the interval and never reloads the banner, unlike the GDT SDK, where
     * this sets how often the banner refreshes itself.
     */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void loadAD() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!PlainAd.fills(posId)) {
                    listener.onNoAD(new AdError(NO_AD, "no ad to show"));
                    return;
                }
                removeAllViews();
                addView(PlainAd.closable(activity, "gdt banner", new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onADClicked();
                            listener.onADLeftApplication();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onADClosed();
                        }
                    }
                }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                hasAd = true;
                exposed = false;
                listener.onADReceive();
                if (isAttachedToWindow()) {
                    expose();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        hasAd = false;
        removeAllViews();
    }

    private void expose() {
        if (hasAd && !exposed && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }
}
