package demo;

import android.util.Log;

/**
 * Stand-in for the game engine's script bridge (not rebuilt): each call the SDK glue makes into the
 * game's script is logged with its argument.
 */
public class JSBridge {

    private static final String TAG = "JSBridge";

    public static void nativeCallJs_interstitialAdLoadErr(String message) {
        Log.i(TAG, "nativeCallJs_interstitialAdLoadErr: " + message);
    }

    public static void nativeCallJs_onLoadBannerErr(String message) {
        Log.i(TAG, "nativeCallJs_onLoadBannerErr: " + message);
    }

    public static void onAdLoadError(String message) {
        Log.i(TAG, "onAdLoadError: " + message);
    }

    public static void notifyJsVideoComplete() {
        Log.i(TAG, "notifyJsVideoComplete");
    }

    public static void onVideoClose() {
        Log.i(TAG, "onVideoClose");
    }
}
