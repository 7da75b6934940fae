/*
 * Application subclass that, after the base application's own setup, starts TalkingData game
 * analytics with the device id as account and initialises Reyun tracking in debug mode, both under
 * channel "android".
 */
package util;

import com.cyvatix.sdk.CyvaTixApplication;
import com.reyun.tracking.sdk.Tracking;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

public class KW6Application extends CyvaTixApplication {

    @Override
    public void onCreate() {

        super.onCreate();
        String appId = "YOUR_TALKINGDATA_APP_ID";
        String channelId = "android";
        TalkingDataGA.init(this, appId, channelId);

        TDGAAccount.setAccount(TalkingDataGA.getDeviceId());

        Tracking.setDebugMode(true);
        Tracking.initWithKeyAndChannelId(this, "YOUR_TRACKING_APP_KEY", channelId);

    }

}
