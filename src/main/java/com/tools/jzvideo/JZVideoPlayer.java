package com.tools.jzvideo;

/**
 * Settings of the video player: whether the play position of a video is saved.
 */
public class JZVideoPlayer {
    public static boolean SAVE_PROGRESS = true;
}
