/*
 * Bottom sheet that lists the room's target cards in up to four pagers for room, anchor, CP room
 * and fans targets. onCreate inflates the layout, reads the room's identification, then runs
 * initViews and finally showTargetPages. That order matters because showTargetPages uses the pager
 * and layout fields that initViews assigns. initViews also starts a countdown whose end dismisses
 * the dialog. dismiss cancels that timer so it cannot tick after the dialog closes. show places
 * the window at the bottom at 80% of the screen height.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.TargetBean;
import com.obnotro.app.room.widget.TargetViewPager_User;

import app.room.util.R;
import app.service.ServiceLocator;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.UrlConfig;
import app.util.ScreenUtils;
import app.user.UserInfoUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * <房间活动弹窗，多账号共用>
 */
public class RoomTargetDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private CountDownTimer countDownTimer;
    /**
     * These defaults are replaced by the constructor's arguments, so callers must pass non-null
     * lists, because showTargetPages calls size() on each.
     */
    private List<TargetBean.Card> roomTargets = new ArrayList<>();;
    private List<TargetBean.Card> anchorTargets = new ArrayList<>();;
    private List<TargetBean.Card> cpRoomTargets = new ArrayList<>();;
    private List<TargetBean.Card> fansTargets = new ArrayList<>();;
    /**
     * Room identification read in onCreate. Only values above 1 show the rule icon.
     */
    private int identification;
    /**
     * Seconds left on display. It starts at totalSeconds and drops by one on each timer tick.
     */
    private long countdownSeconds = 0;
    private long totalSeconds = 0;
    /**
     * A value of 0 shows the lock mask over the content, and any other value hides it.
     */
    private int state;

    public TargetViewPager_User roomTargetPager, anchorTargetPager, cpRoomTargetPager, fansTargetPager;
    public ImageView ruleIcon;
    public LinearLayout roomTargetLayout, anchorTargetLayout, cpRoomTargetLayout, fansTargetLayout;
    public TextView countdownText;
    public View bodyView;

    public RoomTargetDialog(int state, @NonNull Context context,
                            List<TargetBean.Card> roomTargets,
                            List<TargetBean.Card> anchorTargets,
                            List<TargetBean.Card> cpRoomTargets,
                            List<TargetBean.Card> fansTargets) {
        super(context, R.style.bottom_dialog);

        this.context = context;
        this.state = state;
        this.roomTargets = roomTargets;
        this.anchorTargets = anchorTargets;
        this.cpRoomTargets = cpRoomTargets;
        this.fansTargets = fansTargets;

    }

    private void showTargetPages() {
        // Each group is shown only when it has cards, and each pager gets its own type code, 0 to
        // 3. The offscreen limit equals the card count, so every page in a pager stays loaded. For
        // example, 4 room cards give a limit of 4.
        if (roomTargets.size() > 0) {
            roomTargetLayout.setVisibility(View.VISIBLE);
            roomTargetPager.setCardData(roomTargets, 0);
            roomTargetPager.setOffscreenPageLimit(roomTargets.size());
        } else {
            roomTargetLayout.setVisibility(View.GONE);
        }

        if (anchorTargets.size() > 0) {
            anchorTargetLayout.setVisibility(View.VISIBLE);
            anchorTargetPager.setCardData(anchorTargets, 1);
            anchorTargetPager.setOffscreenPageLimit(anchorTargets.size());
        } else {
            anchorTargetLayout.setVisibility(View.GONE);
        }

        if (cpRoomTargets.size() > 0) {
            cpRoomTargetLayout.setVisibility(View.VISIBLE);
            cpRoomTargetPager.setCardData(cpRoomTargets, 2);
            cpRoomTargetPager.setOffscreenPageLimit(cpRoomTargets.size());
        } else {
            cpRoomTargetLayout.setVisibility(View.GONE);
        }

        if (fansTargets.size() > 0) {// fansTargetPager
            fansTargetLayout.setVisibility(View.VISIBLE);
            fansTargetPager.setCardData(fansTargets, 3);
            fansTargetPager.setOffscreenPageLimit(fansTargets.size());
        } else {
            fansTargetLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        View mask = findViewById(R.id.parent_lock);
        if (state == 0) {
            // 未通过
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.GONE);
        }
        bodyView = findViewById(R.id.body_view);

        ruleIcon = findViewById(R.id.iv_rule);
        countdownText = findViewById(R.id.tv_countdown_time);

        roomTargetPager = (TargetViewPager_User) findViewById(R.id.room_target);
        cpRoomTargetPager = (TargetViewPager_User) findViewById(R.id.cpRoom_target);
        fansTargetPager = (TargetViewPager_User) findViewById(R.id.fans_target);
        anchorTargetPager = (TargetViewPager_User) findViewById(R.id.anchor_target);

        roomTargetLayout = findViewById(R.id.ll_room_target);
        anchorTargetLayout = findViewById(R.id.ll_anchor_target);
        cpRoomTargetLayout = findViewById(R.id.ll_cpRoom_target);
        fansTargetLayout = findViewById(R.id.ll_fans_target);

        ruleIcon.setVisibility(identification > 1 ? View.VISIBLE : View.GONE);
        ruleIcon.setOnClickListener(this);
        bodyView.setOnClickListener(this);

        totalSeconds = DateUtils.getSecondsToMidnight();
        totalSeconds = DateUtils.getSecondsUntilWeekStart();
        // The timer lasts totalSeconds times 1000 ms and ticks every 1000 ms. The long multiplier
        // keeps large week-length values from overflowing int, and when it finishes the dialog
        // dismisses itself.
        countdownSeconds = totalSeconds;
        countDownTimer = new CountDownTimer(totalSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The displayed remainder comes from this counter, not from millisUntilFinished,
                // and it is lowered by one before each redraw.
                countdownSeconds--;
                countdownText.setText(getContext().getString(R.string.str_countdown_s, DateUtils.formatDurationWithDays(countdownSeconds)));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        // Sets the text once before start so the remaining time shows immediately, not only after
        // the first tick.
        countdownText.setText(getContext().getString(R.string.str_countdown_s, DateUtils.formatDurationWithDays(countdownSeconds)));
        countDownTimer.start();
        roomTargetPager.setOnItemChangeListener(new TargetViewPager_User.ItemChangeListener() {
            @Override
            public void onItemChanged(int position) {

            }
        });
        // Each pager gets a 15 dp gap between pages, converted to pixels for the current screen
        // density.
        roomTargetPager.setPageMargin(ScreenUtils.dp2px(context, 15.0F));


        anchorTargetPager.setOnItemChangeListener(new TargetViewPager_User.ItemChangeListener() {
            @Override
            public void onItemChanged(int position) {

            }
        });
        anchorTargetPager.setPageMargin(ScreenUtils.dp2px(context, 15.0F));


        cpRoomTargetPager.setOnItemChangeListener(new TargetViewPager_User.ItemChangeListener() {
            @Override
            public void onItemChanged(int position) {

            }
        });
        cpRoomTargetPager.setPageMargin(ScreenUtils.dp2px(context, 15.0F));


        fansTargetPager.setOnItemChangeListener(new TargetViewPager_User.ItemChangeListener() {
            @Override
            public void onItemChanged(int position) {

            }
        });
        fansTargetPager.setPageMargin(ScreenUtils.dp2px(context, 15.0F));

        // set avatar and nickname
        ImageView room_avatar = findViewById(R.id.iv_master_head);
        // Room data and its room bean must exist here, as onCreate also assumes. Avatar and name
        // are set only when non-empty, and otherwise the layout defaults stay.
        TextView room_nickname = findViewById(R.id.tv_master_name);
        if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl)) {
            ImageLoader.loadUrlResized(room_avatar, RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl);
        }
        if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomData().getRoomBean().userName)) {
            room_nickname.setText(RoomManager.getInstance().getRoomData().getRoomBean().userName);
        }
    }

    @Override
    public void dismiss() {
        try {
            // The timer is cancelled and nulled before the dialog closes, so a second dismiss
            // skips it. Any exception is printed, not thrown.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_rule) {
            // 加载H5
            String targetUrl = UrlConfig.getLinkTargetRuleUrl();
            UserInfoBean userInfo = UserInfoUtils2.getUserInfo();

            // The current time in milliseconds gives each opening a different URL. The user's role
            // and anchorRole are passed as query parameters to the rule page.
            String url = targetUrl+"?time="
                    + System.currentTimeMillis()
                    + "&role=" + userInfo.role
                    + "&anchorRole=" + userInfo.anchorRole;
            ServiceLocator.getService(TamiService.class).startWebView(context, url, "NO_TITLE");
        } else if (view.getId() == R.id.body_view) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_target_user);
        // identification must be read before initViews, which uses it to decide whether the rule
        // icon is visible.
        identification = RoomManager.getInstance().getRoomData().getRoomBean().identification;
        initViews();
        showTargetPages();
    }

    @Override
    public void show() {
        // A call made while the dialog is already visible is ignored, so the window setup below is
        // not repeated.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // A dim amount of 0 leaves the content behind the dialog undimmed, and
                // ADJUST_NOTHING keeps the window from resizing for the keyboard.
                layoutParams.dimAmount = 0f;
                //自适应宽度
                int height = ScreenUtils.getScreenHeight(context);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The height is 80% of the screen height, truncated to an int. For example, a 2400
                // px screen gives 1920 px.
                layoutParams.height = (int) (height * 0.8f);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                // These attributes are applied after super.show, when the window is set up, and
                // gravity pins the sheet to the bottom edge.
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
