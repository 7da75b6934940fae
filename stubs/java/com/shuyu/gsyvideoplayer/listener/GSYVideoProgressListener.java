/**
 * Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not GSYVideoPlayer's own code): told
 * once a second while a stand-in player plays: progress and buffered share in percent, position
 * and length in milliseconds.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
