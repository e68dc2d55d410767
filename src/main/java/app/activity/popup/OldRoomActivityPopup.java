/*
 * Shows two four-column grids of activities in a dialog, one from the manager's secondary
 * activities and one from its lucky activities, and reports a tapped activity to an
 * ActivitySelectListener. Both grids handle clicks the same way. The dialog is dismissed, an
 * activity of category 1000 then flips the silence state and its icon, and the listener gets the
 * bean last.
 */
package app.activity.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.room.R;
import app.activity.adapter.ActivityListAdapter;
import app.ui.callback.ActivitySelectListener;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.tami.ui.BaseDialog3;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.belrivex.service.tami.TamiService;

public class OldRoomActivityPopup extends BaseDialog3 {

    private ActivitySelectListener listener;

    public OldRoomActivityPopup(Context context, ActivitySelectListener listener) {
        super(context, false);
        this.listener = listener;
    }



    /**
     * Picks the new state from RuntimeState.getNetworkState(). When it returns 0, the bean gets
     * the closed icon and TamiService is told to change the silence state to 1; otherwise the bean
     * gets the open icon and the state becomes 0. The icon is written onto the bean that is passed
     * in, not onto a row view.
     */
    private void toggleSilence(ActivityBean activity) {
        if (RuntimeState.getNetworkState() == 0) {
            activity.setImageResource(R.drawable.iv_room_call_close);
            // 闭麦
            ServiceLocator.getService(TamiService.class).changeSilenceState(1);
        } else {
            activity.setImageResource(R.drawable.iv_room_call_open);
            // 开麦
            ServiceLocator.getService(TamiService.class).changeSilenceState(0);
        }

    }

    @Override
    public void initViews(View contentView) {

        RecyclerView recyclerView = contentView.findViewById(R.id.activity_list_rv);
        // 设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The order is dismiss, then the silence toggle for category 1000, then the listener, so
        // the listener receives the bean after its icon has been changed.
        ActivityListAdapter adapter = new ActivityListAdapter(context, new ActivityListAdapter.ActivityClickListener() {
            @Override
            public void onActivityClick(ActivityBean activity) {
                dismiss();
                if (activity.getCategory() == 1000) {
                    toggleSilence(activity);
                }
                if (listener != null) {
                    listener.onActivitySelected(activity);
                }
            }
        },AppActivityManager.getInstance().getSecondaryActivities());
        // 设置适配器到 RecyclerView
        recyclerView.setAdapter(adapter);

        // The second grid repeats the same click handling over the lucky activities.
        RecyclerView recyclerView1 = contentView.findViewById(R.id.activity_list_rv_game);
        // 设置布局管理器
        recyclerView1.setLayoutManager(new GridLayoutManager(context, 4));
        ActivityListAdapter adapter1 = new ActivityListAdapter(context, new ActivityListAdapter.ActivityClickListener() {
            @Override
            public void onActivityClick(ActivityBean activity) {
                dismiss();
                if (activity.getCategory() == 1000) {
                    toggleSilence(activity);
                }
                if (listener != null) {
                    listener.onActivitySelected(activity);
                }
            }
        },AppActivityManager.getInstance().getLuckyActivities());
        // 设置适配器到 RecyclerView
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_activity_list_old;
    }




}
