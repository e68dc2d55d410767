/*
 * Contract for showing or hiding a given view according to an int type.
 */
package app.room.floatview;

import android.view.View;

public interface FloatViewHandler {
    void showView(View v,int type);
    void hideView(View v,int  type);
}
