package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

/**
 * Stand-in for the TT ad SDK's TTSplashAd (not the SDK's own code): the splash view is a closable
 * "csj splash" block. Once it is attached to a window it reports onAdShow; a tap on it reports
 * onAdClicked; its close control ("close csj splash") reports onAdSkip; if neither ends it first,
 * onAdTimeOver comes SHOW_SECONDS after it was shown.
 */
public class TTSplashAd {

    static final int SHOW_SECONDS = 5;
    static final int INTERACTION_TYPE = 0;

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean finished;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = PlainAd.closable(context, "csj splash", new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !finished) {
                        listener.onAdClicked(splashView, INTERACTION_TYPE);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        finished = true;
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                }
            });
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return splashView;
    }

    private void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow(splashView, INTERACTION_TYPE);
        }
        PlainAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        }, SHOW_SECONDS * 1000L);
    }
}
