/*
 * Shows the seats of a room as a list and plays effects on each seat. convert passes each
 * MicroBean to MicroHolder.bindItem, which sets the avatar, the name, the mute, prop, noble and
 * rank views, and the gift-point panel for that seat. The holder also plays a speaking wave and
 * the effects carried by chat messages: sticker, slot (摇虎), dice (色子), rock-paper-scissors (猜拳)
 * and msgType 2600. For the game types it reveals a result after a delay, hides it later and, only
 * when the message's uid matches the logged-in user, sends that result back as a chat message.
 * Every delayed hide runs on the main thread, either through the holder's Handler or through
 * postDelayed on effectImageView.
 */
package com.obnotro.app.room.room.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activitylib.AppActivityManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.rank.RoomRankView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.core.base.R;
import app.room.dialog.NobleUtils;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import d.g0.a.a.r.dialog.ChatCommentSender;
import app.base.AppContext;
import app.effect.EffectRenderer;
import app.user.RuntimeState;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.effect.SvgaHelper;
import app.user.UserInfoUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Desc:麦位列表adapter
 */
public class MicroAdapter_Picking extends BaseQuickAdapter<MicroBean, MicroAdapter_Picking.MicroHolder> {

    /**
     * layoutres is the layout inflated for each seat, and data becomes the adapter's list.
     * isTopGiftPoints scans that same list, so gift-point ranking compares only the seats in it.
     */
    public MicroAdapter_Picking(List<MicroBean> data, int layoutres) {
        super(layoutres, data);
    }

    /**
     * Runs for each bound row. Registering these three child ids sends taps on the avatar frame
     * and on both gift panels to the adapter's item-child click listener instead of the row click.
     */
    @Override
    public void convert(MicroHolder helper, MicroBean item) {
        helper.bindItem(item);
        helper.addOnClickListener(R.id.fl_image);
        helper.addOnClickListener(R.id.ll_micro_normal_layout);
        helper.addOnClickListener(R.id.ll_micro_first_layout);
    }

    /**
     * Ids follow the seat index, not the occupant. Seat 3, for example, always has id 2 whichever
     * user is sitting on it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MicroHolder extends BaseViewHolder {

        /**
         * Bound to the main looper so its hide runnable may touch views. playSpeakAnimation clears
         * every pending message on it before it schedules a new one.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        private TextView seatNumText;
        private ImageView microAvatar;
        private TextView microNameText;
        private ImageView microTipIcon;
        public SVGAImageView waveView;
        private final CamdyImageView packageView;

        private final SVGAImageView effectSvga;  //直播间动画效果
        private final CamdyImageView effectImageView;


        private final RelativeLayout triggerLayout;  // 摇虎
        private ImageView triggerIcon1;
        private ImageView triggerIcon2;
        private ImageView triggerIcon3;

        private RoomRankView rankView;

        //累计礼物值板
        private LinearLayout normalLayout;
        private LinearLayout firstLayout;
        private TextView normalNumText;
        private TextView maxNumText;

        private ImageView nobleIcon;

        private volatile boolean running = false;


        /**
         * Looks up every child view once. The bind and effect methods then reuse these references
         * for the life of the holder.
         */
        public MicroHolder(View view) {
            super(view);
            seatNumText = view.findViewById(R.id.tv_seat_num);
            microAvatar = view.findViewById(R.id.iv_micro);
            microNameText = view.findViewById(R.id.tv_micro_name);
            microTipIcon = view.findViewById(R.id.iv_micro_tip);
            waveView = view.findViewById(R.id.iv_wave_2);
            packageView = view.findViewById(R.id.civ_package);

            effectSvga = view.findViewById(R.id.svgaImageView);
            effectImageView = view.findViewById(R.id.camdyImageView);

            triggerLayout = view.findViewById(R.id.ll_tigger);
            triggerIcon1 = view.findViewById(R.id.iv_tigger_1);
            triggerIcon2 = view.findViewById(R.id.iv_tigger_2);
            triggerIcon3 = view.findViewById(R.id.iv_tigger_3);

            rankView = view.findViewById(R.id.rank_micro);

            //累计礼物值
            normalLayout = view.findViewById(R.id.ll_micro_normal_layout);
            firstLayout = view.findViewById(R.id.ll_micro_first_layout);

            normalNumText = view.findViewById(R.id.tv_cal_normal_num);
            maxNumText = view.findViewById(R.id.tv_cal_max_num);

            nobleIcon = view.findViewById(R.id.micro_item_noble_icon);
        }


