package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import standin.PlainAd;

/**
 * Stand-in for the TT ad SDK's TTNativeExpressAd (not the SDK's own code): a banner, native or
 * interstitial express ad. render() reports onRenderSuccess with the ad's view (a closable block
 * showing "csj banner" or "csj native"), or onRenderFail when the code id starts with "broken".
 * The view reports onAdShow once it is attached to a window, onAdClicked on a tap, and the dislike
 * callback's onSelected on its close control. showInteractionExpressAd shows "csj interstitial"
 * full screen: onAdShow at once, onAdClicked on a tap, onAdDismiss on its close control.
 */
public class TTNativeExpressAd {

    static final int INTERACTION_TYPE = 0;
    static final int RENDER_FAILED = 107;

    private final Context context;
    private final AdSlot slot;
    private final String word;
    private final boolean interstitial;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private int slideIntervalTime;
    private View view;
    private Dialog dialog;
    private boolean shown;
    private boolean destroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot, String word, boolean interstitial) {
        this.context = context;
        this.slot = slot;
        this.word = word;
        this.interstitial = interstitial;
    }

    /**
     * The interval is stored but never read, so banners here never rotate; in the SDK it sets how
     * often a banner carousel switches ads.
     */
    public void setSlideIntervalTime(int millis) {
        this.slideIntervalTime = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and no dislike dialog is shown; the close control calls
        // onSelected(0, "close") at once, where the SDK first lets the user pick a reason in a
        // dialog.
        this.dislikeCallback = callback;
    }

    public void render() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                View adView = getView();
                if (slot.codeId != null && slot.codeId.startsWith("broken")) {
                    listener.onRenderFail(adView, "render failed", RENDER_FAILED);
                } else {
                    listener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = PlainAd.fullScreen(activity, word, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(dialog.getWindow().getDecorView(), INTERACTION_TYPE);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow(dialog.getWindow().getDecorView(), INTERACTION_TYPE);
        }
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View getView() {
        if (view != null) {
            return view;
        }
        if (interstitial) {
            // The interstitial is shown by showInteractionExpressAd; this block is what render reports.
            view = PlainAd.block(context, word, null);
            return view;
        }
        view = PlainAd.closable(context, word, new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdClicked(view, INTERACTION_TYPE);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (!destroyed && dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close");
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !destroyed) {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow(view, INTERACTION_TYPE);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
