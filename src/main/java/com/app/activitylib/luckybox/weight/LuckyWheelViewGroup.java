/*
 * Builds the lucky-wheel game board as one container: a header with player count and prize,
 * blinking lights, the spinning LotteryView, a pointer arrow, a start/join button, an optional
 * status line and a CoverView on top. Setup runs only when AppActivityManager already holds game
 * info; otherwise no children are created. A start runs a confirm dialog, then
 * listener.requestAction(3003), then hideStartButton and the cover countdown, whose finish calls
 * startSpin. Each LotteryView result comes back through luckyFinishListener, and CoverView's
 * select callback spins again until one player remains. onMeasure sizes everything from the
 * LotteryView, and onLayout places each child by its type or string tag.
 */
package com.app.activitylib.luckybox.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activitylib.AppActivityManager;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;

import app.activity.lib.PreferenceStore;
import app.activity.core.R;
import app.activity.lucky.LuckyTaskUtils;
import app.ui.callback.CompleteListener;
import app.ui.callback.ConfirmListener;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.tami.ui.CommonDialog;

import java.util.HashMap;

public class LuckyWheelViewGroup extends ViewGroup {
    public static final String TAG = LuckyWheelViewGroup.class.getSimpleName();
    private Context context;
    private int centerX, centerY;

    /**
     * Static layout sizes in pixels, written by every instance's init and read by onLayout and
     * onMeasure, so all wheels share the values last set.
     */
    public static int topMargin;
    public static int bottomMargin;
    public static int inset;
    public static int arrowHeight = 0;
    public static int padding = 0;

    private LuckyStartView startView;
    private LotteryView lotteryView;
    private TextView textView;
    private View messageView;
    /**
     * Blinks the light image for four seconds; created in addLightView and started by startSpin.
     */
    private CountDownTimer lightTimer;
    private CoverView coverView;
    /**
     * Game state read by the start flow; set in init from AppActivityManager and replaceable
     * through setUpdateGameInfoBean.
     */
    private UpdateGameInfoBean gameInfo;
    private LuckyWheelListener listener;
    /**
     * Mirrors the dialog's "don't ask again" checkbox; it is stored under "checkGameNum" only when
     * the positive button is pressed.
     */
    public boolean dontAskAgain;

    public interface LuckyWheelListener {

        /**
         * 游戏开始
         */
        void onStart();

        /**
         * 游戏结束，只有一位被选中者的结束
         *
         * @param playerInfo 获胜者信息
         */
        void onSingleWinner(UpdateGameInfoBean.PlayerInfoBean playerInfo);

        /**
         * 展示奖励获得者
         *
         * @param playerInfo 获胜者信息
         */
        void onRewardShow(UpdateGameInfoBean.PlayerInfoBean playerInfo);

        void onTextChange(String text);

        //幸运值 幸运说明 点击
        void onScaleToggle(boolean b);

        /**
         * 请求执行操作
         *
         * @param eventCode 3002 加入，3003 开始
         */
        void requestAction(int eventCode, CompleteListener listener);

    }

    public LuckyWheelViewGroup(Context context) {
        this(context, null);
    }

    public LuckyWheelViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheelViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Children are added in this order: header, lights, wheel, arrow, start button, optional text,
     * cover. Views added later draw on top, so the cover overlays everything. If no game info
     * exists yet, setup stops before the pixel sizes are set, and none of the child fields get
     * assigned.
     */
    private void init(Context context) {
        gameInfo = AppActivityManager.getInstance().getUpdateGameInfo();
        if (gameInfo == null) return;
        padding = ScreenUtils.dp2px(context, 10);
        arrowHeight = ScreenUtils.dp2px(context, 56);
        topMargin = ScreenUtils.dp2px(context, 45);
        bottomMargin = ScreenUtils.dp2px(context, 20);
        inset = ScreenUtils.dp2px(context, 6);
        setWheelMessage(gameInfo);
        addLightView();
        setLotteryView(context);
        addArrow();
        addStartView();
        setTextView(gameInfo);
        addCoverView();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(context, attrs);
    }

