/*
 * Gives grid items asymmetric horizontal spacing based on position parity. Even positions get 15dp
 * on their start side and 5dp on the end, odd positions get the reverse, and every item gets 8dp
 * above and 2dp below. The RTL check swaps left and right so the start side follows the layout
 * direction. With two columns, this puts 15dp at both outer edges and 10dp between each pair.
 */
package app.ui.spacing;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;

public class CompactGridSpacingDecoration extends RecyclerView.ItemDecoration {

    //间距:1dp
    public static int unitSpacing = ScreenUtils.dp2px(1);

    /**
     * Used on every call for the RTL check.
     */
    private Context context;

    public CompactGridSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default implementation clears outRect. Layout managers other than GridLayoutManager
        // therefore get zero offsets.
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            //按位置奇偶互换左右间距
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                // In RTL the first column sits on the right, so its wide 15dp margin moves to the
                // right side.
                if (RtlLayoutUtils.isRtlLayout(context)) {
                    outRect.left = ScreenUtils.dp2px(5);
                    outRect.right = ScreenUtils.dp2px(15);
                } else {
                    outRect.left = ScreenUtils.dp2px(15);
                    outRect.right = ScreenUtils.dp2px(5);
                }
                outRect.top = ScreenUtils.dp2px(8);
                outRect.bottom = ScreenUtils.dp2px(2);
            } else {
                if (RtlLayoutUtils.isRtlLayout(context)) {
                    outRect.left = ScreenUtils.dp2px(15);
                    outRect.right = ScreenUtils.dp2px(5);
                } else {
                    outRect.left = ScreenUtils.dp2px(5);
                    outRect.right = ScreenUtils.dp2px(15);
                }
                outRect.top = ScreenUtils.dp2px(8);
                outRect.bottom = ScreenUtils.dp2px(2);
            }
        }
    }
}
