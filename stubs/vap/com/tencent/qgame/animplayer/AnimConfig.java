// Stand-in for com.tencent.qgame.animplayer.AnimConfig (VAP player, not served): the size and
// timing of an animation file.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int width;
    public int height;
    public int fps = 20;
    public int totalFrames = 20;
}
