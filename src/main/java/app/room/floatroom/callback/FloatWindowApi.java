package app.room.floatroom.callback;

import androidx.annotation.DrawableRes;

import com.obnotro.app.room.room.floatroom.FloatView;

import app.room.floatroom.FloatRoomWindow;

/**
 * Builder-style surface of the floating room window: setters return the window for chaining,
 * create builds the badge, and show, dismiss and remove control it.
 */
public interface FloatWindowApi {

    FloatRoomWindow setIconResource(@DrawableRes int iconRes);

    FloatRoomWindow setToastText(String text);

    FloatRoomWindow create();

    FloatRoomWindow dismiss();

    FloatView getView();

    FloatRoomWindow remove();

    FloatRoomWindow show();
}
