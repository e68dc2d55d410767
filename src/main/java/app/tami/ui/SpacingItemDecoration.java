/*
 * Gives every RecyclerView item the same fixed inset, in pixels, on each of its four sides.
 */
package app.tami.ui;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int left;
    public int right;
    public int top;
    public int bottom;

    public SpacingItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom =bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring insets add up: with top 8 and bottom 8, two stacked items sit 16 px apart.
        // The public fields are read on each call, so a change shows at the next layout pass.
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
