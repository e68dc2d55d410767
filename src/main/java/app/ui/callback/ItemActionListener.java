/*
 * Callbacks for item clicks by position, name selection, refresh, and cancel.
 */
package app.ui.callback;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View item, int position);

    void onNameSelected(String name);

    void onRefresh();

    void onCancel();
}
