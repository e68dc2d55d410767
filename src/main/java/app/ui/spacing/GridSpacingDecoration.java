/*
 * Spaces grid items by the parity of their position. In a left-to-right layout, even positions get
 * 15dp on the left and 5dp on the right, and odd positions get the mirror. The RTL check flips
 * this so the wide margin stays on the start side. Each item gets 10dp above and nothing below.
 * Layout managers other than GridLayoutManager keep the default zero offsets.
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

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    //间距:1dp
    public static int unitSpacing = ScreenUtils.dp2px(1);
    /**
     * Consulted on each call to decide the layout direction.
     */
    private Context context;

    public GridSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Resets outRect to zero before the grid branch fills it in.
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            //按位置奇偶互换左右间距
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                // In RTL, even positions sit on the right, so their 15dp goes to the right edge.
                if (RtlLayoutUtils.isRtlLayout(context)) {
                    outRect.left = ScreenUtils.dp2px(5);
                    outRect.right = ScreenUtils.dp2px(15);
                } else {
                    outRect.left = ScreenUtils.dp2px(15);
                    outRect.right = ScreenUtils.dp2px(5);
                }
                // Vertical gaps come only from the top offset, giving 10dp between rows.
                outRect.top = ScreenUtils.dp2px(10);
                outRect.bottom = ScreenUtils.dp2px(0);
            } else {
                if (RtlLayoutUtils.isRtlLayout(context)) {
                    outRect.left = ScreenUtils.dp2px(15);
                    outRect.right = ScreenUtils.dp2px(5);
                } else {
                    outRect.left = ScreenUtils.dp2px(5);
                    outRect.right = ScreenUtils.dp2px(15);
                }
                outRect.top = ScreenUtils.dp2px(10);
                outRect.bottom = ScreenUtils.dp2px(0);
            }
        }
    }
}
