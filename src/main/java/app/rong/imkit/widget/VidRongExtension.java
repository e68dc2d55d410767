/*
 * Provides the chat input extension with a white background, applied in both the code constructor
 * and the XML constructor.
 */
package app.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.rong.imkit.config.R;

import io.rong.imkit.RongExtension;

public class VidRongExtension extends RongExtension {

    public VidRongExtension(Context context) {
        super(context);
        setup();
    }

    public VidRongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Because this runs at the end of construction, a background set in layout attributes is
        // replaced by white.
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }
}