    /**
     * Restores the start button label and reloads the wheel data, without touching the cover or
     * the light timer.
     */
    public void reset() {
        if (startView != null) {
            startView.setStartValue();
        }
        if (lotteryView != null) {
            lotteryView.setLotteryData();
        }
    }

    /**
     * Children are matched by type in the order of these checks, so a child matching an earlier
     * type is placed by that branch. The header is handled by the final tag switch.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewGroupWidth = getMeasuredWidth();
        int viewGroupHeight = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child instanceof LotteryView) {
                //盘面位置
                child.layout(0, topMargin, childWidth, topMargin + childHeight);
            } else if (child instanceof ImageView) {
                // Only ImageViews tagged "arrow" or "light" are placed. An untagged ImageView
                // returns from the whole pass, so the children after it are left unplaced.
                String tag = (String) child.getTag();
                if (tag == null) return;
                if (tag.equals("arrow")) {
                    //箭头位置
                    int position = ScreenUtils.dp2px(13);
                    child.layout(viewGroupWidth / 2 - childWidth / 2, topMargin + arrowHeight - childHeight + position,
                            getWidth() / 2 + childWidth / 2, topMargin + arrowHeight + position);
                } else if (tag.equals("light")) {
                    int space = ScreenUtils.dp2px(1);//灯光位置
                    // The light image is inset by padding on all sides and shifted down 1dp. Its
                    // bottom stops above bottomMargin, so it spans the wheel area.
                    child.layout(padding, topMargin + padding + space, viewGroupWidth - padding,
                            viewGroupHeight - bottomMargin - padding + space);
                }
            } else if (child instanceof CoverView) {
                // The cover gets the board minus a 6dp inset on each side. The wheel centre is
                // passed relative to the cover's own origin, so inset is subtracted from centerX
                // and centerY.
                child.layout(inset, inset, viewGroupWidth - inset, viewGroupHeight - inset);
                ((CoverView) child).setCenterSize(centerX - inset, centerY - inset, viewGroupWidth - inset * 2, viewGroupHeight - inset * 2);
            } else if (child instanceof LuckyStartView) {
                //开始按钮位置
                child.layout(viewGroupWidth / 2 - childWidth / 2, centerY - childHeight / 2,
                        viewGroupWidth / 2 + childWidth / 2, centerY + childHeight / 2);
            } else if (child instanceof TextView) {
                //文字显示
                child.layout(viewGroupWidth / 2 - childWidth / 2, viewGroupHeight - bottomMargin - childHeight / 2 - 15,
                        viewGroupWidth / 2 + childWidth / 2, viewGroupHeight - bottomMargin + childHeight / 2 - 15);
            } else {
                String tag = (String) child.getTag();
                switch (tag) {
                    case "win":
                        //胜利显示在整个页面
                        child.layout(0, 0, viewGroupWidth, viewGroupHeight);
                        break;
                    case "message":
                        child.layout(0, 0, childWidth, childHeight);
                        break;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs, so the MATCH_PARENT wheel takes the
        // available size. The board then adopts the wheel's size instead of resolving against the
        // specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LotteryView) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        // Centre and height come from the wheel plus the margins. A 600x600 wheel with topMargin
        // 90 and bottomMargin 40 gives centerX 300, centerY 390 and a 600x730 board.
        centerX = width / 2;
        centerY = topMargin + height / 2;
        setMeasuredDimension(width, topMargin + height + bottomMargin);
    }

    /**
     * 隐藏开始按钮
     */
    public void hideStartButton() {
        startView.setVisibility(GONE);
        coverView.startCountdown();
    }

    public void setLuckyEventListener(LuckyWheelListener finishListener) {
        this.listener = finishListener;
    }

