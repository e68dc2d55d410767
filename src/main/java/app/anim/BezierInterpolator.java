/*
 * Eases an animation fraction along a cubic Bézier from (0,0) to (1,1) shaped by two control
 * points. It scans 4096 evenly spaced curve parameters until x reaches the input, then returns
 * that parameter's y. The scan resumes from the last matched sample, so inputs should not decrease
 * between calls.
 */
package app.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {
    
    private static final int SAMPLE_COUNT = 4096;
    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();
    private int sampleIndex = 0;

    public BezierInterpolator(final float x1, final float y1, final float x2, final float y2) {
        controlPoint1.x = x1;
        controlPoint1.y = y1;
        controlPoint2.x = x2;
        controlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(final float input) {
        float t = input;
        for (int i = sampleIndex; i < SAMPLE_COUNT; i++) {
            t = i * 1.0f / SAMPLE_COUNT;
            double x = calculateBezier(t, 0, controlPoint1.x, controlPoint2.x, 1);
            if (x >= input) {
                // The saved cursor makes the next call start here. A smaller input than last time
                // still returns this sample's y, because its x already exceeds the input.
                sampleIndex = i;
                break;
            }
        }
        double value = calculateBezier(t, 0, controlPoint1.y, controlPoint2.y, 1);
        // Outputs above 0.999 snap to exactly 1 and rewind the cursor, so the next animation run
        // scans from sample 0 again.
        if (value > 0.999) {
            value = 1;
            sampleIndex = 0;
        }
        return (float)value;
    }
    
    public static double calculateBezier(double t, double a1, double a2, double a3, double a4) {
        return (1 - t) * (1 - t) * (1 - t) * a1 + (1 - t) * (1 - t) * 3 * t * a2 + (1 - t) * 3 * (t * t) * a3 + t * t * t * a4;
    }
}
