/** Stand-in for the Mintegral SDK's BannerAdListener (not the SDK's own code): what an MTGBannerView reports. */
package com.mintegral.msdk.out;

public interface BannerAdListener {

    void onLoadFailed(String msg);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void closeFullScreen();

    void onLeaveApp();

    void showFullScreen();

    void onCloseBanner();
}
