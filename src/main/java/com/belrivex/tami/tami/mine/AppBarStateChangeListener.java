/*
 * Turns raw AppBarLayout scroll offsets into three states. Subclasses are told only when the state
 * actually changes.
 */
package com.belrivex.tami.tami.mine;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private State state = State.IDLE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // With a total scroll range of 300, offset 0 is EXPANDED, -300 is COLLAPSED and -150 is
        // IDLE. The state starts as IDLE, so a first partial offset reports nothing.
        if (0 == offset) {
            if (state != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED);
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED)
                onStateChanged(appBarLayout, State.COLLAPSED);
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE);
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