        /**
         * Views are recycled, so optional views are reset first, and only the seated branch may
         * show the prop and noble icons again.
         */
        public void bindItem(MicroBean item) {
            Context itemContext = MicroAdapter_Picking.this.mContext;
            // getPosition gives the holder's position. Position 4 shows "5" as the seat number and
            // "No.5" as the default name until a real user name replaces it.
            String name = "No." + (getPosition() + 1);
            seatNumText.setText(getPosition() + 1 + "");
            // The mute icon follows isMute for every status except a locked seat, which hides it
            // below.
            microTipIcon.setVisibility(item.isMute() ? View.VISIBLE : View.GONE);
            packageView.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);

            // Status picks the avatar. An empty seat shows the add drawable and a locked seat the
            // lock drawable; both hide rankView. A seated user gets an avatar chosen by gender
            // plus a rank from the room's rank data.
            switch (item.status) {
                case MicroBean.STATUS_DEFAULT:
                    rankView.setVisibility(View.GONE);
                    ImageLoader.loadCircleResource(microAvatar, R.drawable._room_micro_add);
                    break;
                case MicroBean.STATUS_LOCK:
                    rankView.setVisibility(View.GONE);
                    ImageLoader.loadResource(microAvatar, R.drawable._room_micro_lock);
                    microTipIcon.setVisibility(View.GONE);
                    break;
                case MicroBean.STATUS_AT_THE_SEAT:
                    MemberBean userInfo = item.userInfo;
                    if (userInfo != null) {
                        ImageLoader.loadGenderAvatarUrl(microAvatar, userInfo.avatarUrl, userInfo.gender);
                        // A name is used only when it is non-null, not empty and not the literal
                        // text "null". Otherwise the seat keeps "No.N".
                        if (userInfo != null && userInfo.userName != null
                                && !TextUtils.equals("", userInfo.userName) && !TextUtils.equals("null", userInfo.userName)) {
                            name = userInfo.userName;
                        }
                        rankView.setRoomRank(RoomManager.getInstance().getRoomData().getRankDataByUserId(userInfo.userId));

                        NobleUtils.setNobleIconVisibility(nobleIcon, userInfo.nobleLevel);
                    }
                    // Only the first prop's effect is loaded, even when the list holds several
                    // props.
                    List<PropDetailBean> propDetails = item.propDetails;
                    if (propDetails != null && propDetails.size() > 0) {
                        packageView.setVisibility(View.VISIBLE);
                        EffectRenderer.loadUrlIntoView(itemContext, item.propDetails.get(0).propEffect, packageView);
                    }

                    break;
                default:
                    rankView.setVisibility(View.GONE);
                    break;
            }
            microNameText.setText(name);

