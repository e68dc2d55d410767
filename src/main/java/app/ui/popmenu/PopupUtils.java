/*
 * Static helpers for the popup menu: view rectangles in window and screen coordinates, dp and
 * pixel conversion, removal of global layout listeners across API levels, and flipping a gravity
 * to its opposite.
 */
package app.ui.popmenu;

import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class PopupUtils {

  /**
   * 获得窗口区域的 RectF
   */
  public static RectF getRectInWindow(View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    // Built from the measured size, so it only covers the view after it has been measured; before
    // that it is a zero-size rectangle at the view's location.
    return new RectF(
            location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
  }

  /**
   * 获得屏幕区域的 RectF
   */
  public static RectF getRectOnScreen(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new RectF(
            location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
  }

  /**
   * dp转px
   */
  public static float dpToPx(float dp) {
    // Uses the system display density, not a context's. At density 3, 12 dp gives 36 px, and
    // pxToDp turns 36 back into 12.
    final float scale = Resources.getSystem().getDisplayMetrics().density;
    return dp * scale;
  }

  /**
   * px转dp
   */
  public static float pxToDp(float px) {
    final float scale = Resources.getSystem().getDisplayMetrics().density;
    return px / scale;
  }

  /**
   * 移除布局监听
   */
  @SuppressWarnings("deprecation")
  public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
    // removeOnGlobalLayoutListener appeared in JELLY_BEAN (API 16); older versions only have the
    // deprecated name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    } else {
      view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }
  }

  /**
   * Swaps TOP with BOTTOM and START with END. Any other value, including combined flags, comes
   * back unchanged.
   */
  public static int oppositeGravity(int gravity) {
    switch (gravity) {
      case Gravity.TOP:
        return Gravity.BOTTOM;
      case Gravity.BOTTOM:
        return Gravity.TOP;
      case Gravity.START:
        return Gravity.END;
      case Gravity.END:
        return Gravity.START;
      default:
        return gravity;
    }
  }
}
