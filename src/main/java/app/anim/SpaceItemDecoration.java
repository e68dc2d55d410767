/*
 * Gives RecyclerView items left and right offsets. The item at adapter position 0 gets the space
 * on both sides, and every other item only on its right. Items laid out in a row therefore get one
 * gap at each end and exactly one between neighbours.
 */
package app.anim;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 1.先判断 recycler 是否有 adapter
        if (parent.getAdapter() == null)
            return ;

        // 第一项 左右两边都留间距
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.left = outRect.right = space;
        else
            // 其他item 只留右边间距
            outRect.right = space;

    }
    
}
