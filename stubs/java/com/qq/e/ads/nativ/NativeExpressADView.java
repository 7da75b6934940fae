package com.qq.e.ads.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAd;

/**
 * Stand-in for the GDT ad SDK's NativeExpressADView (not the SDK's own code): render() fills it
 * with a closable "gdt native" block and reports onRenderSuccess (onRenderFail when the ad unit
 * id starts with "broken"). Once rendered and attached to a window it reports onADExposure; a tap
 * reports onADClicked then onADLeftApplication; its close control ("close gdt native") reports
 * onADClosed.
 */
public class NativeExpressADView extends FrameLayout {

    private final Activity activity;
    private final boolean renders;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Activity activity, NativeExpressAD.NativeExpressADListener listener, boolean renders) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.renders = renders;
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

    public void render() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || rendered) {
                    return;
                }
                if (!renders) {
                    listener.onRenderFail(NativeExpressADView.this);
                    return;
                }
                addView(PlainAd.closable(activity, "gdt native", new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onADClicked(NativeExpressADView.this);
                            listener.onADLeftApplication(NativeExpressADView.this);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onADClosed(NativeExpressADView.this);
                        }
                    }
                }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                rendered = true;
                listener.onRenderSuccess(NativeExpressADView.this);
                if (isAttachedToWindow()) {
                    expose();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    private void expose() {
        if (rendered && !exposed && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}
