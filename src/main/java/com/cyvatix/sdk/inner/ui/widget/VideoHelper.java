/*
 * Chooses which list row's video to start once a scroll comes to rest. onScrolled records the
 * first visible position and the visible count. On idle, onScrollStateChanged walks those
 * positions and starts the first SampleCoverVideo whose top on screen falls inside the band. Both
 * methods must be wired to the same RecyclerView's scroll events.
 */
package com.cyvatix.sdk.inner.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the video of the row that a scroll leaves in the playing band: the row's player (found by
 * playId) whose top lies between top and bottom, in pixels from the top of the screen.
 */
public class VideoHelper {

    /**
     * View id looked up inside each row to find its player.
     */
    private final int playId;
    private final int top;
    private final int bottom;
    /**
     * Both stay 0 until onScrolled is first called, so an idle before any scroll checks only
     * position 0.
     */
    private int firstVisible;
    private int visibleCount;

    public VideoHelper(int playId, int top, int bottom) {
        this.playId = playId;
        this.top = top;
        this.bottom = bottom;
    }

    public void onScrolled(RecyclerView view, int first, int last, int visibleCount) {
        this.firstVisible = first;
        this.visibleCount = visibleCount;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // Only the idle state is handled, so nothing starts while the list is still moving or
        // flinging.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE || view.getLayoutManager() == null) {
            return;
        }
        int[] location = new int[2];
        // The bound is inclusive; for example, first 4 and count 3 checks positions 4 through 7. A
        // position with no laid-out view gives null and is skipped.
        for (int i = 0; i <= visibleCount; i++) {
            View row = view.getLayoutManager().findViewByPosition(firstVisible + i);
            View player = row == null ? null : row.findViewById(playId);
            if (!(player instanceof SampleCoverVideo)) {
                continue;
            }
            // location[1] is the player's top edge, in screen pixels.
            player.getLocationOnScreen(location);
            // Both ends are inclusive; with top 200 and bottom 800, a player at y 200 or 800
            // plays, but one at 801 does not.
            if (location[1] >= top && location[1] <= bottom) {
                SampleCoverVideo video = (SampleCoverVideo) player;
                // A start happens only if another player is current or this one isn't playing, so
                // a video already playing is left running.
                if (GSYVideoManager.instance().getCurrentPlayer() != video
                        || video.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    play(video, view.getContext());
                }
                // Stops at the first match, so at most one row is started per idle.
                return;
            }
        }
    }

    public static void play(SampleCoverVideo player, Context context) {
        player.startPlayLogic();
    }
}
