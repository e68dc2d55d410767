/*
 * Reports a view's center and bounds in window coordinates, for a view passed in or one looked up
 * by id; both methods return null when there is no view.
 */
package app.viewbounds;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewPositionProvider implements PositionProvider {
    private final View view;

    public ViewPositionProvider(View view) {
        this.view = view;
    }

    public ViewPositionProvider(int viewId, Activity activity) {
        // findViewById gives null when the id is not in the current layout, and later calls then
        // return null.
        this.view = activity.findViewById(viewId);
    }

    @Override
    public Point getCenter() {
        if (view == null) return null;
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        // Example: a view at (100, 400) with width 200 and height 60 has center (200, 430).
        int x = locations[0] + view.getWidth() / 2;
        int y = locations[1] + view.getHeight() / 2;
        return new Point(x, y);
    }

    public View getView() {
        return view;
    }

    @Override
    public Rect getBounds() {
        if (view == null) return null;
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        // Uses measured size while getCenter uses the laid-out width and height.
        int widthMax = locations[0] + view.getMeasuredWidth();
        int heightMax = locations[1] + view.getMeasuredHeight();
        return new Rect(locations[0], locations[1], widthMax, heightMax);
    }
}
