/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not GSYVideoPlayer's own code): the one shared
 * manager that knows which stand-in player is the playing one and its play position (-1 when
 * none). Starting a player stops the one before it. onPause and onResume pause and resume the
 * playing one; releaseAllVideos stops it and forgets it. Use it on the main thread.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static GSYVideoManager manager;

    private StandardGSYVideoPlayer currentPlayer;
    private int playPosition = -1;
    private boolean needMute;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (manager == null) {
            manager = new GSYVideoManager();
        }
        return manager;
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().currentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        StandardGSYVideoPlayer player = instance().currentPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        StandardGSYVideoPlayer player = m.currentPlayer;
        m.currentPlayer = null;
        m.playPosition = -1;
        if (player != null) {
            player.release();
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /**
     * The options are only kept here, unlike GSYVideoPlayer, which hands them to its decoder.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /** The playing (or paused, or just finished) player, null when none. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /** Called by a stand-in player as it starts: it becomes the playing one, the one before stops. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player, int playPosition) {
        StandardGSYVideoPlayer previous = currentPlayer;
        currentPlayer = player;
        this.playPosition = playPosition;
        if (previous != null && previous != player) {
            previous.release();
        }
    }
}
