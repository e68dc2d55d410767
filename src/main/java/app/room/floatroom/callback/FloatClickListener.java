/*
 * Receives taps on the floating room badge, given the badge's root view.
 */
package app.room.floatroom.callback;

import com.obnotro.app.room.room.floatroom.FloatRootView;

public interface FloatClickListener  {

    void onFloatClick(FloatRootView floatView);
}
