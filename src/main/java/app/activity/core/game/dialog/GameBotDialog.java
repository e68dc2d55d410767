/*
 * Builds a full-width dialog anchored to the bottom, with a four-column grid of the game manager's
 * filtered activities. Tapping one closes the dialog first, then asks the game manager to open
 * that activity's game subcategory.
 */
package app.activity.core.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.game.IGameManager;
import com.app.activitylib.luckybox.bean.ActivityBean;

import app.activity.adapter.ActivityListAdapter;

/**
 * Bottom sheet listing the room's H5 games; picking one opens it in the room.
 */
public class GameBotDialog extends Dialog {

    public GameBotDialog(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new ActivityListAdapter(context, new ActivityListAdapter.ActivityClickListener() {
            @Override
            public void onActivityClick(ActivityBean activity) {
                dismiss();
                IGameManager.Companion.getInstance().showGame(activity.getGameSubcategory());
            }
        }, IGameManager.Companion.getInstance().getFilteredActivities()));
        setContentView(recyclerView);
        Window window = getWindow();
        // getWindow can return null, so gravity and size are set only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
