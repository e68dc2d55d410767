/*
 * Sets an activity window's status bar colour and the system UI flags that place content behind
 * the bar and pick light or dark icons. setStatusBarStyle builds the whole flag set in one pass
 * and calls setTransparentStatusBar for fullscreen; the coloured variant runs it first and then
 * applies the colour.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon style of an activity. "Dark" means a dark bar with white icons;
 * "fullscreen" lays the content out behind a transparent status bar.
 */
public class StatusBarUtils {

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons, for a light background. */
    public static void setLightStatusBarIcons(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarStyle(Activity activity, boolean dark, boolean fullscreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fullscreen) {
            setTransparentStatusBar(activity);
            // The flags are read again because setTransparentStatusBar has just added the layout
            // flags, and the stale copy would drop them.
            flags = decor.getSystemUiVisibility();
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (dark) {
            // A dark bar needs white icons, so the light-status-bar flag is cleared.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarStyleWithColor(Activity activity, boolean dark, boolean fullscreen, int color) {
        setStatusBarStyle(activity, dark, fullscreen);
        // In fullscreen the bar stays transparent, so the colour is applied only otherwise.
        if (!fullscreen) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
