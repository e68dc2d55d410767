package app.util3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\u001a\u0017\u0010\u0003\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005", d2 = {
        "Landroidx/recyclerview/widget/RecyclerView$LayoutManager;", "layoutManager", "", "a", "(Landroidx/recyclerview/widget/RecyclerView$LayoutManager;)Z",
        "common_release"}, k = 2, mv = {1, 5, 1})
public final class LayoutTopChecker {
    public static final boolean isAtTop(@org.jetbrains.annotations.Nullable final RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) return false;
        int position = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        return position == 0;
    }
}
