package lib.room.app.core.view.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list scroll listener told of every scroll step and of the list coming to rest.
 */
public abstract class ScrollStateListener extends RecyclerView.OnScrollListener {

    public abstract void onScrollChanged();

    public abstract void onScrollIdle();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        onScrollChanged();
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle();
        }
    }
}
