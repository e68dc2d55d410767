package app.ui.callbacks;

import android.widget.TextView;

/**
 * Callback that hands a TextView over to the receiver.
 */
public interface ViewCallback {
    void onView(TextView view);
}
