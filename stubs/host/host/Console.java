package host;

import android.util.Log;

import backend.BackendServer;

import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.network.SignedRequestClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

import util.AdUtil;

/**
 * The start command (the host's part, not the app's): starts the backend stand-in, points the SDK
 * at it, starts the app under Robolectric and then takes the game's calls, one per line, from the
 * file given as argument or from standard input. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {

    private static final String TAG = "Console";
    public static void main(String[] args) {
        // the test below runs in Robolectric's own class loader: the argument goes through a property
        System.setProperty("console.calls", args.length > 0 ? args[0] : "");
        boolean ok = new JUnitCore().run(Request.method(Console.class, "run")).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0, new File(System.getProperty("backend.data", "stubs/backend.json")));
        SignedRequestClient.baseUrl = server.baseUrl();
        Log.i(TAG, "backend at " + server.baseUrl());
        Host.startApp();
        String callsFile = System.getProperty("console.calls", "");
        BufferedReader calls = new BufferedReader(callsFile.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(callsFile));
        String line;
        while ((line = calls.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Log.i(TAG, "> " + line);
            try {
                call(line.split(" ", 2)[0], line.contains(" ") ? line.split(" ", 2)[1] : "");
            } catch (Exception e) {
                Log.e(TAG, line + ": " + e);
            }
            Host.settle();
        }
        server.stop();
    }

    private static void call(String verb, String argument) throws Exception {
        switch (verb) {
            case "wait":
                Host.waitSeconds(Long.parseLong(argument));
                break;
            case "tap":
                if (argument.isEmpty()) {
                    Host.touch(Host.topWindow(), 0, 0);
                } else {
                    Host.tap(argument);
                }
                break;
            case "drag":
                String[] by = argument.split(" ");
                Host.touch(Host.topWindow(), Float.parseFloat(by[0]), Float.parseFloat(by[1]));
                break;
            case "back":
                Host.back();
                break;
            case "install":
                Host.installPackage(argument);
                break;
            case "screen":
                Host.screen(new File(argument));
                break;
            case "splash":
                AdUtil.showSplash(Host.activity());
                break;
            case "banner3":
                AdUtil.showBanner3(Host.activity());
                break;
            case "hidebanner3":
                AdUtil.hideBanner3(Host.activity());
                break;
            case "banner2":
                AdUtil.showBanner2(Host.activity());
                break;
            case "hide2":
                AdUtil.hide2(Host.activity());
                break;
            case "native":
                AdUtil.showNativeAd(Host.activity());
                break;
            case "removenative":
                AdUtil.removeNativeAd(Host.activity());
                break;
            case "fullscreen":
                AdUtil.showFullScreenVideoAd(Host.activity());
                break;
            case "rewarded":
                AdUtil.showRewardedVideoAd(Host.activity());
                break;
            case "interstitial":
                AdUtil.sdk.showInterstitialAd(Host.activity(), argument, new InterstitialLog());
                break;
            case "hasfull":
                Log.i(TAG, "hasFullScreenVideoAdLoaded: " + AdUtil.sdk.hasFullScreenVideoAdLoaded());
                break;
            case "hasreward":
                Log.i(TAG, "hasRewardedVideoAdLoaded: " + AdUtil.sdk.hasRewardedVideoAdLoaded());
                break;
            case "pay":
                PayParam param = new PayParam();
                param.setPrice(argument.split(" ", 2)[0]);
                param.setGoodsName(argument.contains(" ") ? argument.split(" ", 2)[1] : "");
                AdUtil.sdk.HgPay(Host.activity(), param, new PayLog());
                break;
            default:
                Log.e(TAG, "unknown call: " + verb);
        }
    }

    /** The game's interstitial callback: it logs what it hears. */
    private static class InterstitialLog implements HgInterstitialAdCallback {
        @Override
        public void onAdClicked() {
            Log.i(TAG, "interstitial onAdClicked");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "interstitial onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(int code, String message) {
            Log.i(TAG, "interstitial onAdFailedToLoad " + code + " " + message);
        }

        @Override
        public void onAdOpened() {
            Log.i(TAG, "interstitial onAdOpened");
        }
    }

    /** The game's pay callback: it logs what it hears. */
    private static class PayLog implements HgPayCallBack {
        @Override
        public void onSuccess(String orderId) {
            Log.i(TAG, "pay onSuccess " + orderId);
        }

        @Override
        public void onFailed(int code, String message) {
            Log.i(TAG, "pay onFailed " + code + " " + message);
        }
    }
}
