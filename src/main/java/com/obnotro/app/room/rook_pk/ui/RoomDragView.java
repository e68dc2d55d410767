/*
 * Draws a floating, draggable panel for a contest between two rooms: avatars, a split score bar,
 * the top supporters, a mic or voice-link switch and result icons. Data comes in through
 * setRoomPkInfoMsg, which drops out-of-order messages, stores the accepted one in pkInfoMsg and
 * hands the self and opponent room beans to updatePkInfo. updatePkInfo picks a partial or a full
 * redraw by message type. Taps either call out through PkViewListener or send RoomPkApi requests,
 * and some of their error codes redraw the switch. Touch moves shift the panel by translation,
 * kept inside the screen.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkSwitchMsg;
import com.obnotro.app.room.rook_pk.RoomPkCloseDialog;
import com.obnotro.app.room.rook_pk.RoomPkHelper;
import com.obnotro.app.room.rook_pk.RoomPkMicroView;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.effect.SvgaHelper;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.base.AppContext;
import app.room.util.R;
import app.room.pk.api.RoomPkApi;
import app.common.ClickUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Click handlers and network callbacks read pkInfoMsg when they run, not when they were
 * registered, so they always act on the most recently accepted message.
 */
public class RoomDragView extends FrameLayout {
    public static final String TAG = RoomDragView.class.getSimpleName();
    private Context context;

    //流动坐标控制
    private int lastX;
    /**
     * Raw screen coordinates of the previous touch event. onTouchEvent overwrites them on every
     * event, including ACTION_DOWN, so the first MOVE delta is measured from the finger-down
     * point.
     */
    private int lastY;
    /**
     * Set to true once a MOVE actually shifts the view and reset on ACTION_UP. It is public, so
     * code outside this class can read it.
     */
    public boolean dragging = false;
    private RadiusImageView selfAvatar;
    private RadiusImageView otherAvatar;
    private RadiusImageView otherCover;
    private View selfPkView, otherPkView;
    private TextView selfPkTv, otherPkTv, remainTimeTv, pkModeTv;//当前双方pk值，剩余时间
    private ImageView dragScale, dragClose;//缩放
    private SVGAImageView stateSvga;
    private RelativeLayout microSelfLayout, microOtherLayout;
    private RoomPkMicroView microSelfWave, microOtherWave;
    private ImageView otherMicro, selfWin, otherWin, switchState, sendGift;
    /**
     * Read once in initViews and used as the outer bounds when clamping the drag translation.
     */
    private int screenWidth, screenHeight;//屏幕宽高
    /**
     * Refreshed by every onMeasure. Subtracted from the screen size to get the largest allowed
     * translation.
     */
    private int viewWidth, viewHeight;//view宽高
    private LinearLayout selfSupportRank, otherSupportRank; //自己加截和对方加截
    private ImageView selfSupport1, selfSupport2, selfSupport3, otherSupport1, otherSupport2, otherSupport3;
    private PkPunishResultView punishLayout;
    private LinearLayout timeLayout;
    /**
     * Time of the last mute request that was actually sent. updateMicState's click handler uses it
     * to enforce a 10 second gap between requests.
     */
    private long lastClickTime;

    public void setOnPkViewListener(PkViewListener pkCreateListener) {
        this.pkViewListener = pkCreateListener;
    }

    private PkViewListener pkViewListener;

    /**
     * Stays null until the first setRoomPkInfoMsg call. After that it is replaced only by a
     * message that passes that method's ordering check and has a state below 40.
     */
    private RoomPkInfoMsg pkInfoMsg;

    public RoomDragView(Context context) {
        this(context, null);
    }

    public RoomDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The current room's cover is read from RoomManager here without a check, so room data must
     * already exist when this view is constructed. The popups and room entry cast context to
     * Activity, so the view needs an Activity context.
     */
    private void initViews(Context context) {
        this.context = context;

        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);

        // The layout is inflated with a null parent, so the inflater ignores the root's layout_
        // attributes. addView then supplies FrameLayout's default layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.room_pk_drag_layout_new, null);
        addView(view);

