/**
 * Stand-in for GSYVideoPlayer's VideoOptionModel (not GSYVideoPlayer's own code): one player
 * option (category, name, value). The stand-in player decodes nothing, so it only keeps them.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int category;
    private final String name;
    private final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
