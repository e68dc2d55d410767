/*
 * Offers a static setUp hook that receives an Activity.
 */
package app.ui.widget3;

import android.app.Activity;

public class WebViewHelper {

    public static void setUp(final Activity activity) {
    }
}
