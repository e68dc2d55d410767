package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.room.util.R;
import app.util.ScreenUtils;

/**
 * Draws a short vertical divider just to the right of each visible child of the RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private Context context;

    public DividerItemDecoration(Context context) {
        this.context = context;
        divider = context.getResources().getDrawable(R.drawable._room_micro_action_divide_line);
    }

    /**
     * Draws an 8dp high divider to the right of each child view, vertically centred on it
     * @param c Canvas which RecyclerView is drawing its children
     * @param parent RecyclerView to which dividers are being added
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts past the child's right margin, so it sits in the gap after the
            // child.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom();

            // Centres an 8dp bar on the child. Example: top 100px, topMargin 0, height 48px, 8dp =
            // 16px gives vTop 116 and vBottom 132. A nonzero top margin shifts the bar up.
            int vTop = top + (child.getMeasuredHeight() - ScreenUtils.dp2px(context, 8)) / 2;
            int vBottom = vTop + ScreenUtils.dp2px(context, 8);
            divider.setBounds(left, vTop, right, vBottom);
            divider.draw(c);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the children are drawn, so a child overlapping the divider paints
        // over it.
        drawDividers(c, parent);
    }
}
