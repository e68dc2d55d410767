/*
 * Supplies a center point and bounding rectangle used for positioning; DEFAULT reports a fixed
 * center at (1000000, 1000000).
 */
package app.viewbounds;

import android.graphics.Point;
import android.graphics.Rect;

public interface PositionProvider {
    Point getCenter();

    Rect getBounds();

    PositionProvider DEFAULT = new PositionProvider() {
        @Override
        public Point getCenter() {
            return new Point(1000000, 1000000);
        }

        @Override
        public Rect getBounds() {
            Point center = getCenter();
            // Bounds extend 190 on each side of the center, giving 999810 to 1000190 on both axes.
            return new Rect(center.x - 190, center.y - 190, center.x + 190, center.y + 190);
        }
    };
}
