package app.listeners;

/**
 * Callback reporting new left, top, right and bottom bounds, or a reset.
 */
public interface BoundsCallback {
    public void onBoundsChanged(int left,int top,int right,int bottom);

    public void onReset();
}
