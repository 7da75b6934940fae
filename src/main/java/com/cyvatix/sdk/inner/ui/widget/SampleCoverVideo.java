/*
 * GSY video player that creates a single cover ImageView on first use and fills it from a URL with
 * Glide.
 */
package com.cyvatix.sdk.inner.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player of a game row in the float menu, showing the game's cover until it plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCover(String url) {
        // The view is made and set as the thumb only once; later calls load the new URL into the
        // same view.
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            // CENTER_CROP fills the thumb area and cuts off whatever overflows, rather than
            // leaving empty bars.
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        Glide.with(getContext()).load(url).into(coverImage);
    }
}
