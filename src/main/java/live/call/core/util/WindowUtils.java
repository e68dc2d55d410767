/*
 * Reads the system status bar height and makes the status bar transparent so call screens draw
 * beneath it.
 */
package live.call.core.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers of the call screens.
 */
public class WindowUtils {
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; if it is not found the id is 0 and the height
        // returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lays the screen out under a transparent status bar.
     */
    public static void setStatusBarTransparent(Window window) {
        // Translucent status is cleared and system bar backgrounds are enabled, since
        // setStatusBarColor only takes effect with that flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the bar; LAYOUT_STABLE keeps the insets
        // steady.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
