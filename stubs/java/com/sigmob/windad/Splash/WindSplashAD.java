/**
 * Stand-in for the Sigmob SDK's WindSplashAD (not the SDK's own code): building it loads and shows a
 * plain "sigmob splash" block (standin.PlainAd) in the container, or full screen over the activity
 * when the container is null. A placement id that is empty or starts with "nofill", or a finishing
 * activity, gets onSplashAdFailToPresent. A tap on the splash is a click; its close control closes
 * it, and unless auto-hide is disabled it also closes itself after SHOW_SECONDS.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.PlainAd;

public class WindSplashAD {

    private static final String WORD = "sigmob splash";
    private static final int NO_FILL = 204;
    private static final int NOT_SHOWN = 1;
    private static final int SHOW_SECONDS = 5;

    private final WindSplashADListener listener;
    private Runnable hide;
    private boolean closed;

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        WindSplashADListener listener) {
        this.listener = listener;
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                present(activity, container, request);
            }
        });
    }

    private void present(Activity activity, final ViewGroup container, WindSplashAdRequest request) {
        final String placementId = request.placementId;
        if (!PlainAd.fills(placementId) || activity == null || activity.isFinishing()) {
            WindAdError error = PlainAd.fills(placementId)
                    ? new WindAdError(NOT_SHOWN, "activity is finishing")
                    : new WindAdError(NO_FILL, "no fill for placement " + placementId);
            if (listener != null) {
                listener.onSplashAdFailToPresent(error, placementId);
            }
            return;
        }
        Runnable onClick = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdClicked();
                }
            }
        };
        Runnable onClose = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };
        if (container != null) {
            final View view = PlainAd.closable(activity, WORD, onClick, onClose);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hide = new Runnable() {
                @Override
                public void run() {
                    container.removeView(view);
                }
            };
        } else {
            final Dialog dialog = PlainAd.fullScreen(activity, WORD, onClick, onClose);
            dialog.show();
            hide = new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            };
        }
        if (listener != null) {
            listener.onSplashAdSuccessPresentScreen();
        }
        if (!request.disableAutoHideAd) {
            PlainAd.postDelayed(onClose, SHOW_SECONDS * 1000L);
        }
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        hide.run();
        if (listener != null) {
            listener.onSplashClosed();
        }
    }
}
