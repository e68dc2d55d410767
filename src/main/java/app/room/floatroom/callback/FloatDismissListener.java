/*
 * Told when the floating badge is dismissed; FloatRoomWindow then removes its toast.
 */
package app.room.floatroom.callback;

import com.obnotro.app.room.room.floatroom.FloatRootView;

public interface FloatDismissListener {
    void onFloatDismiss(FloatRootView floatView);
}
