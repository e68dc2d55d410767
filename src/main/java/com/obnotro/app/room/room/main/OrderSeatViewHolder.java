/*
 * Binds one seat's data (a MicroBean) onto an already inflated seat view, and plays the short
 * timed effects shown on that seat. The constructor looks up the child views once. bindMicro then
 * fills in the number, avatar, name, prop, rank and gift counter, using both the item and
 * room-wide state read from RoomManager. Separate methods run the speak wave, the pick SVGA and
 * the scale-in animations for the glow and pick layout. playGiftEffect chooses a plain SVGA effect
 * or one of three game results by the message's extend type, and for the games it passes the
 * result to sendChatComment after 2500 ms. Every delayed hide goes through a main-looper Handler
 * or through effectImage's post queue, so it runs on the main thread.
 */
package com.obnotro.app.room.room.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activitylib.AppActivityManager;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.rank.RoomRankView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.effect.EffectRenderer;
import app.effect.SvgaHelper;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.room.util.R;
import app.room.dialog.NobleUtils;
import d.g0.a.a.r.dialog.ChatCommentSender;
import d.g0.a.a.r.dialog.DeepCopyUtil;

import java.util.List;
import java.util.Map;

/**
 * Keeps references to the children of one seat view plus the last bound item. Children that a
 * layout may lack (owner icon, head circle, pick views, glow) are null-checked where they are
 * used; the others are used directly.
 */
public class OrderSeatViewHolder {

    /**
     * Used to load SVGA assets and prop effects, and to read the registered user in
     * sendChatComment.
     */
    public Context context;
    //根布局
    private View rootView;
    //cp模式头部光圈，老板位有人时点亮
    private View cpHeadCircle;
    //房主标识
    private View roomOwnerIcon;
    //像谁的图标
    private View pickBeLikeView;
    //点选svga动画
    public SVGAImageView clickPickSvga;
    //光背景
    private View glowBgView;
    //麦位头像
    private ImageView microImage;
    //麦位名称
    private TextView microNameText;
    //麦位编号
    private TextView seatNumText;
    //麦位禁音的话要显示tip
    private ImageView microTipImage;
    //说话波纹svga
    public SVGAImageView waveSvga;
    //麦位道具
    private CamdyImageView packageImage;
    //麦位特效
    private SVGAImageView effectSvga;
    //麦位图片特效
    private CamdyImageView effectImage;
    /**
     * Row of three result icons for extend type 5; only playGiftEffect shows or hides it.
     */
    private RelativeLayout tiggerLayout;
    private ImageView tiggerIcon1;
    private ImageView tiggerIcon2;
    private ImageView tiggerIcon3;
    //麦位排名业务
    private RoomRankView rankView;
    /**
     * normalLayout shows the points of an occupied seat that is not the top seat, and firstLayout
     * replaces it for the top seat. bindMicro never shows both at once.
     */
    private LinearLayout normalLayout;
    private LinearLayout firstLayout;
    private TextView calNormalNumText;
    private TextView calMaxNumText;
    /**
     * Last item passed to bindMicro; it stays null until the first bind.
     */
    public MicroBean microBean;
    //贵族图标
    private ImageView nobleIcon;
    //点选的layout---仅老板位用户可见
    private View pickLayout;

    /**
     * Returns the array field itself rather than a copy. It is static with an explicit holder so
     * that the anonymous runnables in playGiftEffect can reach private state through
     * OrderSeatViewHolder.this.
     */
    public static int[] getDiceIcons(OrderSeatViewHolder viewHolder) {
        return viewHolder.diceIcons;
    }

    /**
     * 骰子点数图标
     */
    private int[] diceIcons = new int[]{
            R.drawable.ic_shaizi_1,
            R.drawable.ic_shaizi_2,
            R.drawable.ic_shaizi_3,
            R.drawable.ic_shaizi_4,
            R.drawable.ic_shaizi_5,
            R.drawable.ic_shaizi_6,
    };

    /**
     * 老虎机结果图标
     */
    private int[] tigerIcons = new int[]{
            R.drawable.ic_tiger_0,
            R.drawable.ic_tiger_1,
            R.drawable.ic_tiger_2,
            R.drawable.ic_tiger_3,
            R.drawable.ic_tiger_4,
            R.drawable.ic_tiger_5,
            R.drawable.ic_tiger_6,
            R.drawable.ic_tiger_7,
            R.drawable.ic_tiger_8,
            R.drawable.ic_tiger_9
    };


