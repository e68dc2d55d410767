/*
 * Builds and starts one showcase step that circles the first item of the pop view's bag list. It
 * returns early when the layout manager or activity is missing, when the activity is finishing or
 * destroyed, or when the first item has no view. The flag picks the content: 1 inflates the
 * lucky-gift guide, any other value the CP guide. The step goes into the shared sequence with a
 * dismiss listener that continues the chain for flag 2, and the sequence is then started on the
 * dialog's decor view.
 */
package com.obnotro.app.room.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.guideview.MaterialShowcaseView;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import app.tami.common.core.guide.ShowcaseSequence;
import app.util.StackTraceLogger;
import app.util.ScreenUtils;

/**
 * 布局引导显示任务
 */
public class GuideShowTask implements Runnable {

    public final Room_GiftPopView popView;
    public final int flag;
    public final ShowcaseSequence sequence;

    public GuideShowTask(Room_GiftPopView popView, int flag, ShowcaseSequence sequence) {
        this.popView = popView;
        this.flag = flag;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        if (Room_GiftPopView.getBagLayoutManager(popView) == null || Room_GiftPopView.getActivity(popView) == null ||
                Room_GiftPopView.getActivity(popView).isFinishing() || Room_GiftPopView.getActivity(popView).isDestroyed()) return;
        // findViewByPosition returns null when position 0 is not laid out, so the guide is only
        // logged and skipped.
        View bagView0 = Room_GiftPopView.getBagLayoutManager(popView).findViewByPosition(0);
        if (bagView0 == null) {
            StackTraceLogger.logTagged("OkHttpResult", "Room_GiftPopView bagView0==null");
            return;
        }
        int[] location = new int[2];
        // location[1] is the item's top in window coordinates, the same frame as the decor view
        // the sequence starts on.
        bagView0.getLocationInWindow(location);

        int bagItemHeight = bagView0.getHeight();

        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 计算相对顶部距离
        View customView;
        if (flag == 1) {    // luck
            customView = LayoutInflater.from(Room_GiftPopView.getPopContext(popView)).inflate(R.layout.guide_view_lucky_gift, null);
            // Content sits right of the circled item: item height 200 px and top 900, with
            // dp2px(10) = 30, give a left margin of 230 and a top margin of 900.
            ll.setMargins(bagItemHeight + ScreenUtils.dp2px(10), location[1], ScreenUtils.dp2px(28), 0);
        } else {
            customView = LayoutInflater.from(Room_GiftPopView.getPopContext(popView)).inflate(R.layout.layout_cp_room_component_2, null);
            TextView tvGuide1 = customView.findViewById(R.id.tv_guide_1);

            // The counter shows this step's place in the guide: 2/3 when takeMicMode is 0, 3/4 for
            // any other mode.
            if (RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0) {
                tvGuide1.setText("2/3");
            } else {
                tvGuide1.setText("3/4");
            }
            // The CP content starts 60 dp below the item's top instead of beside it.
            ll.setMargins(ScreenUtils.dp2px(12), location[1] + ScreenUtils.dp2px(60), ScreenUtils.dp2px(28), 0);
        }
        customView.setLayoutParams(ll);
        sequence.addShowcase(new MaterialShowcaseView.Builder(Room_GiftPopView.getActivity(popView))
                .setRadius(80)
                .setTarget(bagView0)
                .setContentView(customView, ll)
                .withCircleShape()
                .setDismissOnTouch(false)
                .setDismissListener(true, new GuideDismissListener(this))
                .setMaskColour(Room_GiftPopView.getPopContext(popView).getResources().getColor(R.color.black_50))
                .build());
        ViewGroup decorView = (ViewGroup) popView.getWindow().getDecorView();
        sequence.start(decorView);
    }
}
