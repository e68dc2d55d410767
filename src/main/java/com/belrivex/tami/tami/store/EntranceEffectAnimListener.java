/*
 * Reacts to playback events from the entrance-effect video player. When a video finishes, it asks
 * the shared runnable's AnimView to play the same effect file again, so the preview repeats. The
 * other callbacks do nothing.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import app.effect.EffectPaths;

public class EntranceEffectAnimListener implements IAnimListener {
    public final EntranceEffectRunnable runnable;

    public EntranceEffectAnimListener(final EntranceEffectRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onVideoConfigReady(@NonNull AnimConfig animConfig) {
        return true;
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoRender(int frameIndex, @Nullable AnimConfig animConfig) {

    }

    @Override
    public void onVideoComplete() {
        // Resolves the file from the same effect string the runnable used. It reads it through the
        // runnable's public fields.
        runnable.animView.startPlay(EffectPaths.getEffectFile(runnable.giftMap.goodsDto.effect));
    }

    @Override
    public void onVideoDestroy() {

    }

    @Override
    public void onFailed(int errorType, @Nullable String errorMsg) {

    }
}
