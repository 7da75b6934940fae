/**
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack (not GSYVideoPlayer's own code): the player
 * callback callers subclass. The stand-in player calls onPrepared when it starts a video and
 * onAutoComplete when the video has played to its end, each with the url, then the title and the
 * player as extra objects. Both do nothing here.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }
}
