package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.PlainAd;

/**
 * Stand-in for the GDT ad SDK's SplashAD (not the SDK's own code). fetchAdOnly reports
 * onADLoaded(expireTimestamp, in SystemClock.elapsedRealtime() time) or, for an empty or "nofill"
 * ad unit id, onNoAD. showAd adds a closable "gdt splash" block to the container; once it is
 * attached it reports onADPresent and onADExposure, then onADTick every second; a tap reports
 * onADClicked; its close control ("close gdt splash") or the end of SHOW_SECONDS reports
 * onADDismissed.
 */
public class SplashAD {

    static final int NO_AD = 5004;
    static final int NOT_LOADED = 5012;
    static final int SHOW_SECONDS = 5;
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean dismissed;
    private View view;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (PlainAd.fills(posId)) {
                    loaded = true;
                    listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
                } else {
                    listener.onNoAD(new AdError(NO_AD, "no ad to show"));
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || view != null) {
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(NOT_LOADED, "no loaded ad to show"));
                }
            });
            return;
        }
        view = PlainAd.closable(activity, "gdt splash", new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    listener.onADClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        listener.onADPresent();
        listener.onADExposure();
        tick(SHOW_SECONDS * 1000L);
    }

    private void tick(final long millisLeft) {
        if (dismissed) {
            return;
        }
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisLeft);
        PlainAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(millisLeft - 1000L);
            }
        }, 1000L);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
