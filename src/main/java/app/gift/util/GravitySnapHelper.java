package app.gift.util;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a paged gift grid to the first item of a page (a multiple of column). While snapping is
 * off the list scrolls freely.
 */
public class GravitySnapHelper extends PagerSnapHelper {

    private int column = 1;
    private boolean snapEnabled = true;

    /** Pages snap by their start whatever the gravity. */
    public GravitySnapHelper(int gravity) {
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return snapEnabled ? super.findSnapView(layoutManager) : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (!snapEnabled || position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return position / column * column;
    }
}
