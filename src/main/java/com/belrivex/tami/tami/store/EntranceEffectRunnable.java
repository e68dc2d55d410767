/*
 * Switches an entrance preview from its loading spinner to the video effect. run stops and hides
 * the SVGA loading view, then starts the AnimView on the file resolved for the item's effect. It
 * also attaches a listener that holds this runnable, so the same file can be replayed.
 */
package com.belrivex.tami.tami.store;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.obnotro.app.room.gift.Room_GiftMap;

import app.effect.EffectPaths;

public class EntranceEffectRunnable implements Runnable {
    public final SVGAImageView loadingView;
    public final AnimView animView;
    public final Room_GiftMap giftMap;

    public EntranceEffectRunnable(
            final SVGAImageView loadingView,
            final AnimView animView,
            final Room_GiftMap giftMap
    ) {
        this.loadingView = loadingView;
        this.animView = animView;
        this.giftMap = giftMap;
    }

    @Override
    public void run() {
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);

        animView.startPlay(EffectPaths.getEffectFile(giftMap.goodsDto.effect));
        animView.setAnimListener(new EntranceEffectAnimListener(this));
    }
}
