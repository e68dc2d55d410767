/*
 * Draws a filled triangle in the paint's color, pointing away from the gravity it was given. It
 * fills its bounds, with an apex at the middle of one edge and a base along the opposite edge. The
 * path is rebuilt whenever the bounds change, or built lazily on the first draw, while the paint
 * holds the color, alpha and color filter that the overrides change.
 */
package app.ui.popmenu;

import androidx.annotation.ColorInt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

/**
 * 三角形的弹窗箭头
 */
public final class TriangleArrowDrawable extends ColorDrawable {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int gravity;
  private final int background;
  private Path path;

  public TriangleArrowDrawable(@ColorInt int color, int gravity) {
    // Stores the opposite gravity. For a menu shown with TOP, BOTTOM is stored, and the apex lands
    // at the bottom center, pointing down toward the anchor.
    this.gravity = PopupUtils.oppositeGravity(gravity);
    this.background = Color.TRANSPARENT;
    this.paint.setColor(color);
  }

  /**
   * Coordinates run from (0, 0) over the bounds' width and height. Example: a 36 by 15 box with
   * BOTTOM goes from (0, 0) to the apex (18, 15), then to (36, 0) and back.
   */
  private synchronized void buildPath(Rect bounds) {
    path = new Path();
    // 三角形
    switch (gravity) {
      case Gravity.TOP:
        path.moveTo(0, bounds.height());
        path.lineTo(bounds.width() / 2, 0);
        path.lineTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height());
        break;
      case Gravity.BOTTOM:
        path.moveTo(0, 0);
        path.lineTo(bounds.width() / 2, bounds.height());
        path.lineTo(bounds.width(), 0);
        path.lineTo(0, 0);
        break;
      case Gravity.START:
        path.moveTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height() / 2);
        path.lineTo(bounds.width(), 0);
        path.lineTo(bounds.width(), bounds.height());
        break;
      case Gravity.END:
        path.moveTo(0, 0);
        path.lineTo(bounds.width(), bounds.height() / 2);
        path.lineTo(0, bounds.height());
        path.lineTo(0, 0);
        break;
    }
    path.close();
  }

  @Override
  public void draw(Canvas canvas) {
    // The background is always transparent, so only the triangle is visible.
    canvas.drawColor(background);
    // path is still null if draw runs before any bounds change, so it is built from the current
    // bounds here.
    if (path == null) buildPath(getBounds());
    canvas.drawPath(path, paint);
  }

  @Override
  public int getOpacity() {
    // A color filter always counts as translucent. Otherwise the top byte of the color decides:
    // 255 is OPAQUE, 0 is TRANSPARENT, and anything else, such as 0x80 from 0x80FFFFFF, is
    // TRANSLUCENT.
    if (paint.getColorFilter() != null) {
      return PixelFormat.TRANSLUCENT;
    }
    switch (paint.getColor() >>> 24) {
      case 255:
        return PixelFormat.OPAQUE;
      case 0:
        return PixelFormat.TRANSPARENT;
    }
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    buildPath(bounds);
  }

  @Override
  public void setAlpha(int alpha) {
    // Changes only the paint's alpha, which also changes what getOpacity reports.
    paint.setAlpha(alpha);
  }

  @Override
  public void setColor(@ColorInt int color) {
    // Sends the color to the triangle's paint instead of ColorDrawable's own color state.
    paint.setColor(color);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}
