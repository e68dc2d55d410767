/*
 * Shows three four-column grids of activities in a dialog, filled from the manager's top, bottom
 * and lucky activities, and passes a tapped activity to an ActivitySelectListener after
 * dismissing. initViews stores the content view and only then runs the three setup methods, each
 * of which looks up its own RecyclerView in that view. Only the top grid branches on category, and
 * it does so before dismissing.
 */
package app.activity.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.room.R;
import app.activity.adapter.ActivityListAdapter;
import app.ui.callback.ActivitySelectListener;
import app.tami.ui.BaseDialog3;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.luckybox.bean.ActivityBean;

public class RoomActivityPopup extends BaseDialog3 {

    private ActivitySelectListener listener;

    /**
     * Set by initViews and null until then, so the setup methods can't run before it.
     */
    private View contentView;

    public RoomActivityPopup(Context context, ActivitySelectListener listener) {
        super(context, false);
        this.listener = listener;
    }

    /**
     *   活动列表
     */
    private void setupActivityList() {
        // Reads contentView, so this must run only after initViews has stored it.
        RecyclerView recyclerView = contentView.findViewById(R.id.activity_list_rv);
        // 设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ActivityListAdapter adapter = new ActivityListAdapter(context, new ActivityListAdapter.ActivityClickListener() {
            @Override
            public void onActivityClick(ActivityBean activity) {
                // Category 1000 goes to handleSelectedBean and category 999 to handleAction, both
                // before dismiss. Any other category goes straight to dismissal and the listener.
                if (activity.getCategory() == 1000) {
                    handleSelectedBean(activity);
                } else if (activity.getCategory() == 999) {
                    handleAction();
                }
                dismiss();
                if (listener != null) {
                    listener.onActivitySelected(activity);
                }
            }
        },AppActivityManager.getInstance().getTopActivities());
        // 设置适配器到 RecyclerView
        recyclerView.setAdapter(adapter);
    }

    /**
     *   房间玩法
     */
    private void setupRoomPlayList() {
        // In the room play grid, a tap only dismisses the dialog and forwards the bean, with no
        // category check.
        RecyclerView recyclerView = contentView.findViewById(R.id.activity_list_rv_room_play);
        // 设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ActivityListAdapter adapter = new ActivityListAdapter(context, new ActivityListAdapter.ActivityClickListener() {
            @Override
            public void onActivityClick(ActivityBean activity) {
                dismiss();
                if (listener != null) {
                    listener.onActivitySelected(activity);
                }
            }
        },AppActivityManager.getInstance().getBottomActivities());
        // 设置适配器到 RecyclerView
        recyclerView.setAdapter(adapter);
    }


    /**
     *   小游戏列表
     */
    private void setupGameList() {
        // The game grid shows the lucky activities and handles taps the same way: dismiss, then
        // forward the bean.
        RecyclerView recyclerView = contentView.findViewById(R.id.activity_list_rv_game);
        // 设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ActivityListAdapter adapter = new ActivityListAdapter(context, new ActivityListAdapter.ActivityClickListener() {
            @Override
            public void onActivityClick(ActivityBean activity) {
                dismiss();
                if (listener != null) {
                    listener.onActivitySelected(activity);
                }
            }
        }, AppActivityManager.getInstance().getLuckyActivities());
        // 设置适配器到 RecyclerView
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViews(View contentView) {
        // Must be stored before the setup calls below, which all read this field.
        this.contentView = contentView;

        setupActivityList();

        setupRoomPlayList();

        setupGameList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_activity_list;
    }


    /**
     * Called from the top grid for category 1000, before the dialog is dismissed.
     */
    private void handleSelectedBean(ActivityBean activity) {
    }

    /**
     * Called from the top grid for category 999, before the dialog is dismissed.
     */
    private void handleAction() {
    }
}