        selfAvatar = view.findViewById(R.id.room_pk_self_avatar);
        otherAvatar = view.findViewById(R.id.room_pk_other_avatar);
        otherCover = view.findViewById(R.id.room_pk_other_cover);
        selfPkView = view.findViewById(R.id.room_pk_p_self);
        otherPkView = view.findViewById(R.id.room_pk_p_other);
        selfPkTv = view.findViewById(R.id.room_pk_p_self_tv);
        otherPkTv = view.findViewById(R.id.room_pk_p_other_tv);
        stateSvga = view.findViewById(R.id.room_pk_state_p);
        dragClose = view.findViewById(R.id.room_pk_drag_close);
        dragScale = view.findViewById(R.id.room_pk_drag_scale);
        remainTimeTv = view.findViewById(R.id.room_pk_remain_time);
        microSelfLayout = view.findViewById(R.id.room_pk_micro_self_layout);
        microOtherLayout = view.findViewById(R.id.room_pk_micro_other_layout);
        microSelfWave = view.findViewById(R.id.room_pk_micro_self_wave);
        microOtherWave = view.findViewById(R.id.room_pk_micro_other_wave);


        otherMicro = view.findViewById(R.id.room_pk_other_micro);
        selfWin = view.findViewById(R.id.room_pk_self_win);
        otherWin = view.findViewById(R.id.room_pk_other_win);
        switchState = view.findViewById(R.id.room_pk_switch_state);
        pkModeTv = view.findViewById(R.id.room_pk_mode);

        selfSupportRank = view.findViewById(R.id.self_support_rank);
        otherSupportRank = view.findViewById(R.id.other_support_rank);
        selfSupport1 = view.findViewById(R.id.self_support1);
        selfSupport2 = view.findViewById(R.id.self_support2);
        selfSupport3 = view.findViewById(R.id.self_support3);
        otherSupport1 = view.findViewById(R.id.other_support1);
        otherSupport2 = view.findViewById(R.id.other_support2);
        otherSupport3 = view.findViewById(R.id.other_support3);
        sendGift = view.findViewById(R.id.room_pk_send_gift);

        punishLayout = view.findViewById(R.id.punish_layout);
        timeLayout = view.findViewById(R.id.time_layout);

        dragScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pkViewListener != null) {
                    pkViewListener.onScaleClick();
                }
            }
        });

        sendGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pkViewListener != null) {
                    pkViewListener.onGiftClick();
                }
            }
        });

        // Both rank popups are anchored at the bottom of the window's decor view. They receive
        // whatever pkInfoMsg holds at tap time, which is null if no message has arrived yet.
        selfSupportRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PkSupportRankPop pkSupportRankPop = new PkSupportRankPop(context, true, pkInfoMsg);
                pkSupportRankPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        otherSupportRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PkSupportRankPop pkSupportRankPop = new PkSupportRankPop(context, false, pkInfoMsg);
                pkSupportRankPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        // In a chat room, any user is taken to the opponent's room after the enter position is
        // reset to 0. In other rooms the owner's tap does nothing, and other users enter the
        // opponent room without that reset. The opponent is the bean whose room differs from the
        // current room id.
        otherAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkInfoMsg == null) return;
                if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                    RoomPkInfoMsg.RoomPkBean bean = pkInfoMsg.getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
                    if (bean != null) {
                        RoomManager.getInstance().setEnterFromPos(0);
                        RoomManager.getInstance().enterRoomInternal((Activity) context, "", String.valueOf(bean.roomId), bean.streamType, false, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    return;
                }

                //如果是自己房主，不需要做操作
                if (RoomManager.getInstance().getRoomData().isOwner()) {
                } else {
                    //如果是观众，只允许点对方进入房间
                    if (pkInfoMsg == null) return;
                    RoomPkInfoMsg.RoomPkBean otherRoomBean = pkInfoMsg.getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
                    if (otherRoomBean != null) {
                        RoomManager.getInstance().enterRoomInternal((Activity) context, "", String.valueOf(otherRoomBean.roomId), otherRoomBean.streamType, false, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        });

        // The small effect animation is placed over the split point of the score bar;
        // alignToCenter positions it.
        SvgaHelper.playByName(this.context, "room_pk_small_effect.svga", stateSvga);
        ImageLoader.loadUrl(selfAvatar, RoomManager.getInstance().getRoomData().getRoomBean().cover);

        // Called now but posted, so it actually runs after the first layout pass, when measured
        // widths are known.
        alignToCenter();

        // Only the owner gets the close button. Confirming the dialog asks the server to end the
        // contest, and the listener's close() runs only after the server reports success. On
        // failure, the server's error text is shown.
        if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isOwner()) {
            dragClose.setVisibility(VISIBLE);
            dragClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the anonymous listener, this::closeRoomPk refers to the listener's
                    // own private method below, not to a method of the view.
                    RoomPkCloseDialog roomPkCloseDialog = new RoomPkCloseDialog(context, this::closeRoomPk);
                    roomPkCloseDialog.show();
                }

                private void closeRoomPk() {
                    RoomPkAo roomPkAo = new RoomPkAo();
                    roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
                    roomPkAo.userId = UserInfoUtils2.getUserIdString();
                    RoomPkApi.closePk(roomPkAo, new RetrofitCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            if (pkViewListener != null) {
                                pkViewListener.close();
                            }
                        }

                        @Override
                        public void onError(int code, String error) {
                            super.onError(code, error);
                            ToastUtils.show(error);
                        }
                    });
                }
            });
        } else {
            dragClose.setVisibility(GONE);
        }
    }

    /**
     * Any state value other than the three handled cases makes no change, so icons set by an
     * earlier call stay as they were.
     */
    private void setPkEnd( RoomPkInfoMsg.RoomPkBean selfRoom) {
        if (selfRoom==null){
            return;
        }
        switch (selfRoom.state) {
            case 1: //赢了
                selfWin.setVisibility(View.VISIBLE);
                otherWin.setVisibility(View.VISIBLE);
                selfWin.setImageResource(R.drawable.room_pk_win_icon);
                otherWin.setImageResource(R.drawable.room_pk_lose_icon);
                break;
            case 2://输了
                selfWin.setVisibility(View.VISIBLE);
                otherWin.setVisibility(View.VISIBLE);
                selfWin.setImageResource(R.drawable.room_pk_lose_icon);
                otherWin.setImageResource(R.drawable.room_pk_win_icon);
                break;
            case 3://平局
                selfWin.setVisibility(View.VISIBLE);
                otherWin.setVisibility(View.VISIBLE);
                selfWin.setImageResource(R.drawable.room_pk_draw_icon);
                otherWin.setImageResource(R.drawable.room_pk_draw_icon);
                break;
        }
    }

    /**
     * Used for the non-chat contest type. The switch is visible only to the owner. A micState of 1
     * shows the cover, the crossed-out mic and the muted icon; every other value shows the open
     * versions.
     */
    private void updateMicState(int micState, int owerUid) {
        if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isOwner()) {
            switchState.setVisibility(VISIBLE);
        } else {
            switchState.setVisibility(GONE);
        }
        if (micState == 1) {
            otherCover.setVisibility(VISIBLE);
            otherMicro.setImageResource(R.drawable.room_pk_micro_icon_off);
            switchState.setImageResource(R.drawable.room_pk_voice_mute);
        } else {
            otherCover.setVisibility(GONE);
            otherMicro.setImageResource(R.drawable.room_pk_micro_icon);
            switchState.setImageResource(R.drawable.room_pk_voice_open);
        }

        // A hidden switch gets no new listener. The listener from an earlier call is left in place
        // but cannot be tapped while the switch is hidden.
        if (switchState.getVisibility() == GONE) {
            return;
        }
        switchState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Besides the fast-click guard, a 10 s window applies. For example, a tap 4 s
                // after the last sent request only shows a toast, and lastClickTime is not moved,
                // so the window still ends 10 s after that request.
                if (System.currentTimeMillis() - lastClickTime < 10 * 1000) {
                    ToastUtils.show(R.string.str_click_tofast);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // micState is captured when the listener is created. Each redraw replaces the
                // listener, so it always holds the state that was last drawn.
                sendMuteRoomOwner(micState);
            }
        });
    }

    /**
     * Requests the opposite of the drawn state: micState 0 sends muteRoomOwner 1, and any other
     * value sends 0. The success callback changes nothing; the switch is redrawn only when a later
     * message reaches setRoomPkInfoMsg.
     */
    private void sendMuteRoomOwner(int micState) {
        RoomPkAo roomPkAo = new RoomPkAo();
        roomPkAo.userId = UserInfoUtils2.getUserIdString();
        roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        roomPkAo.muteRoomOwner = (micState == 0 ? 1 : 0);
        RoomPkApi.muteRoom(roomPkAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Only an owner or admin sees the switch, whereas updateMicState allows only the owner. A
     * RoomPkSwitchMsg is posted through EventBus on every redraw. Only state 1 carries cname and token;
     * states 0 and 2 post 0 with nulls. Cases 1 and 2 read pkInfoMsg, so it must be non-null.
     */
    private void updateSwitchState(int switchState) {
        if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
            this.switchState.setVisibility(VISIBLE);
        } else {
            this.switchState.setVisibility(GONE);
        }
        // Stops the shake that state 2 may have started, so it does not carry over into another
        // state.
        this.switchState.clearAnimation();
        switch (switchState) {
            case 0:
                EventBus.getDefault().post(new RoomPkSwitchMsg(0, null, null,null));
                otherMicro.setImageResource(R.drawable.room_pk_micro_icon_off);
                this.switchState.setImageResource(R.drawable.room_pk_state_1);
                otherCover.setVisibility(VISIBLE);
                break;
            case 1:
                EventBus.getDefault().post(new RoomPkSwitchMsg(1, pkInfoMsg.cname, pkInfoMsg.token,null));
                otherMicro.setImageResource(R.drawable.room_pk_micro_icon);
                this.switchState.setImageResource(R.drawable.room_pk_state_3);
                otherCover.setVisibility(GONE);
                break;
            case 2://房主申请语聊
                EventBus.getDefault().post(new RoomPkSwitchMsg(0, null, null,null));
                otherMicro.setImageResource(R.drawable.room_pk_micro_icon_off);
                // Compares the room that launched the invite with the current room. The inviting
                // side gets a still icon. The invited side gets a different icon plus a shake
                // animation.
                if (TextUtils.equals(pkInfoMsg.launchRoomId, RoomManager.getInstance().getCurrentRoomId())) {
                    this.switchState.setImageResource(R.drawable.room_pk_state_4);

                } else {
                    this.switchState.setImageResource(R.drawable.room_pk_state_2);
                    this.switchState.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_shake_anim));
                }
                otherCover.setVisibility(VISIBLE);
                break;
            // Unknown states hide both the switch and the cover. The visibility check below then
            // skips setting a listener.
            default:
                this.switchState.setVisibility(GONE);
                otherCover.setVisibility(GONE);
                break;
        }
        if (this.switchState.getVisibility() == GONE) {
            return;
        }
        // switchState is captured per redraw. State 1 ends the link, state 0 sends an invite, and
        // state 2 accepts it, except on the inviting room, where the tap is ignored.
        this.switchState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (switchState == 1) {
                    sendPkMicOff();

                } else if (switchState == 0) {
                    sendVoiceInvite();
                } else if (switchState == 2) {
                    if (TextUtils.equals(pkInfoMsg.launchRoomId, RoomManager.getInstance().getCurrentRoomId())) {
                        return;
                    } else {
                        sendPkMicOn();
                    }
                }
            }
        });
    }

    /**
     * Ends the voice link through opeConfluence with opeType 0. Success changes nothing locally.
     * On error, two specific server codes redraw the switch as state 0 or state 1; any other code
     * shows the error text.
     */
    private void sendPkMicOff() {
        if (pkInfoMsg == null) {
            return;
        }
        RoomPkAo roomPkAo = new RoomPkAo();
        roomPkAo.userId = UserInfoUtils2.getUserIdString();
        roomPkAo.pkId = pkInfoMsg.pkId;
        roomPkAo.cname = pkInfoMsg.cname;
        roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        roomPkAo.opeType = 0;
        RoomPkApi.opeConfluence(roomPkAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (code == 103041100) {
                    updateSwitchState(0);
                } else if (code == 103041101) {
                    updateSwitchState(1);
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a voice-link invite. On success it records the current room as launchRoomId in the
     * stored message and redraws as state 2. That shows the inviter's icon, makes later taps
     * no-ops, and posts a RoomPkSwitchMsg with state 0. Errors are handled as in sendPkMicOff.
     */
    private void sendVoiceInvite() {
        if (pkInfoMsg == null) {
            return;
        }
        RoomPkAo roomPkAo = new RoomPkAo();
        roomPkAo.userId = UserInfoUtils2.getUserIdString();
        roomPkAo.pkId = pkInfoMsg.pkId;
        roomPkAo.cname = pkInfoMsg.cname;
        roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomPkApi.applyConfluence(roomPkAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Toast.makeText(context, "voice connect invitation sent", Toast.LENGTH_SHORT).show();
                pkInfoMsg.launchRoomId = RoomManager.getInstance().getCurrentRoomId();
                updateSwitchState(2);
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (code == 103041100) {
                    updateSwitchState(0);
                } else if (code == 103041101) {
                    updateSwitchState(1);
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Accepts the opponent's invite through opeConfluence with opeType 1. The success and error
     * handling match sendPkMicOff.
     */
    private void sendPkMicOn() {
        if (pkInfoMsg == null) {
            return;
        }
        RoomPkAo roomPkAo = new RoomPkAo();
        roomPkAo.userId = UserInfoUtils2.getUserIdString();
        roomPkAo.pkId = pkInfoMsg.pkId;
        roomPkAo.cname = pkInfoMsg.cname;
        roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        roomPkAo.opeType = 1;
        RoomPkApi.opeConfluence(roomPkAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (code == 103041100) {
                    updateSwitchState(0);
                } else if (code == 103041101) {
                    updateSwitchState(1);
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Centers the effect on the boundary of the score bar: marginStart = width of the self bar −
     * half the effect width. For example, a 120px bar and a 40px effect give a margin of 100, so
     * the effect spans 100–140 around 120. A start margin follows the layout direction.
     */
    private void alignToCenter() {
        stateSvga.post(new Runnable() {
            @Override
            public void run() {
                int svgaWidth = stateSvga.getMeasuredWidth();
                int center = selfPkView.getMeasuredWidth();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stateSvga.getLayoutParams();
                lp.setMarginStart(center - svgaWidth / 2);
                stateSvga.setLayoutParams(lp);
            }
        });
    }

    /**
     * Uses strict comparisons, so a point lying exactly on any edge counts as outside.
     */
    private boolean isInsideRect(int x, int y, Rect outRect) {
        return (x > outRect.left && x < outRect.right && y < outRect.bottom && y > outRect.top);
    }

    /**
     * Caches the measured size for the drag clamp in onTouchEvent.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }


    /**
     * Returns true for every event, so this view keeps the whole gesture. super.onTouchEvent still
     * runs first, so the view's own click handling gets each event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // A MOVE with zero delta is ignored, so holding still does not set dragging.
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    int l = (int) getTranslationX() + dx;
                    // In RTL the translation is negated so that clamping works on a positive
                    // range. It is negated back on set. Example: translationX −50 with dx −30
                    // gives −80, flipped to 80, clamped, then set as −80.
                    if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                        l = -l;
                    }
                    int t = (int) getTranslationY() + dy;
                    // Keeps the translation between 0 and screen size minus view size. With a
                    // 1080px screen and a 400px wide view, l ends up between 0 and 680, so the
                    // panel cannot move above or before its laid-out position.
                    if (l <= 0) {
                        l = 0;
                    } else {
                        l = Math.min(l, screenWidth - viewWidth);
                    }
                    if (t <= 0) {
                        t = 0;
                    } else {
                        t = Math.min(t, screenHeight - viewHeight);
                    }

                    setTranslationX(RtlLayoutUtils.isRtlLayout(AppContext.getContext()) ? -l : l);
                    setTranslationY(t);

                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                break;
        }
        // Stored on every action, including UP, so each event's delta is taken from the one before
        // it.
        lastX = rawX;
        lastY = rawY;
        return true;
    }

    /**
     * Re-centers the effect each time the window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            alignToCenter();
        }
    }

    private void onDirectChange(boolean isV) {
    }

    /**
     * If both scores are 0, it returns without touching the bar or the texts. Otherwise the self
     * share is clamped to [0.2, 0.8] and the two weights add up to 1. For example, 10 vs 90 gives
     * 0.1, which is raised to 0.2 (other side 0.8), while the texts still show 10 and 90. A score
     * of 300 vs 100 gives 0.75, which is unchanged.
     */
    public void setPkState(long selfPk, long otherPk) {
        if (selfPk == 0 && otherPk == 0) return;
        float selfPkP;
        selfPkP = (float) selfPk / (selfPk + otherPk);
        float showP = selfPkP;
        if (selfPkP < 0.2f) {
            showP = 0.2f;
        } else {
            showP = Math.min(selfPkP, 0.8f);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) selfPkView.getLayoutParams();
        lp.weight = showP;
        selfPkView.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) otherPkView.getLayoutParams();
        lp.weight = 1 - showP;
        otherPkView.setLayoutParams(lp);

        selfPkTv.setText(String.valueOf(selfPk));
        otherPkTv.setText(String.valueOf(otherPk));

        alignToCenter();
    }

    /**
     * The incoming message is dropped when one is already stored and either its pkId or its state
     * is lower than the stored one. The two checks are independent: with stored pkId 5 / state 30,
     * an incoming pkId 6 / state 20 is dropped.
     */
    public void setRoomPkInfoMsg(RoomPkInfoMsg roomPkInfoMsg) {
        if (pkInfoMsg != null) {
            if (roomPkInfoMsg.pkId < pkInfoMsg.pkId) {
                return;
            }
            if (roomPkInfoMsg.state < pkInfoMsg.state) {
                return;
            }
        }
        // RoomPkHelper.currentPkInfo is set before the end check, so a closing message is
        // published there as well. A state of 40 or more only calls close(); it neither replaces
        // pkInfoMsg nor redraws.
        RoomPkHelper.currentPkInfo = roomPkInfoMsg;
        if (roomPkInfoMsg.state >= 40) {
            if (pkViewListener != null) {
                pkViewListener.close();
            }
            return;
        }
        // Self and opponent beans are told apart by comparing each room with the current room id.
        RoomPkInfoMsg.RoomPkBean selfRoomBean = roomPkInfoMsg.getSelfRoomBean(RoomManager.getInstance().getCurrentRoomId());
        RoomPkInfoMsg.RoomPkBean otherRoomBean = roomPkInfoMsg.getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
        pkInfoMsg = roomPkInfoMsg;
        updatePkInfo(selfRoomBean, otherRoomBean);
    }

    /**
     * Needs both beans. One message type updates only the mic or switch and then notifies the
     * listener; 2323 updates scores and supporters; 2322 updates the result icons; all other types
     * get the full redraw below. The first branch calls pkViewListener without a null check, so a
     * listener must be set before such a message arrives.
     */
    private void updatePkInfo(RoomPkInfoMsg.RoomPkBean selfRoom, RoomPkInfoMsg.RoomPkBean otherRoom) {
        if (selfRoom == null || otherRoom == null) return;
        if (pkInfoMsg.msgType == 103041000) {
            if (pkInfoMsg.isChatPk()) {
                updateSwitchState(pkInfoMsg.crossHostSwitch);
            } else {
                updateMicState(selfRoom.muteRoomOwner, (int) otherRoom.ownerUid);
            }
            // Reports mute as true only when muteRoomOwner is exactly 1. The owner uid is narrowed
            // from long to int.
            pkViewListener.onMuteChanged(selfRoom.muteRoomOwner == 1, (int) otherRoom.ownerUid);
            return;
        }
        if (pkInfoMsg.msgType == 2323) {
            setPkState(selfRoom.poll, otherRoom.poll);
            loadSupporters(true, selfRoom.pkSupporters);
            loadSupporters(false, otherRoom.pkSupporters);
            return;
        }

        if (pkInfoMsg.msgType == 2322) {
            setPkEnd(selfRoom);
            return;
        }

        microOtherLayout.setVisibility(View.VISIBLE);
        microSelfLayout.setVisibility(View.VISIBLE);
        // A pkMode of 0 picks one label; every other value picks the other.
        pkModeTv.setText(context.getString(pkInfoMsg.pkMode == 0 ? R.string.str_classic_mode : R.string.str_earning_mode));
        ImageLoader.loadUrl(otherAvatar, otherRoom.cover);
        ImageLoader.loadUrl(selfAvatar, selfRoom.cover);
        int state = pkInfoMsg.state;
        // State 20 shows the gift button and 30 hides it. Any other state leaves it as it was.
        if (state == 20) {
            sendGift.setVisibility(View.VISIBLE);
        }
        if (state == 30) {
            sendGift.setVisibility(View.GONE);
        }
        // Chat contests use the cross-host switch and show the time row, with the punishment area
        // hidden. Other contests use the mute switch and hide the time row. setPunishInfo below
        // runs in both cases.
        if (pkInfoMsg.isChatPk()) {
            updateSwitchState(pkInfoMsg.crossHostSwitch);
            punishLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            updateMicState(selfRoom.muteRoomOwner, (int) otherRoom.ownerUid);
            timeLayout.setVisibility(View.GONE);
        }

        punishLayout.setPunishInfo(pkInfoMsg.pkPunishList, pkInfoMsg.pkPunishOption);
        setPkState(selfRoom.poll, otherRoom.poll);
        setPkEnd(selfRoom);
        loadSupporters(true, selfRoom.pkSupporters);
        loadSupporters(false, otherRoom.pkSupporters);
    }

    /**
     * Fills at most three avatar slots, in list order; later entries are skipped. A null or empty
     * list changes nothing. A shorter list leaves the remaining slots as they were, so two
     * supporters after an earlier three keep the old third avatar.
     */
    private void loadSupporters(boolean isSelf, List<RoomPkInfoMsg.RoomPkBean.SupportsBean> supports) {
        if (supports != null && supports.size() > 0) {
            for (int i = 0; i < supports.size(); i++) {
                if (i == 0) {
                    ImageView supView = isSelf ? selfSupport1 : otherSupport1;
                    ImageLoader.loadCircleUrl(supView, supports.get(i).headImg);
                } else if (i == 1) {
                    ImageView supView = isSelf ? selfSupport2 : otherSupport2;
                    ImageLoader.loadCircleUrl(supView, supports.get(i).headImg);
                } else if (i == 2) {
                    ImageView supView = isSelf ? selfSupport3 : otherSupport3;
                    ImageLoader.loadCircleUrl(supView, supports.get(i).headImg);
                }
            }
        }
    }

    /**
     * Nothing in this class writes to this TextView, so the remaining time is set by whoever holds
     * the reference.
     */
    public TextView getPkTimeView() {
        return remainTimeTv;
    }

    public RoomPkInfoMsg getRoomPkInfoMsg() {
        return pkInfoMsg;
    }

    /**
     * Only re-centers the effect; it does not change visibility.
     */
    public void setVISIBLE() {
        alignToCenter();
    }

    /**
     * Ignored until the first message arrives. The self volume is always forwarded. The opponent's
     * volume is forwarded only while getSelfMuteRoom returns 0 for the current room.
     */
    public void setVolume(boolean isSelf, int volume) {
        if (pkInfoMsg == null) return;
        if (isSelf) {
            microSelfWave.setCurrentVolum(volume);
        } else {
            if (pkInfoMsg.getSelfMuteRoom(RoomManager.getInstance().getCurrentRoomId()) == 0) {
                microOtherWave.setCurrentVolum(volume);
            }
        }
    }

    /**
     * Hooks for the hosting code. close() comes after a successful server close and when a message
     * with state 40 or more arrives. onScaleClick and onGiftClick come from their buttons and are
     * skipped while no listener is set.
     */
    public interface PkViewListener {
        void onMuteChanged(boolean mute, int owerUid);

        void close();

        void onScaleClick();

        void onGiftClick();
    }
}
