/**
 * Stand-in for ijkplayer's IjkMediaPlayer (not ijkplayer's own code): only the option category
 * constant that callers put into a VideoOptionModel. Nothing reads the value.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