    /**
     * 石头剪刀布
     */
    private int[] rpsIcons = new int[]{
            R.drawable.ic_caiquan_1,
            R.drawable.ic_caiquan_2,
            R.drawable.ic_caiquan_3,
    };

    /**
     * Like the other static getters, this exposes a private field to the anonymous runnables and
     * returns the field itself.
     */
    public static RelativeLayout getTiggerLayout(OrderSeatViewHolder viewHolder) {
        return viewHolder.tiggerLayout;
    }

    public static int[] getTigerIcons(OrderSeatViewHolder viewHolder) {
        return viewHolder.tigerIcons;
    }

    public static ImageView getTiggerIcon1(OrderSeatViewHolder viewHolder) {
        return viewHolder.tiggerIcon1;
    }

    public static ImageView getTiggerIcon2(OrderSeatViewHolder viewHolder) {
        return viewHolder.tiggerIcon2;
    }

    public static ImageView getTiggerIcon3(OrderSeatViewHolder viewHolder) {
        return viewHolder.tiggerIcon3;
    }


    public static CamdyImageView getEffectImage(OrderSeatViewHolder viewHolder) {
        return viewHolder.effectImage;
    }

    public static int[] getRpsIcons(OrderSeatViewHolder viewHolder) {
        return viewHolder.rpsIcons;
    }

    public static SVGAImageView getEffectSvga(OrderSeatViewHolder viewHolder) {
        return viewHolder.effectSvga;
    }

    public static View getPickBeLikeView(OrderSeatViewHolder viewHolder) {
        return viewHolder.pickBeLikeView;
    }

    /**
     * Each child is found by id under the given view; findViewById returns null for an id that is
     * missing from the layout, which is why some fields are null-checked later.
     */
    public OrderSeatViewHolder(Context context, View view) {
        this.context = context;
        rootView = view;
        cpHeadCircle = view.findViewById(R.id.iv_cp_head_circle);
        roomOwnerIcon = view.findViewById(R.id.iv_room_owner);
        pickBeLikeView = view.findViewById(R.id.iv_pick_be_like);
        clickPickSvga = view.findViewById(R.id.svga_clickPick);
        glowBgView = view.findViewById(R.id.iv_guang_bg);

        microImage = view.findViewById(R.id.iv_micro);
        microNameText = view.findViewById(R.id.tv_micro_name);
        seatNumText = view.findViewById(R.id.tv_seat_num);
        microTipImage = view.findViewById(R.id.iv_micro_tip);
        waveSvga = view.findViewById(R.id.iv_wave_2);
        packageImage = view.findViewById(R.id.civ_package);
        //总的特效svg
        effectSvga = view.findViewById(R.id.svgaImageView);
        effectImage = view.findViewById(R.id.camdyImageView);
        //以下属于老虎机结果展示
        tiggerLayout = view.findViewById(R.id.ll_tigger);
        tiggerIcon1 = view.findViewById(R.id.iv_tigger_1);
        tiggerIcon2 = view.findViewById(R.id.iv_tigger_2);
        tiggerIcon3 = view.findViewById(R.id.iv_tigger_3);
        rankView = view.findViewById(R.id.rank_micro);
        normalLayout = view.findViewById(R.id.ll_micro_normal_layout);
        firstLayout = view.findViewById(R.id.ll_micro_first_layout);
        calNormalNumText = view.findViewById(R.id.tv_cal_normal_num);
        calMaxNumText = view.findViewById(R.id.tv_cal_max_num);
        //昵称背景左边的noble图标
        this.nobleIcon = view.findViewById(R.id.micro_item_noble_icon);

        pickLayout = view.findViewById(R.id.ll_pick);
    }

    /**
     * Main-looper handler used only for the speak wave's delayed hide; playSpeakAnimation clears
     * it before each post.
     */
    public Handler speakHandler = new Handler(Looper.getMainLooper());
    private volatile boolean busy = false;
    //点选动画
    public Handler pickHandler = new Handler(Looper.getMainLooper());