    /**
     * Fills the header for the given state; does nothing without a header or data.
     */
    public void setMessageViewData(UpdateGameInfoBean task) {
        if (messageView == null) {
            return;
        }
        if (task == null) {
            return;
        }
        TextView tvMember = messageView.findViewById(R.id.tv_lucky_member);
        TextView tvFree = messageView.findViewById(R.id.tv_lucky_gift_free);
        ImageView imLuckyGift = messageView.findViewById(R.id.iv_lucky_gift);
        // Chip type 0 shows the free label. Type 1 shows "x" plus the player count, and any other
        // type shows chip price times the player count. Both paid types load the chip image.
        if (task.getChipType() == 0) {
            tvFree.setText(context.getString(R.string.str_free));
        } else if (task.getChipType() == 1) {
            tvFree.setText("x" + task.getPlayerInfo().size());
            ImageLoader.loadUrlResized(imLuckyGift, task.getChipUrl());
        } else {
            tvFree.setText(String.valueOf(task.getChipPrice() * task.getPlayerInfo().size()));
            ImageLoader.loadUrlResized(imLuckyGift, task.getChipUrl());
        }
        // Status 1 shows the players still in the wheel, for example 9 players with out position 3
        // gives "6". Any other status shows the joined count against 9 seats, such as "4/9".
        if (task.getStatus() == 1) {
            tvMember.setText(task.getPlayerInfo() != null ? (task.getPlayerInfo().size() - task.getCurrentOutPosition()) + "" : "");
        } else {
            tvMember.setText(task.getPlayerInfo() != null ? task.getPlayerInfo().size() + "/9" : "");
        }
    }

