package app.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Maps x to y along a cubic Bezier from (0,0) to (1,1), shaped by the two given control points.
 */
public class CubicBezierInterpolator implements Interpolator {

    public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
        controlPoint1.x = startX;
        controlPoint1.y = startY;
        controlPoint2.x = endX;
        controlPoint2.y = endY;
    }

    private static final int SAMPLE_COUNT = 4096;
    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();

    @Override
    public float getInterpolation(float x) {
        // Linear scan over 4096 samples of t (step 1/4096 ≈ 0.000244), resuming where the previous
        // call stopped, or from the start when x lies before that point. If
        // no sample reaches x, t stays at 4095/4096.
        int cnt = SAMPLE_COUNT;
        float interval = 1f / (float) cnt;
        float t = 0;
        int startIndex = cachedIndex;
        if (startIndex > 0 && cubicBezierPoint((startIndex - 1) * interval, 0, controlPoint1.x, controlPoint2.x, 1) >= x) {
            startIndex = 0;
        }
        for (int i = startIndex; i < cnt; i++) {
            t = ((float) i) * interval;
            if (cubicBezierPoint(t, 0, controlPoint1.x, controlPoint2.x, 1) >= x) {
                cachedIndex = i;
                break;
            }
        }
        double ret = cubicBezierPoint(t, 0, controlPoint1.y, controlPoint2.y, 1);

        // values close to the end snap to 1 and reset the search start
        if (ret > 0.999) {
            ret = 1;
            cachedIndex = 0;
        }
        return (float) ret;
    }

    private int cachedIndex = 0;

    /**
     * One coordinate in Bernstein form: (1-t)^3·start + 3(1-t)^2·t·c1 + 3(1-t)·t^2·c2 + t^3·end.
     * For example, t=0.5 gives (start + 3c1 + 3c2 + end)/8.
     */
    public static double cubicBezierPoint(double t, double start, double c1, double c2, double end) {
        double oneMinusT = 1 - t;
        double tSquared = t * t;
        double oneMinusTSquared = oneMinusT * oneMinusT;
        return oneMinusTSquared * oneMinusT * start + oneMinusTSquared * 3 * t * c1 + oneMinusT * 3 * tSquared * c2 + tSquared * t * end;
    }
}
