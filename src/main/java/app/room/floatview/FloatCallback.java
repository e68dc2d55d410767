/*
 * Contract for a float that can be shown, hidden and asked for an int state.
 */
package app.room.floatview;

public interface FloatCallback {
    void show();

    void hide();

    int getState();
}