    //麦位点选动画
    public void playClickPick(boolean isBossSeat) {
        // Drops the hide from an earlier call, so a second pick restarts the full 3000 ms. For
        // example, picks at 0 ms and 2000 ms hide at 5000 ms, not at 3000 ms.
        pickHandler.removeCallbacksAndMessages(null);
        clickPickSvga.setVisibility(View.VISIBLE);
        // Only the asset name differs between the boss seat and the other seats; both play into
        // the same view.
        if (!isBossSeat) {
            SvgaHelper.playByName(context, "anchor_clickpick.svga", clickPickSvga);
        } else {
            SvgaHelper.playByName(context, "boss_clickpick.svga", clickPickSvga);
        }
        // After 3000 ms the SVGA is hidden and stopped, and pickBeLikeView is hidden with it, so
        // both disappear together.
        pickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickPickSvga.setVisibility(View.GONE);
                clickPickSvga.stopAnimation(true);
                if (getPickBeLikeView(OrderSeatViewHolder.this) != null) {
                    getPickBeLikeView(OrderSeatViewHolder.this).setVisibility(View.GONE);
                }
            }
        }, 3000);
        // Shown only after the hide has been scheduled, so it is always covered by the pending
        // runnable above.
        if (pickBeLikeView != null) {
            pickBeLikeView.setVisibility(View.VISIBLE);
        }

    }

    public View getRootView() {
        return this.rootView;
    }

    /****
     * 绑定麦位数据
     * @param item
     */
    public void bindMicro(MicroBean item) {
        // Stored before anything else so the public microBean field matches the seat being drawn.
        this.microBean = item;
        // Default name, for example "No.3" for orderNo 3. It is kept unless an occupied seat has a
        // usable userName.
        String microNameStr = "No." + item.orderNo;
        // CP rooms show orderNo + 1 (orderNo 0 shows "1"); other rooms show orderNo unchanged.
        if (RoomManager.getInstance().getRoomData().isCPRoom()) {
            seatNumText.setText(String.valueOf(item.orderNo + 1));
        } else {
            seatNumText.setText(String.valueOf(item.orderNo));
        }
        //老板位编号特殊处理
        if (RoomManager.getInstance().getRoomData().isOrderRoom()) {
            // In order rooms the boss seat ignores orderNo and shows "9" or "5", depending on
            // orderRoomIs9SeatNum.
            if (item.isBossSeat()) {
                if (RoomManager.getInstance().getRoomData().orderRoomIs9SeatNum()) {
                    seatNumText.setText("9");
                } else {
                    seatNumText.setText("5");
                }
            }
        }
        //cp模式头部显示房主标识
        if (RoomManager.getInstance().getRoomData().isCPRoom()) {
            // seatNumText, roomOwnerIcon and cpHeadCircle are only switched here, and are set
            // back here when the seat no longer matches, so a reused holder drops the earlier state.
            if (null != item.userInfo && item.isOwnerSeat()) {
                // In a CP room the owner icon takes the number's place when the owner seat has a
                // user.
                seatNumText.setVisibility(View.GONE);
                if (roomOwnerIcon != null) {
                    roomOwnerIcon.setVisibility(View.VISIBLE);
                }
            } else {
                seatNumText.setVisibility(View.VISIBLE);
                if (roomOwnerIcon != null) {
                    roomOwnerIcon.setVisibility(View.GONE);
                }
            }
            //当cp模式才有的业务逻辑
            if (item.isBossSeat()) {
                // Only the boss seat touches cpHeadCircle. It is lit when status is 1 and hidden
                // otherwise; on other seats it keeps its previous visibility.
                if (item.status == 1) {
                    if (cpHeadCircle != null) {
                        cpHeadCircle.setVisibility(View.VISIBLE);
                    }
                } else if (cpHeadCircle != null) {
                    cpHeadCircle.setVisibility(View.GONE);
                }
            }

        }
        // The mute tip is set from the item first; the lock case below turns it off again.
        microTipImage.setVisibility(item.isMute() ? View.VISIBLE : View.GONE);
        // The prop image and noble icon are reset on every bind, and only the occupied case can
        // show them again, so a rebound view drops the previous user's prop and badge.
        packageImage.setVisibility(View.GONE);
        this.nobleIcon.setVisibility(View.GONE);
        // Each case below decides the avatar and the visibility of rank, pick, glow and wave. The
        // name text is set once after the switch.
        switch (item.status) {
            //有人
            case MicroBean.STATUS_AT_THE_SEAT:
                MemberBean userInfo = item.userInfo;
                if (null != userInfo) {
                    // The avatar loader receives the gender as well as the URL.
                    ImageLoader.loadGenderAvatarUrl(microImage, userInfo.avatarUrl, userInfo.gender);
                    // A name that is null, empty or the literal text "null" is rejected, and the
                    // "No." default stays.
                    if (null != userInfo.userName && !TextUtils.equals("", userInfo.userName) && !TextUtils.equals("null", userInfo.userName)) {
                        microNameStr = userInfo.userName;
                    }
                    //总榜间微位上显示
                    rankView.setRoomRank(RoomManager.getInstance().getRoomData().getRankDataByUserId(userInfo.userId));
                    //显示贵族图标
                    NobleUtils.setNobleIconVisibility(this.nobleIcon, userInfo.nobleLevel);

                } else {
                    // An occupied status with no user clears the avatar; the name keeps the
                    // default.
                    microImage.setImageDrawable(null);
                }
                //麦位显示道具
                List<PropDetailBean> propDetails = item.propDetails;
                // Only the first prop in the list is shown, even when several are present.
                if (null != propDetails && propDetails.size() > 0) {
                    packageImage.setVisibility(View.VISIBLE);
                    EffectRenderer.loadUrlIntoView(context, item.propDetails.get(0).propEffect, packageImage);
                }
                //房间状态为2时显示光背景，老板位用户还显示点选按钮
                if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 2) {
                    // The pick layout appears only when the current user sits in the boss seat. In
                    // any other room state neither view is changed here, so they keep whatever an
                    // earlier bind or hidePickLayout left.
                    if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                        if (null != pickLayout) {
                            pickLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (null != glowBgView) {
                        glowBgView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Empty seat: the rank, pick, glow and wave are cleared, and the avatar becomes the
            // add image.
            case MicroBean.STATUS_DEFAULT:
                //空麦位隐藏排名
                rankView.setVisibility(View.GONE);
                if (null != pickLayout) {
                    pickLayout.setVisibility(View.GONE);
                }
                if (null != glowBgView) {
                    glowBgView.setVisibility(View.GONE);
                }
                ImageLoader.loadCircleResource(microImage, R.drawable._room_micro_add);
                waveSvga.stopAnimation();
                waveSvga.setVisibility(View.GONE);
                break;
            // Locked seat: the same clearing is done, plus the mute tip is hidden, since a locked
            // seat shows only the lock image.
            case MicroBean.STATUS_LOCK:
                //锁定，隐藏排名
                rankView.setVisibility(View.GONE);
                ImageLoader.loadResource(microImage, R.drawable._room_micro_lock);
                microTipImage.setVisibility(View.GONE);
                if (null != pickLayout) {
                    pickLayout.setVisibility(View.GONE);
                }
                if (null != glowBgView) {
                    glowBgView.setVisibility(View.GONE);
                }
                waveSvga.stopAnimation();
                waveSvga.setVisibility(View.GONE);
                break;
            // Any other status clears the same views but leaves the avatar as it was.
            default:
                //隐藏排名
                rankView.setVisibility(View.GONE);
                if (null != pickLayout) {
                    pickLayout.setVisibility(View.GONE);
                }
                if (null != glowBgView) {
                    glowBgView.setVisibility(View.GONE);
                }
                waveSvga.stopAnimation();
                waveSvga.setVisibility(View.GONE);
                break;
        }
        // Set after the switch, so the name reflects the user name when the occupied case accepted
        // one.
        microNameText.setText(microNameStr);

        //计数器开启时显示麦位礼物分数，最高分单独显示
        if (AppActivityManager.getInstance().counterState == 1) {
            //是占位麦位
            if (isOccupied(item)) {
                // The comparison uses the int giftPoints, but the text comes from getGiftPoints().
                // Ties all count as top: with points 50, 80 and 80, both 80 seats show
                // firstLayout.
                if (isTopGiftSeat(item)) {
                    firstLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    calMaxNumText.setText(item.getGiftPoints());
                } else {
                    firstLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    calNormalNumText.setText(item.getGiftPoints());
                }
            } else {
                // With the counter on, a seat without a userId shows neither layout, whatever its
                // points.
                normalLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
            }
        } else {
            // With the counter off, both layouts are hidden on every seat.
            normalLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.GONE);
        }
    }

    //播放麦位说话的动作
    public void playSpeakAnimation() {
        // Clears any pending hide so repeated speech keeps the wave visible. stopAnimation before
        // playing restarts the SVGA from its start.
        speakHandler.removeCallbacksAndMessages(null);
        waveSvga.setVisibility(View.VISIBLE);
        waveSvga.stopAnimation();
        SvgaHelper.playByName(context, "room_speak_all.svga", waveSvga);
        // After 2170 ms the wave is hidden and stopped, unless another call has cleared this
        // runnable first.
        speakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //关闭SVGA动画
                waveSvga.setVisibility(View.GONE);
                waveSvga.stopAnimation(true);
            }
        }, 2170);
    }

    /**
     * Hides the same two views that bindMicro shows in room state 2, without rebinding the seat.
     */
    public void hidePickLayout() {
        if (null != pickLayout) {
            pickLayout.setVisibility(View.GONE);
        }
        if (null != glowBgView) {
            glowBgView.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: the layout must contain the glow view, because it is used here without the
     * null check found elsewhere. The view scales from 0 to 1 around its centre over 300 ms,
     * slowing toward the end.
     */
    public void showGlowAnimation() {
        glowBgView.setVisibility(View.VISIBLE);
        ScaleAnimation animation =
                new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        glowBgView.startAnimation(animation);
        // Every listener callback is empty, so nothing happens when the animation ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Does nothing unless the current user is in the boss seat and the layout has a pick view.
     * Otherwise it runs the same centred scale-in as the glow, over 500 ms.
     */
    public void showBossPickAnimation() {
        if (!RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            //自己不在老板位则不显示
            return;
        }
        if (null == pickLayout) {
            return;
        }
        pickLayout.setVisibility(View.VISIBLE);
        ScaleAnimation animation =
                new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        pickLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Occupied means the item has a user with a non-empty userId; the seat's status is not
     * consulted.
     */
    private boolean isOccupied(MicroBean microBean) {
        MemberBean userInfo = microBean.userInfo;
        if (null == userInfo) {
            return false;
        }
        if (TextUtils.isEmpty(userInfo.userId)) {
            return false;
        }
        return true;
    }

    /**
     * A seat is top only when its points are positive and no seat in the room list has more. The
     * seat itself compares equal, so it never excludes itself. Seats with 0 points are never top.
     */
    private boolean isTopGiftSeat(MicroBean microBean) {
        List<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        int giftPoints = microBean.giftPoints;
        if (giftPoints <= 0) {
            return false;
        }
        boolean isTop = true;
        for (MicroBean bean : microBeans) {
            if (bean.giftPoints > giftPoints) {
                isTop = false;
            }
        }
        return isTop;
    }

    /**
     * Static bridge so the anonymous runnables in playGiftEffect can call the private
     * sendChatComment.
     */
    public static void forwardChatComment(OrderSeatViewHolder orderSeatViewHolder, ChatResMessage chatResMessage, String content, int type) {
        orderSeatViewHolder.sendChatComment(chatResMessage, content, type);
    }

    /**
     * Loads the effect URL into the given image view through EffectRenderer.
     */
    private void playEffect(String url, CamdyImageView imageView) {
        EffectRenderer.loadUrlIntoView(context, url, imageView);
    }


    /**************************************************************************************
     *                            游戏结果作为聊天消息发送
     *
     */
    private void sendChatComment(final ChatResMessage chatResMessage, final String result, int type) {
        // Only the client whose registered user id equals the message's uid sends the result.
        // Every other client that plays the same effect only displays it.
        if (chatResMessage.getUid() != UserInfoUtils2.getRegisterBean(context).userInfo.id) {
            return;
        }
        // Room id and user fields are read at send time, so they reflect the room and user current
        // when the delayed runnable fires.
        final RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        final RoomChatCommentAo chatCommentAo = new RoomChatCommentAo();
        final ChatResMessage msgSmileEvent = new ChatResMessage(1);
        // The type passed in becomes the message type; playGiftEffect passes 2500, or 2510 for the
        // type 10 game.
        msgSmileEvent.setMsgType(type);
        msgSmileEvent.setUserName(UserInfoUtils2.getRegisterBean(context).userInfo.nickname);
        msgSmileEvent.setNickName(UserInfoUtils2.getRegisterBean(context).userInfo.nickname);
        msgSmileEvent.setUserId(UserInfoUtils2.getRegisterBean(context).userInfo.userId);
        msgSmileEvent.setAvater(UserInfoUtils2.getRegisterBean(context).userInfo.headImg);
        msgSmileEvent.setAge(UserInfoUtils2.getRegisterBean(context).userInfo.getAge());
        msgSmileEvent.setGenderFlag(UserInfoUtils2.getRegisterBean(context).userInfo.sex);
        msgSmileEvent.setUid(UserInfoUtils2.getRegisterBean(context).userInfo.id);
        msgSmileEvent.setRoomId(roomAo.roomId);
        msgSmileEvent.setStarResource(UserInfoUtils2.getRegisterBean(context).userInfo.getStarResource());
        msgSmileEvent.newUser = RuntimeState.isReconnecting;
        msgSmileEvent.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
        // Badges are parsed from the JSON string returned by UserInfoUtils2.getBadges().
        msgSmileEvent.badges = JsonUtils.parseList(UserInfoUtils2.getBadges(), ChatResMessage.BadgeMsgBean.class);
        // The level is filled into exactly one of the two grade fields, chosen by whether the user
        // is an anchor.
        if (UserInfoUtils2.isAnchor()) {
            msgSmileEvent.setAnchorGrade(UserInfoUtils2.getLevel());
        } else {
            msgSmileEvent.setUserGrade(UserInfoUtils2.getLevel());
        }
        msgSmileEvent.setSenderAppId(UserInfoUtils2.getRegisterBean(context).userInfo.appId);
        msgSmileEvent.setSenderUserId(UserInfoUtils2.getRegisterBean(context).userInfo.userId);
        msgSmileEvent.setContent(result);
        // The local event and the sent copy are separate objects, so setting asy to 0 changes only
        // the copy. The copy is what Gson serialises into the request body.
        ChatResMessage asyMsgSmileEvent = DeepCopyUtil.copy(msgSmileEvent);
        asyMsgSmileEvent.asy = 0;
        // Posted on the default EventBus for local display right away, without waiting for the
        // send to finish.
        org.greenrobot.eventbus.EventBus.getDefault().post(msgSmileEvent);
        Gson gson = new Gson();
        chatCommentAo.msg = gson.toJson(asyMsgSmileEvent);
        chatCommentAo.roomId = roomAo.roomId;
        chatCommentAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        ChatCommentSender chatCommentSender = new ChatCommentSender();
        // The success callback is empty; the response map is not used.
        chatCommentSender.sendComment(chatCommentAo, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map info) {

            }
        });
    }

    /**
     * Pending hide for the extend type 4 SVGA, kept so that the next type 4 effect can cancel it.
     */
    private Runnable hideGiftSvga;

    /**
     * Dispatches on extend type: 4 plays an SVGA, 5, 6 and 10 show a game result, and only when
     * none of these match is the message type checked for 2600.
     */
    public void playGiftEffect(final ChatResMessage msg) {
        if (msg.getExtendType() == 4) {
            effectSvga.setVisibility(View.VISIBLE);
            effectImage.setVisibility(View.GONE);
            effectSvga.stopAnimation();
            SvgaHelper.playEffect(context, msg.getEffect(), effectSvga);
            // Posted on the view rather than a handler, so removing handler callbacks does not
            // cancel it. An earlier pending hide is dropped first, so it cannot hide this effect.
            effectImage.removeCallbacks(hideGiftSvga);
            hideGiftSvga = new Runnable() {
                @Override
                public void run() {
                    getEffectSvga(OrderSeatViewHolder.this).setVisibility(View.GONE);
                    getEffectSvga(OrderSeatViewHolder.this).stopAnimation(true);
                }
            };
            // Hides and stops the SVGA 2500 ms after it starts.
            effectImage.postDelayed(hideGiftSvga, 2500);
        } else if (msg.getExtendType() == 5) {
            //老虎机
            effectSvga.setVisibility(View.GONE);
            effectImage.setVisibility(View.VISIBLE);
            playEffect(msg.getEffect(), effectImage);
            // After 2500 ms the result is read. A non-empty result schedules the image and icon
            // row to hide 2300 ms later, so they disappear about 4800 ms after the start.
            effectImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String result = msg.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        getEffectImage(OrderSeatViewHolder.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getEffectImage(OrderSeatViewHolder.this).setVisibility(View.GONE);
                                getTiggerLayout(OrderSeatViewHolder.this).setVisibility(View.GONE);
                            }
                        }, 2300);
                        // The first three characters each pick a tigerIcons entry by digit; "372"
                        // shows icons 3, 7 and 2, and any extra characters are ignored. A result
                        // shorter than three characters shows no icons but still hides after 2300
                        // ms.
                        if (result.length() > 2) {//数据结果有效，且是3位数
                            int icon1 = -1;
                            int icon2 = -1;
                            int icon3 = -1;
                            try {
                                icon1 = Integer.parseInt(result.substring(0, 1));
                                icon2 = Integer.parseInt(result.substring(1, 2));
                                icon3 = Integer.parseInt(result.substring(2, 3));
                                // The row is made visible only after all three digits parse, so a
                                // non-digit character leaves it hidden.
                                getTiggerLayout(OrderSeatViewHolder.this).setVisibility(View.VISIBLE);
                                ImageLoader.loadResource(getTiggerIcon1(OrderSeatViewHolder.this), getTigerIcons(OrderSeatViewHolder.this)[icon1]);
                                ImageLoader.loadResource(getTiggerIcon2(OrderSeatViewHolder.this), getTigerIcons(OrderSeatViewHolder.this)[icon2]);
                                ImageLoader.loadResource(getTiggerIcon3(OrderSeatViewHolder.this), getTigerIcons(OrderSeatViewHolder.this)[icon3]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Forwarded even when the result is empty or could not be shown.
                    forwardChatComment(OrderSeatViewHolder.this, msg, msg.getResult(), 2500);
                }
            }, 2500);
        } else if (msg.getExtendType() == 6) {
            //摇骰子
            effectSvga.setVisibility(View.GONE);
            effectImage.setVisibility(View.VISIBLE);
            playEffect(msg.getEffect(), effectImage);
            effectImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String result = msg.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        getEffectImage(OrderSeatViewHolder.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getEffectImage(OrderSeatViewHolder.this).setVisibility(View.GONE);
                            }
                        }, 2300);
                        try {
                            // The dice value must lie between 1 and 6; "4" shows diceIcons[3]. A
                            // value outside that range, or text that is not a number, leaves the
                            // effect image as it was.
                            int point = Integer.parseInt(result);
                            int[] icons = getDiceIcons(OrderSeatViewHolder.this);
                            if (point >= 1 && point <= icons.length) {
                                EffectRenderer.loadResourceInto(icons[point - 1], getEffectImage(OrderSeatViewHolder.this));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Forwarded whether or not an icon was shown.
                    forwardChatComment(OrderSeatViewHolder.this, msg, result, 2500);
                }
            }, 2500);
        } else if (msg.getExtendType() == 10) {//石头剪刀布

            effectSvga.setVisibility(View.GONE);
            effectImage.setVisibility(View.VISIBLE);
            playEffect(msg.getEffect(), effectImage);
            effectImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The whole body is inside one try, so a value that does not parse, or lies
                    // outside 1 to 3, skips forwarding as well. An empty result is still
                    // forwarded.
                    try {
                        String result = msg.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            getEffectImage(OrderSeatViewHolder.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getEffectImage(OrderSeatViewHolder.this).setVisibility(View.GONE);
                                }
                            }, 2300);
                            int point = Integer.parseInt(result);//1 2 3
                            // A value of 1, 2 or 3 maps to rpsIcons index 0, 1 or 2.
                            EffectRenderer.loadResourceInto(getRpsIcons(OrderSeatViewHolder.this)[point - 1], getEffectImage(OrderSeatViewHolder.this));
                        }

                        forwardChatComment(OrderSeatViewHolder.this, msg, result, 2500+10);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, 2500);
        } else if (msg.getMsgType() == 2600) {
            // This type only plays the effect image and hides it after 2500 ms; nothing is
            // forwarded.
            effectSvga.setVisibility(View.GONE);
            effectImage.setVisibility(View.VISIBLE);
            playEffect(msg.getEffect(), effectImage);
            effectImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getEffectImage(OrderSeatViewHolder.this).setVisibility(View.GONE);
                }
            }, 2500);

        }

    }

    /**
     * Hides the pick SVGA at once but does not clear pickHandler, so a pending hide from
     * playClickPick still runs later and also hides pickBeLikeView.
     */
    public void hideClickPick() {
        if (null != clickPickSvga) {
            clickPickSvga.setVisibility(View.GONE);
            clickPickSvga.stopAnimation(true);
        }
    }


}
