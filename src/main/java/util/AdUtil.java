/*
 * Drives the ad SDK for one activity. init starts the SDK and, on success, posts the splash ad to
 * the main thread. The other methods request full-screen, rewarded, banner and native ads, and
 * turn SDK callbacks into log messages and JSBridge calls. Loaded banner and native views are
 * cached in static fields and wrapped in a FrameLayout added to the activity's content view, so a
 * show reuses the cached view and a hide removes the wrapper and starts a fresh load for next
 * time. showBanner2 and hide2 instead work inside the content view's first child. All state is
 * static and shared by every activity that calls in.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.callback.HgAdCallBack;
import com.cyvatix.sdk.inner.callback.HgBannerAdCallback;
import com.cyvatix.sdk.inner.callback.HgFullScreenVideoCallback;
import com.cyvatix.sdk.inner.callback.HgNativeAdCallback;
import com.cyvatix.sdk.inner.callback.HgRewardedVideoCallback;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;

import demo.JSBridge;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.b;

public class AdUtil {
    /**
     * Last non-null banner view delivered by load or showBanner2; showBanner3 shows it directly
     * when set, and hideBanner3 clears it before reloading.
     */
    private static View bannerView;
    private static String appId = "YOUR_APP_ID";
    private static String appKey = "YOUR_APP_KEY";
    /**
     * Obtained once at class load and shared by every ad method here.
     */
    public static final CyvaTixChannelSDK sdk = CyvaTixChannelSDK.getInstance();

    /**
     * The splash is requested only from the success callback, so a failed init shows no splash and
     * only logs a message.
     */
    public static void init(final Activity activity) {
        sdk.adInitial(activity, appId, appKey, new HgAdCallBack() {

            @Override
            public void onSuccess() {
                // A main-looper Handler makes showSplash run on the UI thread after a 1 ms delay,
                // whatever thread the SDK calls onSuccess on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showSplash(activity);
                    }
                }, 1);
            }

            @Override
            public void onFailed(int code, String message) {
                showToast("\u521d\u59cb\u5316\u5931\u8d25");
            }
        });
    }

    public static void showSplash(Activity activity) {
        // The splash ad is skipped on the very first launch
        if (!SPUtils.contains(activity, "isFirstSplash")) {
            SPUtils.put(activity, "isFirstSplash", true);
            return;
        }
        // Every splash callback only logs; no splash event is forwarded to JS.
        sdk.showSplashAd(activity, "76", new HgSplashAdCallback() {
            @Override
            public void onAdLoaded() {
                showToast("\u5f00\u5c4f\u52a0\u8f7d\u6210\u529f");
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                showToast("showSplashAd:" + code + " " + message);
            }

            @Override
            public void onAdOpened() {
                showToast("\u5f00\u5c4f\u5e7f\u544a\u6253\u5f00");
            }

            @Override
            public void onAdClicked() {
                showToast("\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb");
            }

            @Override
            public void onAdClosed() {
                showToast("\u5f00\u5c4f\u5173\u95ed");
            }
        });
    }

    /**
     * Only a load failure reaches JS, through nativeCallJs_interstitialAdLoadErr; open, click,
     * close and onError are only logged.
     */
    public static void showFullScreenVideoAd(Activity activity) {
        Log.e("ADUtil","showFullScreenVideoAd");
        sdk.showFullScreenVideoAd(activity, "75", new HgFullScreenVideoCallback() {
            @Override
            public void onAdOpened() {
                showToast("\u5168\u5c4f\u89c6\u9891\u5f00\u59cb\u5c55\u793a");
            }

            @Override
            public void onAdClicked() {
                showToast("\u5168\u5c4f\u89c6\u9891\u70b9\u51fb");
            }

            @Override
            public void onAdClosed() {
                showToast("\u5168\u5c4f\u89c6\u9891\u5173\u95ed");
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                showToast(code + ":" + message);
                JSBridge.nativeCallJs_interstitialAdLoadErr(message);
            }

            @Override
            public void onError(int code, String message) {
                showToast(code + ":\u5168\u5c4f\u89c6\u9891\u9519\u8bef");
            }
        });
    }

    public static void showRewardedVideoAd(Activity activity) {
        sdk.showRewardedVideoAd(activity, "74", new HgRewardedVideoCallback() {
            // A new callback object is built per call, so this flag starts false for every video
            // and is read only by onAdClosed.
            private boolean rewarded;

            @Override
            public void onAdFailedToLoad(int code, String message) {

                // JS is told about a load failure here and about a playing error in onError.
                JSBridge.onAdLoadError(message);
                showToast(message);
            }

            @Override
            public void onAdOpened() {
                showToast("\u6fc0\u52b1\u89c6\u9891\u5f00\u59cb\u5c55\u793a");
            }

            @Override
            public void onAdClicked() {
                showToast("\u6fc0\u52b1\u89c6\u9891\u70b9\u51fb");
            }

            // JS hears of completion and close from here; a video closed without a reward
            // reports its close from onAdClosed.
            @Override
            public void onAdRewarded() {
                rewarded = true;
                showToast("\u6fc0\u52b1\u89c6\u9891\u5c55\u793a\u5b8c\u6bd5, \u53d1\u653e\u5956\u52b1");

                JSBridge.notifyJsVideoComplete();
                JSBridge.onVideoClose();
            }

            @Override
            public void onAdClosed() {
                showToast("\u6fc0\u52b1\u89c6\u9891\u5173\u95ed");
                if (!rewarded) {
                    JSBridge.onVideoClose();
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(code + ":" + message);
                // Uses the same JS entry as onAdFailedToLoad, so JS receives only the message and
                // not the code.
                JSBridge.onAdLoadError(message);
            }
        });
    }

    /**
     * Wrapper currently attached to the content view for the banner, or null when none is shown;
     * every path detaches it from the content view before dropping the reference.
     */
    static FrameLayout mBannerFrameLayout;

    /**
     * Detaches the wrapper and the cached banner, then calls load with no callback, so a new
     * banner is cached but not shown and the next showBanner3 displays it at once. Exceptions are
     * printed and swallowed.
     */
    public static void hideBanner3(Activity activity) {
        try {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            if (mBannerFrameLayout != null) {
                mBannerFrameLayout.removeView(bannerView);
                // Cleared so a showBanner3 arriving before the reload finishes requests a new
                // banner instead of reattaching the removed view.
                bannerView = null;
                viewGroup.removeView(mBannerFrameLayout);
                mBannerFrameLayout = null;
            }
            // Runs even when no banner was shown, so every hide issues a new banner request; an
            // SDK-side close also lands here through onAdClosed.
            load(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing wrapper with a new full-width, bottom-centred FrameLayout holding
     * bannerView. Both callers make sure bannerView is non-null first: showBanner3 checks it, and
     * the load callback runs only after bannerView was set.
     */
    private static void showBannerInternal(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // The old wrapper is removed first so repeated shows never stack two banners in the
        // content view.
        if (mBannerFrameLayout != null) {
            mBannerFrameLayout.removeView(bannerView);
            viewGroup.removeView(mBannerFrameLayout);
            mBannerFrameLayout = null;
        }
        // Raw pixels, not passed through dp2px, so the banner's physical height changes with
        // screen density.
        int height = 200;
        mBannerFrameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        mBannerFrameLayout.setLayoutParams(params);
        mBannerFrameLayout.removeView(bannerView);
        // addView throws IllegalStateException if bannerView still has another parent; showBanner3
        // catches and prints it.
        mBannerFrameLayout.addView(bannerView);
        viewGroup.addView(mBannerFrameLayout);
    }

    /**
     * Shows the cached banner at once, or requests one and shows it from the load callback, which
     * receives the same activity passed here.
     */
    public static void showBanner3(final Activity activity) {
        try {
            if (bannerView != null) {
                showBannerInternal(activity);
            } else {
                load(activity, new BannerOnLoad() {
                    @Override
                    public void hand(View v, Activity activity) {
                        if (v != null) {
                            showBannerInternal(activity);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the delivered view in bannerView before invoking onLoad, so with a null onLoad, as
     * from hideBanner3, only the cache is refreshed. A null view returns early and leaves the
     * previous cache untouched.
     */
    private static void load(final Activity activity, final BannerOnLoad onLoad) {

        sdk.showBannerAd(activity, "77", 1200, 200, 30, new HgBannerAdCallback() {
            @Override
            public void onAdLoaded(View adView) {
                showToast("banner\u52a0\u8f7d\u6210\u529f");
                if (adView == null) {
                    return;
                }
                bannerView = adView;
                if (onLoad != null) {
                    onLoad.hand(bannerView, activity);
                }
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                showToast("banner\u52a0\u8f7d\u5931\u8d25");

                // The onLoad callback is not invoked on failure, so a pending showBanner3 shows
                // nothing.
                JSBridge.nativeCallJs_onLoadBannerErr(message);
            }

            @Override
            public void onAdClosed() {
                showToast("banner\u5173\u95ed");
                // A close from the SDK is handled like a hide: the wrapper is removed and another
                // banner is loaded.
                hideBanner3(activity);
            }
        });
    }


    /**
     * Multiplies by display density and adds 0.5 before truncating, rounding to nearest; for
     * example 30 dp at density 2.75 gives 82.5 + 0.5 = 83.
     */
    public static int dp2px(Context context, float dp) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);

    }

    /**
     * TToast only writes to the log, so nothing appears on screen.
     */
    static void showToast(String message) {
        TToast.show(message);
    }

    /**
     * Top offset in pixels of the banner placed by showBanner2, measured from the container's top.
     */
    private static int bannerY = 0;

    /**
     * The container is the content view's first child, looked up when this is called and cast to
     * ViewGroup. The banner is added with AbsoluteLayout params at x = 0 and y = container height
     * minus 200.
     */
    public static void showBanner2(final Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        final ViewGroup bannerContainer = (ViewGroup) viewGroup.getChildAt(0);
        sdk.showBannerAd(activity, "77", 1200, 200, 30, new HgBannerAdCallback() {
            @Override
            public void onAdLoaded(View adView) {
                showToast("banner\u52a0\u8f7d\u6210\u529f");
                if (adView == null) {
                    return;
                }
                bannerView = adView;
                // The height is read when the ad arrives, so it reflects the container's laid-out
                // size at that moment; a 1920-pixel container gives bannerY = 1720.
                bannerY = bannerContainer.getHeight() - 200;

                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, bannerY);

                // Remove every child except the game view and absolute layouts
                List<View> toRemove = new ArrayList<>();
                // Children are collected first and removed in a second loop, because removing
                // while indexing by i would shift later children down and skip some of them.
                for (int i = 0; i < bannerContainer.getChildCount(); i++) {
                    View view = bannerContainer.getChildAt(i);

                    if (view instanceof b || view instanceof AbsoluteLayout) {

                    } else {
                        toRemove.add(view);
                    }
                }

                for (View view : toRemove) {
                    bannerContainer.removeView(view);
                }
                // An earlier banner added here was already removed by the loop above unless it is
                // itself a b or an AbsoluteLayout.
                bannerContainer.addView(adView, params);
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                // Unlike load, a failure on this path is not reported to JS.
                showToast("banner\u52a0\u8f7d\u5931\u8d25");
            }

            @Override
            public void onAdClosed() {

                showToast("banner\u5173\u95ed");
            }
        });


    }

    /**
     * Removes from the content view's first child every child that is neither a b nor an
     * AbsoluteLayout, the same filter showBanner2 uses. It leaves bannerView set and starts no
     * reload.
     */
    public static void hide2(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        final ViewGroup bannerContainer = (ViewGroup) viewGroup.getChildAt(0);
        List<View> toRemove = new ArrayList<>();
        for (int i = 0; i < bannerContainer.getChildCount(); i++) {
            View view = bannerContainer.getChildAt(i);

            if (view instanceof b || view instanceof AbsoluteLayout) {

            } else {
                toRemove.add(view);
            }
        }


        for (View view : toRemove) {
            bannerContainer.removeView(view);
        }
    }

    /**
     * Cached native ad view: showNativeAd reuses it, and removeNativeAd clears it before
     * reloading.
     */
    private static View nativeView;
    static FrameLayout mNativeAdFrameLayout;

    /**
     * 80% of the screen width in pixels, truncated; 1080 gives 864. The same size is requested
     * from the SDK and used for the wrapper.
     */
    private static int nativeWidth(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return (int) (metrics.widthPixels * 0.8f);
    }

    /**
     * Truncates the 80% width first, then takes 95% of it: 1080 gives 864, then 820.8, truncated
     * to 820.
     */
    private static int nativeHeight(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return (int) ((int) (metrics.widthPixels * 0.8f) * 0.95);
    }

    /**
     * Drops any earlier wrapper, then adds a new one sized nativeWidth by nativeHeight,
     * bottom-centred with a 110-pixel bottom margin.
     */
    static void showNativeAdInternal(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        showToast("Native \u5e7f\u544a\u5c55\u793a");
        if (mNativeAdFrameLayout != null) {
            mNativeAdFrameLayout.removeView(nativeView);
            viewGroup.removeView(mNativeAdFrameLayout);
            mNativeAdFrameLayout = null;
        }
        mNativeAdFrameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(nativeWidth(activity), nativeHeight(activity));
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        params.setMargins(0, 0, 0, 110);
        mNativeAdFrameLayout.setLayoutParams(params);
        mNativeAdFrameLayout.removeView(nativeView);
        mNativeAdFrameLayout.addView(nativeView);
        viewGroup.addView(mNativeAdFrameLayout);

    }

    /**
     * Shows the cached native view, or loads one and shows it from the callback; exceptions are
     * printed and swallowed.
     */
    public static void showNativeAd(final Activity activity) {
        try {
            if (nativeView != null) {
                showNativeAdInternal(activity);
            } else {
                loadNativeAd(activity, new NativeOnLoad() {
                    @Override
                    public void hand(View v, Activity activity) {
                        if (v != null) {
                            showNativeAdInternal(activity);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a null callback, as from removeNativeAd, only the cache is refreshed. Failures are only
     * logged and not sent to JS, so a failed load leaves showNativeAd showing nothing.
     */
    public static void loadNativeAd(final Activity activity, final NativeOnLoad nativeOnLoad) {
        showToast("显示原生广告");

        sdk.showNativeAd(activity, "95", nativeWidth(activity), nativeHeight(activity), new HgNativeAdCallback() {
            @Override
            public void onAdLoaded(View adView) {

                if (adView == null) {
                    return;
                }

                nativeView = adView;

                if(nativeOnLoad != null){
                    nativeOnLoad.hand(nativeView,activity);
                }
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                showToast("Native \u5e7f\u544a\u5931\u8d25:" + code + " " + message);
            }
        });
    }

    /**
     * Only the wrapper is removed from the content view, with the native view still inside it. The
     * reload runs even when nothing was shown, so each call issues a new request.
     */
    public static void removeNativeAd(final Activity activity) {
        try {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);

            if (mNativeAdFrameLayout != null) {
                nativeView = null;
                viewGroup.removeView(mNativeAdFrameLayout);
                mNativeAdFrameLayout = null;
            }

            loadNativeAd(activity,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