            // The counter panel appears only when counterState is 1 and the seat has a userId. In
            // every other case both panels are hidden, so no stale number is left on a recycled
            // view.
            if (AppActivityManager.getInstance().counterState == 1 && hasMemberInfo(item)) {
                boolean isMax = isTopGiftPoints(item);
                // The leading seat uses the first-place panel and all others the normal panel. The
                // two panels are never both visible.
                if (isMax) {
                    firstLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    maxNumText.setText(item.getGiftPoints());
                } else {
                    firstLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    normalNumText.setText(item.getGiftPoints());
                }
            } else {
                normalLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
            }
        }


        /**
         * An occupied seat is one whose userInfo is non-null with a non-empty userId. Empty and
         * locked seats normally fail this check.
         */
        private boolean hasMemberInfo(MicroBean item) {
            MemberBean userInfo = item.userInfo;
            return userInfo != null && !TextUtils.isEmpty(userInfo.userId);
        }


        /**
         * Compares this seat's giftPoints with every seat in the list. Zero or negative points
         * never count as top. Ties all count: points 50, 50 and 20 give the first-place panel to
         * both 50 seats, while all zeros give it to none.
         */
        private boolean isTopGiftPoints(MicroBean item) {
            List<MicroBean> data = MicroAdapter_Picking.this.getData();
            int itemGiftPoints = item.giftPoints;
            if (itemGiftPoints <= 0) {
                return false;
            }
            boolean isMax = true;
            // The loop never exits early, so every seat is checked even after a larger value is
            // found.
            for (MicroBean datum : data) {
                if (datum.giftPoints > itemGiftPoints) {
                    isMax = false;
                }
            }
            return isMax;
        }

        /**
         * Each call stops the running wave and cancels the pending hide, so rapid calls restart
         * the animation. The wave therefore stays visible for 2170 ms after the last call.
         */
        public void playSpeakAnimation() {
            waveView.stopAnimation();
            handler.removeCallbacksAndMessages(null);
            waveView.setVisibility(View.VISIBLE);
            SvgaHelper.playByName(AppContext.getContext(), "room_speak_all.svga", waveView);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waveView.setVisibility(View.GONE);
                }
            }, 2170);
        }

        /**
         * Indexed by dice result minus one, so result "6" maps to index 5.
         */
        private int[] diceImages = {
                R.drawable.ic_shaizi_1,
                R.drawable.ic_shaizi_2,
                R.drawable.ic_shaizi_3,
                R.drawable.ic_shaizi_4,
                R.drawable.ic_shaizi_5,
                R.drawable.ic_shaizi_6
        };

        /**
         * Indexed directly by a digit 0 to 9. Each slot result character selects one image.
         */
        private int[] tigerImages = {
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
         * Indexed by result minus one, so results 1 to 3 map to indexes 0 to 2.
         */
        private int[] rockPaperScissorsImages = {
                R.drawable.ic_caiquan_1,
                R.drawable.ic_caiquan_2,
                R.drawable.ic_caiquan_3
        };

        /**
         * Dispatches on extendType 4, 5, 6 and 10 in that order, then on msgType 2600. Any other
         * message changes nothing. Types 5, 6 and 10 play the effect, wait 2500 ms to reveal the
         * result, hide it 2300 ms after that, and send the result as chat.
         */
        public void handleEffectMessage(ChatResMessage msgSmileEvent) {
            // A sticker plays as SVGA only and sends no chat. effectImageView is used here purely
            // as the timer that hides the SVGA after 2500 ms.
            if (msgSmileEvent.getExtendType() == 4) {
                //显示svga表情
                effectSvga.setVisibility(View.VISIBLE);
                effectImageView.setVisibility(View.GONE);
                // Stopping the animation first restarts it cleanly when a new sticker arrives
                // while the previous one is still playing.
                effectSvga.stopAnimation();
                SvgaHelper.playEffect(mContext, msgSmileEvent.getEffect(), effectSvga);
                effectImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectSvga.setVisibility(View.GONE);
                    }
                }, 2500);
            } else if (msgSmileEvent.getExtendType() == 5) {
                //播放摇虎的动画
                effectSvga.setVisibility(View.GONE);
                effectImageView.setVisibility(View.VISIBLE);
                playEffect(msgSmileEvent.getEffect(), effectImageView);

                // The slot animation runs for 2500 ms before the result is read, so the animated
                // image stays on screen until then.
                effectImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String msgSmileEventResult = msgSmileEvent.getResult();
                        if (!TextUtils.isEmpty(msgSmileEventResult)) {
                            effectImageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    effectImageView.setVisibility(View.GONE);
                                    triggerLayout.setVisibility(View.GONE);
                                }
                            }, 2300);

                            // Needs at least three characters; each of the first three is one
                            // digit. "372" shows tiger images 3, 7 and 2. A non-digit character
                            // throws inside the try, so the three icons are not shown.
                            if (msgSmileEventResult.length() > 2) {
                                try {
                                    int tigerIndex1 = Integer.parseInt(msgSmileEventResult.substring(0, 1));
                                    int tigerIndex2 = Integer.parseInt(msgSmileEventResult.substring(1, 2));
                                    int tigerIndex3 = Integer.parseInt(msgSmileEventResult.substring(2, 3));
                                    triggerLayout.setVisibility(View.VISIBLE);
                                    ImageLoader.loadResource(triggerIcon1, tigerImages[tigerIndex1]);
                                    ImageLoader.loadResource(triggerIcon2, tigerImages[tigerIndex2]);
                                    ImageLoader.loadResource(triggerIcon3, tigerImages[tigerIndex3]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The chat is sent even when the result is empty. msgId 2500 becomes the
                        // message type in sendChatMessage.
                        sendChatMessage(msgSmileEvent, msgSmileEvent.getResult(), 2500);
                    }
                }, 2500);
            } else if (msgSmileEvent.getExtendType() == 6) {
                //色子
                effectSvga.setVisibility(View.GONE);
                effectImageView.setVisibility(View.VISIBLE);
                playEffect(msgSmileEvent.getEffect(), effectImageView);
                effectImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String msgChatResult = msgSmileEvent.getResult();
                        if (!TextUtils.isEmpty(msgChatResult)) {
                            effectImageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    effectImageView.setVisibility(View.GONE);
                                }
                            }, 2300);

                            try {
                                int parseInt = Integer.parseInt(msgChatResult);
                                // Only results 1 to 6 replace the animation with a die face. Any
                                // other number leaves the animated image in place until the hide.
                                if (parseInt >= 1 && parseInt <= diceImages.length) {
                                    EffectRenderer.loadResourceInto(diceImages[parseInt - 1], effectImageView);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                        // Dice results use the same message type, 2500, as slot results.
                        sendChatMessage(msgSmileEvent, msgChatResult, 2500);
                    }
                }, 2500);
            } else if (msgSmileEvent.getExtendType() == 10) {
                //猜拳
                effectSvga.setVisibility(View.GONE);
                effectImageView.setVisibility(View.VISIBLE);
                playEffect(msgSmileEvent.getEffect(), effectImageView);
                effectImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String msgChatResult = msgSmileEvent.getResult();
                            if (!TextUtils.isEmpty(msgChatResult)) {
                                effectImageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        effectImageView.setVisibility(View.GONE);
                                    }
                                }, 2300);

                                // There is no range check here, so the whole block sits inside the
                                // try. A parse failure or an out-of-range index is caught there,
                                // and it also skips the sendChatMessage call that follows.
                                int parseInt = Integer.parseInt(msgChatResult);
                                EffectRenderer.loadResourceInto(rockPaperScissorsImages[parseInt - 1], effectImageView);

                            }
                            // Rock-paper-scissors results go out as message type 2510.
                            sendChatMessage(msgSmileEvent, msgChatResult, 2510);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2500);
            } else if (msgSmileEvent.getMsgType() == 2600) {
                effectSvga.setVisibility(View.GONE);
                effectImageView.setVisibility(View.VISIBLE);

                playEffect(msgSmileEvent.getEffect(), effectImageView);

                effectImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectImageView.setVisibility(View.GONE);
                    }
                }, 2500);
            }
        }

        /**
         * Loads the effect URL into the given image view using the adapter's context from
         * getPlayContext.
         */
        private void playEffect(String effect, final CamdyImageView webp) {
            EffectRenderer.loadUrlIntoView(getPlayContext(), effect, webp);
        }

        /**
         * Returns early unless the message's uid equals the logged-in user's id, so only the
         * client that triggered the effect posts its result. It then builds a chat message from
         * the stored profile, posts it on EventBus and sends a JSON copy through
         * ChatCommentSender.
         */
        private void sendChatMessage(ChatResMessage msgSmileEvent, String msgChatResult, int msgId) {
            Context infoContext = getInfoContext();
            UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(infoContext).userInfo;
            if (msgSmileEvent.getUid() != userInfo.id) {
                return;
            }
            RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();

            RoomChatCommentAo roomChatCommentAo = new RoomChatCommentAo();
            ChatResMessage chatMessage = new ChatResMessage(1);
            chatMessage.setMsgType(msgId);
            chatMessage.setUserName(userInfo.nickname);
            chatMessage.setNickName(userInfo.nickname);
            chatMessage.setUserId(userInfo.userId);
            chatMessage.setAvater(userInfo.headImg);
            chatMessage.setAge(userInfo.getAge());
            chatMessage.setGenderFlag(userInfo.sex);
            chatMessage.setUid(userInfo.id);
            chatMessage.setRoomId(roomAo.roomId);
            chatMessage.setStarResource(userInfo.getStarResource());
            // An anchor's level is stored as anchor grade and anyone else's as user grade. The
            // other grade field is never set.
            if (UserInfoUtils2.isAnchor()) {
                chatMessage.setAnchorGrade(userInfo.level);
            } else {
                chatMessage.setUserGrade(userInfo.level);
            }

            chatMessage.setSenderAppId(userInfo.appId);
            chatMessage.setSenderUserId(userInfo.userId);
            chatMessage.setContent(msgChatResult);
            chatMessage.newUser = RuntimeState.isReconnecting;
            chatMessage.badges = JsonUtils.parseList(UserInfoUtils2.getBadges(), ChatResMessage.BadgeMsgBean.class);
            chatMessage.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
            // The copy lets asy be set to 0 only on the object that is serialized, while the
            // object posted on EventBus keeps its own value.
            ChatResMessage message = DeepCopyUtil.copy(chatMessage);
            message.asy = 0;
            // Posting on EventBus goes to local subscribers. The network send below goes to the
            // room server with roomId and userId on the request object.
            EventBus.getDefault().post(chatMessage);
            Gson gson = new Gson();
            roomChatCommentAo.msg = gson.toJson(message);
            roomChatCommentAo.roomId = roomAo.roomId;
            roomChatCommentAo.userId = userInfo.userId;
            // The success callback is empty, so nothing local depends on whether the send
            // succeeds.
            new ChatCommentSender().sendComment(roomChatCommentAo, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map map) {

                }
            });
        }
    }

    /**
     * Returns the adapter's context, which the effect loader uses when loading into a view.
     */
    private Context getPlayContext() {
        return mContext;
    }

    /**
     * Also returns the adapter's context, used to read the registered user's profile in
     * sendChatMessage.
     */
    private Context getInfoContext() {
        return mContext;
    }
}
