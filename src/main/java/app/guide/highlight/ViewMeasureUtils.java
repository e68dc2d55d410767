package app.guide.highlight;

import android.view.View;

/**
 * Sizes of a view that is not laid out yet, measured without constraints.
 */
public class ViewMeasureUtils {

    public static int measureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