    /**
     * Only stores the state, which the start flow reads; no view is refreshed here.
     */
    public void setUpdateGameInfoBean(UpdateGameInfoBean gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * 开始转动转盘
     */
    public void startSpin() {
        // A spin starts only when the wheel reports ready. It hides the button, starts the
        // four-second light blink and spins the wheel; otherwise the call does nothing.
        if (lotteryView != null && lotteryView.isReady()) {
            startView.setVisibility(GONE);
            lightTimer.start();
            lotteryView.startSpin();
        }
    }

    /**
     * 添加开始按钮
     */
    private void addStartView() {
        startView = new LuckyStartView(context);
        startView.setTag("start");
        startView.setStartValue();
        MarginLayoutParams params = new MarginLayoutParams(ScreenUtils.dp2px(100), ScreenUtils.dp2px(100));
        startView.setLayoutParams(params);
        // The action depends on the button's current label: the start label starts a game, and the
        // join label joins one. Any other label does nothing.
        startView.setOnStartListener(new LuckyStartView.OnStartListener() {
            @Override
            public void onStart() {
                String text = startView.getStartText();
                if (text != null) {
                    if (TextUtils.equals(text, context.getString(R.string.lucky_wheel_start))) {
                        startGame();
                    } else if (TextUtils.equals(text, context.getString(R.string.lucky_wheel_join))) {
                        joinGame();
                    }
                }
            }
        });
        addView(startView);
    }

    /**
     * 开始游戏
     */
    private void startGame() {
        // The start request is sent only after showTipsDialog confirms, directly or through the
        // dialog.
        showTipsDialog(new ConfirmListener() {
            @Override
            public void onConfirm() {
                requestStart();
            }
        });
    }


    /**
     * Sends action 3003 through the listener; with no listener set, nothing happens. On completion
     * the rest runs only if the wheel is ready. It logs the participant count, hides the button
     * (starting the countdown), shows the player count, calls onStart and posts the start message.
     */
    private void requestStart() {
        if (listener != null) {
            listener.requestAction(3003, new CompleteListener() {
                @Override
                public void onComplete() {
                    if (lotteryView.isReady()) {
                        HashMap<String, String> params = new HashMap<>();
                        int playerNum = gameInfo.getPlayerInfo().size();
                        // Empty fallback label, used when the player list is null.
                        String playerNumStr = "";
                        params.put("participants number", playerNum + "");
                        UserBehaviorTracker.getInstance().trackEvent(LuckyWheelViewGroup.this.context, "daldelor_lucky_wheel_create", params);
                        hideStartButton();
                        if (listener != null) {
                            if (gameInfo != null) {
                                setMemberText(gameInfo.getPlayerInfo() != null ? gameInfo.getPlayerInfo().size() + "" : playerNumStr);
                            }
                            listener.onStart();
                        }
                        LuckyTaskUtils.postStartMessage(gameInfo);
                    }
                }
            });
        }
    }

    /**
     * 加入游戏
     */
    private void joinGame() {
        // Sends action 3002 and, on completion, refreshes the header from AppActivityManager's
        // current game info, not this.gameInfo. It then logs a join event with no parameters.
        if (listener != null) {
            listener.requestAction(3002, new CompleteListener() {
                @Override
                public void onComplete() {
                    setMessageViewData(AppActivityManager.getInstance().getUpdateGameInfo());
                    HashMap<String, String> params = new HashMap<>();
                    UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_lucky_wheel_join", params);
                }
            });
        }
    }

    /**
     * 游戏结束
     */
    private LotteryView.LuckyFinishListener luckyFinishListener = new LotteryView.LuckyFinishListener() {

        // Runs 200ms after each wheel result. It shows how many players remain in the draw list,
        // or 0 when there is none. At exactly one remaining, it reports that player through
        // onSingleWinner and then onRewardShow. When the result is not the last one, the cover
        // shows the drawn player, and its select callback starts the next spin.
        @Override
        public void onLuckyResult(final UpdateGameInfoBean.PlayerInfoBean winner, final boolean lastOne) {
            LuckyWheelViewGroup.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int number = 0;
                    if (lotteryView.getDrawList() != null) {
                        number = lotteryView.getDrawList().size();
                    }
                    setMemberText(String.valueOf(number));
                    if (number == 1 && listener != null) {
                        UpdateGameInfoBean.PlayerInfoBean reward = lotteryView.getReward();
                        listener.onSingleWinner(reward);
                        if (listener != null) {
                            listener.onRewardShow(reward);
                        }
                    }
                    if (!lastOne) {
                        coverView.showPlayer(winner, lastOne);
                    }
                }
            }, 200);
        }
    };

    /**
     * These static accessors hand this instance's private members and actions to code outside the
     * class.
     */
    public static LuckyWheelListener getListener(LuckyWheelViewGroup viewGroup) {
        return viewGroup.listener;
    }

    public static LuckyStartView getStartView(LuckyWheelViewGroup viewGroup) {
        return viewGroup.startView;
    }

    /**
     * Ends the cover countdown begun by hideStartButton by spinning the wheel.
     */
    private CoverView.CountDownFinishListener countDownFinishListener = new CoverView.CountDownFinishListener() {
        @Override
        public void onCountDownFinish() {
            startSpin();
        }
    };

    /**
     * Keeps the rounds going: each non-final selection on the cover triggers another spin.
     */
    private CoverView.SelectListener selectListener = new CoverView.SelectListener() {
        @Override
        public void onSelectSome(boolean lastOne) {
            if (!lastOne) {
                startSpin();
            }
        }
    };

    /**
     * 选取箭头
     */
    private void addArrow() {
        ImageView image = new ImageView(context);
        image.setTag("arrow");
        image.setImageResource(R.mipmap.lucky_pointer);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MarginLayoutParams params = new MarginLayoutParams(ScreenUtils.dp2px(46), ScreenUtils.dp2px(54));
        image.setLayoutParams(params);
        addView(image);
    }

    /**
     * 添加遮挡物
     */
    private void addCoverView() {
        coverView = new CoverView(context);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        coverView.setOnCountDownFinish(countDownFinishListener);
        coverView.setOnSelectSomeListener(selectListener);
        addView(coverView);
    }

    /**
     * 增加灯光
     */
    private void addLightView() {
        final ImageView lightView = new ImageView(context);
        lightView.setTag("light");
        lightView.setImageResource(R.mipmap.lucky_light_bg);
        lightView.setSelected(true);
        lightView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lightView.setLayoutParams(params);
        addView(lightView);
        // Over four seconds, flips the light's selected state about every 200ms, roughly 20
        // toggles. It always ends selected, matching its initial state.
        lightTimer = new CountDownTimer(4000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                lightView.setSelected(!lightView.isSelected());
            }

            @Override
            public void onFinish() {
                lightView.setSelected(true);
            }
        };
    }

    /**
     * 设置转盘
     */
    private void setLotteryView(Context context) {
        lotteryView = new LotteryView(context);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lotteryView.setLayoutParams(params);
        // Registering luckyFinishListener here connects the wheel's results to this board.
        lotteryView.setLotteryData();
        lotteryView.setOnLuckyFinishListener(luckyFinishListener);
        addView(lotteryView);
    }

    /**
     * 设置房间播放中的文字
     */
    private void setTextView(UpdateGameInfoBean gameInfo) {
        // The status line is added only when the user type is 1. Otherwise textView stays null and
        // onLayout has no TextView child beyond the header.
        if (gameInfo.getUserType() == 1) {
            textView = new TextView(context);
            textView.setTag("text");
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setText(R.string.lucky_start_game);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            addView(textView);
        }
    }

    /**
     * 设置View 上方信息文字
     */
    private void setWheelMessage(final UpdateGameInfoBean gameInfo) {
        // The header is inflated without a parent, so its layout params are set by hand. Its
        // "message" tag lets onLayout place it at the top left at its measured size.
        messageView = LayoutInflater.from(context).inflate(R.layout.lucky_message_layout, null);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(params);
        messageView.setTag("message");
        LinearLayout llMember = messageView.findViewById(R.id.member_layout);
        LinearLayout llGift = messageView.findViewById(R.id.ll_gift_layout);
        LinearLayout llFunction = messageView.findViewById(R.id.ll_function_layout);
        ImageView imFunctionDesc = this.messageView.findViewById(R.id.im_function_desc);
        ImageView imFunctionScale = this.messageView.findViewById(R.id.im_function_scale);
        // The description icon reports onScaleToggle(true), and the scale icon reports
        // onScaleToggle(false).
        imFunctionDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onScaleToggle(true);
                }
            }
        });
        imFunctionScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onScaleToggle(false);
                }
            }
        });
        setMessageViewData(gameInfo);
        addView(messageView);
    }

    /**
     * Confirms at once when 9 or more players have joined, or when "checkGameNum" is stored true;
     * otherwise it asks with a dialog. With no current game info it returns without confirming, so
     * no start request is sent.
     */
    private void showTipsDialog(ConfirmListener listener) {
        UpdateGameInfoBean task = AppActivityManager.getInstance().getUpdateGameInfo();
        if (task == null) return;
        if (task.getPlayerInfo().size() >= 9) {
            listener.onConfirm();
            return;
        }
        dontAskAgain = (Boolean) PreferenceStore.getInstance().get("checkGameNum", Boolean.FALSE);
        if (dontAskAgain) {
            listener.onConfirm();
            return;
        }
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.lucky_wheel_tips_title))
                .setMessage(context.getString(R.string.lucky_wheel_tips_full_desc))
                .setCheckBox(context.getString(R.string.lucky_wheel_tips_full_again), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dontAskAgain = isChecked;
                    }
                })
                .setPositiveButton(context.getString(R.string.lucky_wheel_start), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onConfirm();
                        PreferenceStore.getInstance().put("checkGameNum", dontAskAgain);
                    }
                })
                .setNegativeButton(context.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 更新当前游戏人数
     */
    private void setMemberText(String text) {
        // Writes to the same member label that setMessageViewData fills, so later calls replace
        // its count.
        if (messageView != null) {
            TextView textView = messageView.findViewById(R.id.tv_lucky_member);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    public static Context getWheelContext(LuckyWheelViewGroup viewGroup) {
        return viewGroup.context;
    }

    public static void startGame(LuckyWheelViewGroup viewGroup) {
        viewGroup.startGame();
    }

    public static void joinGame(LuckyWheelViewGroup viewGroup) {
        viewGroup.joinGame();
    }

    public static LotteryView getLotteryView(LuckyWheelViewGroup viewGroup) {
        return viewGroup.lotteryView;
    }

    public static UpdateGameInfoBean getGameInfo(LuckyWheelViewGroup viewGroup) {
        return viewGroup.gameInfo;
    }

    public static void updateMemberText(LuckyWheelViewGroup viewGroup, String text) {
        viewGroup.setMemberText(text);
    }

    public static CoverView getCoverView(LuckyWheelViewGroup viewGroup) {
        return viewGroup.coverView;
    }
}
