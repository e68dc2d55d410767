/*
 * Binds the voice-room seat list into grid cells and plays short per-seat effects on them. The
 * adapter's convert sizes each cell in RTL layouts, lets MicroHolder.bind draw the seat, and
 * registers the avatar and the two gift-points layouts as child click targets. The holder also
 * plays a speaking wave and the effects carried by a ChatResMessage. For extend types 5, 6 and 10,
 * the holder shows a result icon after the animation and, on the sender's own device, sends the
 * result back as a chat message. Gift points depend on the global counterState flag and on a scan
 * of every seat in the adapter data.
 */
package com.obnotro.app.room.room.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import app.room.util.R;
import app.room.dialog.NobleUtils;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import d.g0.a.a.r.dialog.ChatCommentSender;
import app.base.AppContext;
import app.effect.EffectRenderer;
import app.effect.SvgaHelper;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class CPMicroAdapter extends BaseQuickAdapter<MicroBean, CPMicroAdapter.MicroHolder> {

    /**
     * itemId is the item layout resource that BaseQuickAdapter inflates for every seat; data is
     * the list it binds, and isTopGift reads it again through getData.
     */
    public CPMicroAdapter(List<MicroBean> data, int itemId) {
        super(itemId, data);
    }

    @Override
    public void convert(MicroHolder helper, MicroBean item) {
        // RTL layouts give each cell a fixed 68dp width. The height is 109dp when counterState is
        // 1 and 94dp otherwise, because bind shows a gift-points row only when counterState is 1.
        // In LTR the item layout's own parameters are kept.
        if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
            ViewGroup.LayoutParams params =null;
            if (AppActivityManager.getInstance().counterState == 1) {
                params = new ViewGroup.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 68), ScreenUtils.dp2px(AppContext.getContext(), 109));
            } else {
                params = new ViewGroup.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 68), ScreenUtils.dp2px(AppContext.getContext(), 94));
            }
            helper.getConvertView().setLayoutParams(params);
        }
        helper.bind(item);
        // These ids go to the adapter's child click listener, so callers tell an avatar tap from a
        // tap on either points layout by view id.
        helper.addOnClickListener(R.id.fl_image);
        helper.addOnClickListener(R.id.ll_micro_normal_layout);
        helper.addOnClickListener(R.id.ll_micro_first_layout);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a seat that moves to another index also gets another id.
        return position;
    }

    /**
     * One holder per visible cell. Its handler and delayed hides belong to the holder's views, not
     * to the seat bound at the moment a callback runs.
     */
    public class MicroHolder extends BaseViewHolder {
        private TextView seatNumText;
        private ImageView ownerFlagView;
        private TextView nameText;
        private ImageView muteIcon;
        private ImageView microImage;
        /**
         * effectImage and effectSvga overlap in the cell; each branch of showEffect makes one
         * visible and hides the other.
         */
        private final CamdyImageView effectImage;
        private final SVGAImageView effectSvga;
        /**
         * Last pending hide for the SVGA gift effect, kept so the next SVGA effect can cancel it
         * before posting its own.
         */
        private Runnable hideGiftSvga;
        private final CamdyImageView packageImage;
        private RelativeLayout triggerLayout;
        private ImageView triggerIcon1;
        private ImageView triggerIcon2;
        private ImageView triggerIcon3;
        public SVGAImageView waveView;
        private RoomRankView rankView;
        private LinearLayout normalLayout;
        private LinearLayout firstLayout;
        private TextView calNormalText;
        private TextView calMaxText;
        /**
         * Main-looper handler used only by playSpeakAll; removeCallbacksAndMessages(null) there
         * clears everything posted through it.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        private ImageView nobleIcon;
        private volatile boolean busy = false;
        /**
         * Indexed by result minus one, so results 1 to 6 map to the six entries.
         */
        private int[] diceIcons = {R.drawable.ic_shaizi_1, R.drawable.ic_shaizi_2, R.drawable.ic_shaizi_3,
                R.drawable.ic_shaizi_4, R.drawable.ic_shaizi_5, R.drawable.ic_shaizi_6};
        /**
         * Indexed directly by a single digit, so 0 to 9 map to the ten entries.
         */
        private int[] tigerIcons = {R.drawable.ic_tiger_0, R.drawable.ic_tiger_1, R.drawable.ic_tiger_2,
                R.drawable.ic_tiger_3, R.drawable.ic_tiger_4, R.drawable.ic_tiger_5, R.drawable.ic_tiger_6,
                R.drawable.ic_tiger_7, R.drawable.ic_tiger_8, R.drawable.ic_tiger_9};
        /**
         * Indexed by result minus one, so results 1 to 3 are the only valid ones.
         */
        private int[] rpsIcons = {R.drawable.ic_caiquan_1, R.drawable.ic_caiquan_2, R.drawable.ic_caiquan_3};

        /**
         * bind checks ownerFlagView for null, so the item layout may leave out iv_room_owner; the
         * other views are used unchecked.
         */
        public MicroHolder(View itemView) {
            super(itemView);
            seatNumText = itemView.findViewById(R.id.tv_seat_num);
            ownerFlagView = itemView.findViewById(R.id.iv_room_owner);
            microImage = itemView.findViewById(R.id.iv_micro);
            nameText = itemView.findViewById(R.id.tv_micro_name);
            muteIcon = itemView.findViewById(R.id.iv_micro_tip);
            waveView =  itemView.findViewById(R.id.iv_wave_2);
            packageImage = (CamdyImageView) itemView.findViewById(R.id.civ_package);
            effectSvga = (SVGAImageView) itemView.findViewById(R.id.svgaImageView);
            effectImage = (CamdyImageView) itemView.findViewById(R.id.camdyImageView);
            triggerLayout = (RelativeLayout) itemView.findViewById(R.id.ll_tigger);
            triggerIcon1 = (ImageView) itemView.findViewById(R.id.iv_tigger_1);
            triggerIcon2 = (ImageView) itemView.findViewById(R.id.iv_tigger_2);
            triggerIcon3 = (ImageView) itemView.findViewById(R.id.iv_tigger_3);
            rankView = (RoomRankView) itemView.findViewById(R.id.rank_micro);
            normalLayout = (LinearLayout) itemView.findViewById(R.id.ll_micro_normal_layout);
            firstLayout = (LinearLayout) itemView.findViewById(R.id.ll_micro_first_layout);
            calNormalText = (TextView) itemView.findViewById(R.id.tv_cal_normal_num);
            calMaxText = (TextView) itemView.findViewById(R.id.tv_cal_max_num);
            nobleIcon = (ImageView) itemView.findViewById(R.id.micro_item_noble_icon);
        }

        /**
         * Holders are reused, so bind resets the package image and the noble icon to hidden before
         * anything else. The seat label is orderNo plus one. For example, orderNo 0 shows "1" and
         * the default name "No.1", and the name stays that way unless a seated member has a usable
         * name.
         */
        public void bind(MicroBean microBean) {
            String userName = "No." + (microBean.orderNo + 1);
            seatNumText.setText((microBean.orderNo + 1) + "");
            muteIcon.setVisibility(microBean.isMute() ? View.VISIBLE : View.GONE);
            packageImage.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);
            // Role 3 gets a different number background from every other role.
            if (microBean.role == 3) {
                seatNumText.setBackgroundResource(R.drawable.shape_4r_fe00dc);
            } else {
                seatNumText.setBackgroundResource(R.drawable.shape_4r_034ef9);
            }
            // The owner seat always shows the owner flag instead of its number.
            if (microBean.isOwnerSeat()) {
                seatNumText.setVisibility(View.GONE);
                if(ownerFlagView != null){
                    ownerFlagView.setVisibility(View.VISIBLE);
                    ownerFlagView.setImageResource(R.drawable.iv_owener_flag);
                }
            } else {
                seatNumText.setVisibility(View.VISIBLE);
                if(ownerFlagView != null){
                    ownerFlagView.setVisibility(View.GONE);
                }
                // For other seats, this overrides the VISIBLE set just above: the number shows
                // only when status is 1.
                if (microBean.status == 1) {
                    seatNumText.setVisibility(View.VISIBLE);
                } else {
                    seatNumText.setVisibility(View.GONE);
                }
                // A seated member with identification 2 gets the owner flag and one with 3 gets
                // the manager flag, each replacing the number; any other value keeps the number.
                if (microBean.status == 1 && ownerFlagView != null && microBean.userInfo != null) {
                    if (microBean.userInfo.identification == 2 || microBean.userInfo.identification == 3) {
                        seatNumText.setVisibility(View.GONE);
                        ownerFlagView.setVisibility(View.VISIBLE);
                        if (microBean.userInfo.identification == 2) {
                            ownerFlagView.setImageResource(R.drawable.iv_owener_flag);
                        } else if (microBean.userInfo.identification == 3) {
                            ownerFlagView.setImageResource(R.drawable.iv_manager_flag);
                        }
                    }
                }
            }


            // The background comes from the room's showFansBg; the status switch then picks the
            // image drawn over it.
            if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
                microImage.setBackgroundResource(R.drawable._room_micro_itemfans_bg);
            } else {
                microImage.setBackgroundResource(R.drawable._room_micro_item_bg);
            }
            // Every branch except the seated one hides rankView. The seated branch only passes
            // rank data to rankView and does not change its visibility here.
            switch (microBean.status) {
                case MicroBean.STATUS_DEFAULT:
                    rankView.setVisibility(View.GONE);
                    if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
                        ImageLoader.loadCircleResource(microImage, R.drawable._room_micro_fans_add);
                    } else {
                        ImageLoader.loadCircleResource(microImage, R.drawable._room_micro_add);
                    }
                    break;
                case MicroBean.STATUS_AT_THE_SEAT:
                    MemberBean member = microBean.userInfo;
                    if (member != null) {
                        ImageLoader.loadGenderAvatarUrl(microImage, member.avatarUrl, member.gender);
                        // The literal string "null" is treated like a missing name, so such
                        // members keep the "No.N" label.
                        if (member.userName != null && !TextUtils.equals("", member.userName) && !TextUtils.equals("null", member.userName)) {
                            userName = member.userName;
                        }
                        rankView.setRoomRank(RoomManager.getInstance().getRoomData().getRankDataByUserId(member.userId));
                        //设置勋章
                        NobleUtils.setNobleIconVisibility(nobleIcon, member.nobleLevel);
                    } else {
                        // Clears an avatar left over from an earlier bind when the seat is taken
                        // but has no member info.
                        microImage.setImageDrawable(null);
                    }

                    List<PropDetailBean> propDetails = microBean.propDetails;
                    // Only the first prop's effect is shown, however many props the seat holds.
                    if (propDetails != null && propDetails.size() > 0) {
                        packageImage.setVisibility(View.VISIBLE);
                        EffectRenderer.loadUrlIntoView(mContext, microBean.propDetails.get(0).propEffect, packageImage);
                    }
                    break;
                case MicroBean.STATUS_LOCK:
                    rankView.setVisibility(View.GONE);
                    if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
                        ImageLoader.loadCircleResource(microImage, R.drawable._room_micro_lock_fans);
                    } else {
                        ImageLoader.loadCircleResource(microImage, R.drawable._room_micro_lock);
                    }
                    // A locked seat hides the mute icon even if isMute set it visible above.
                    muteIcon.setVisibility(View.GONE);
                    break;
                default:
                    rankView.setVisibility(View.GONE);
                    break;
            }
            nameText.setText(userName);
            // Points appear only when counterState is 1 and the seat has a member. The top scorer
            // gets firstLayout with calMaxText; every other member seat gets normalLayout with
            // calNormalText.
            if (AppActivityManager.getInstance().counterState == 1) {
                if (hasMember(microBean)) {
                    if (isTopGift(microBean)) {
                        firstLayout.setVisibility(View.VISIBLE);
                        normalLayout.setVisibility(View.GONE);
                        calMaxText.setText(microBean.getGiftPoints());
                    } else {
                        firstLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.VISIBLE);
                        calNormalText.setText(microBean.getGiftPoints());
                    }
                } else {
                    normalLayout.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.GONE);
                }
            } else {
                normalLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
            }
        }

        /**
         * A userInfo with an empty userId counts as no member, so such seats show no points.
         */
        private boolean hasMember(MicroBean microBean) {
            return  microBean.userInfo != null && !TextUtils.isEmpty(microBean.userInfo.userId);
        }

        /**
         * A seat counts as top when its points are above zero and no seat in the adapter data has
         * strictly more. With points 50, 50 and 30, both 50-point seats are top. When all seats
         * are at 0, none is. Every bind scans the whole list.
         */
        private boolean isTopGift(MicroBean microBean) {
            List<MicroBean> microBeanList = getData();
            boolean isTop = true;
            int selfMicroPoint = microBean.giftPoints;
            if (selfMicroPoint <= 0) {
                isTop = false;
            } else {
                // The loop does not stop at the first higher seat; the result is the same either
                // way.
                for (MicroBean bean : microBeanList) {
                    if (bean.giftPoints > selfMicroPoint) {
                        isTop = false;
                    }
                }
            }
            return isTop;
        }

        /**
         * Stops a running wave and cancels its pending hide first, so an earlier hide cannot cut a
         * new play short. The wave is then hidden after 2170 ms.
         */
        public void playSpeakAll() {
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
         * Extend type 4 plays an SVGA gift effect. Types 5, 6 and 10 play an image effect for 2500
         * ms, then show a result icon that is hidden 2300 ms later. The msgType 2600 check is
         * reached only when the extend type is none of these, and it shows an image effect for
         * 2500 ms.
         */
        public void showEffect(final ChatResMessage chatResMessage) {
            if (chatResMessage.getExtendType() == 4) {
                effectSvga.setVisibility(View.VISIBLE);
                effectImage.setVisibility(View.GONE);
                effectSvga.stopAnimation();
                SvgaHelper.playEffect(mContext, chatResMessage.getEffect(), effectSvga);
                // The hide targets effectSvga but is posted through effectImage. Both posts run on
                // the main thread. An earlier pending hide is dropped first, so it cannot hide this
                // effect.
                effectImage.removeCallbacks(hideGiftSvga);
                hideGiftSvga = new Runnable() {
                    @Override
                    public void run() {
                        effectSvga.setVisibility(View.GONE);
                    }
                };
                effectImage.postDelayed(hideGiftSvga, 2500);
            } else if (chatResMessage.getExtendType() == 5) {
                effectSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                playEffect(chatResMessage.getEffect(), effectImage);
                effectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once the 2500 ms effect is over. With a non-empty result, the icons
                        // appear now and effectImage and triggerLayout are hidden 2300 ms later.
                        String result = "";
                        result = chatResMessage.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            effectImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    effectImage.setVisibility(View.GONE);
                                    triggerLayout.setVisibility(View.GONE);
                                }
                            }, 2300);
                            // Needs at least three characters; each of the first three is parsed
                            // as one digit into tigerIcons. For example, "372" shows icons 3, 7
                            // and 2. A non-digit or an out-of-range index lands in the catch. A
                            // shorter result leaves triggerLayout as it was.
                            if(result.length() > 2){
                                try {
                                    int index01 = Integer.parseInt(result.substring(0,1));
                                    int index02 = Integer.parseInt(result.substring(1,2));
                                    int index03 = Integer.parseInt(result.substring(2,3));
                                    triggerLayout.setVisibility(View.VISIBLE);
                                    ImageLoader.loadResource(triggerIcon1, tigerIcons[index01]);
                                    ImageLoader.loadResource(triggerIcon2, tigerIcons[index02]);
                                    ImageLoader.loadResource(triggerIcon3, tigerIcons[index03]);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Sends the result with message type 2500 even when it is empty or failed
                        // to parse.
                        sendChatMessage(chatResMessage,chatResMessage.getResult(), 2500);
                    }
                }, 2500);
            } else if (chatResMessage.getExtendType() == 6) {
                effectSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                playEffect(chatResMessage.getEffect(), effectImage);
                effectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String result = null;
                        result = chatResMessage.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            effectImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    effectImage.setVisibility(View.GONE);
                                }
                            }, 2300);
                            try {
                                int index = Integer.parseInt(result);
                                // A value outside 1 to 6 leaves the effect image as it is until
                                // the 2300 ms hide.
                                if (index >= 1 && index <= diceIcons.length) {
                                    EffectRenderer.loadResourceInto(diceIcons[index - 1], effectImage);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // result can be null or empty here; it is still sent with message type
                        // 2500.
                        sendChatMessage(chatResMessage, result, 2500);
                    }
                }, 2500);
            } else if(chatResMessage.getExtendType() == 10){
                effectSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                playEffect(chatResMessage.getEffect(), effectImage);
                effectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            String result = null;
                            result = chatResMessage.getResult();
                            if (!TextUtils.isEmpty(result)) {
                                effectImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        effectImage.setVisibility(View.GONE);
                                    }
                                }, 2300);
                                // There is no range check in this branch. A non-numeric or
                                // out-of-range result throws into the catch below, and
                                // sendChatMessage is then skipped, so no reply is sent.
                                int index = Integer.parseInt(result);
                                EffectRenderer.loadResourceInto(rpsIcons[index - 1], effectImage);
                            }
                            // Extend type 10 replies with message type 2510; the other result
                            // branches use 2500.
                            sendChatMessage(chatResMessage, result, 2510);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 2500);
            } else  if(chatResMessage.getMsgType() == 2600){
                effectSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                playEffect(chatResMessage.getEffect(), effectImage);
                effectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectImage.setVisibility(View.GONE);
                    }
                }, 2500);
            }
        }

        /**
         * msgType becomes the outgoing message's type, not the type of msgSmileEvent. The method
         * returns unless the effect message's uid matches the logged-in user's id, so only the
         * triggering user's device posts the result.
         */
        private void sendChatMessage(ChatResMessage msgSmileEvent, final String content, int msgType) {
            UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(mContext).userInfo;
            if(msgSmileEvent.getUid() != userInfoBean.id){
                return;
            }
            RoomAo roomAo =  RoomManager.getInstance().getRoomData().getRoomAo();
            RoomChatCommentAo roomChatCommentAo = new RoomChatCommentAo();
            ChatResMessage responseRoomMessage = new ChatResMessage(1);
            responseRoomMessage.setMsgType(msgType);
            responseRoomMessage.setUserName(userInfoBean.nickname);
            responseRoomMessage.setNickName(userInfoBean.nickname);
            responseRoomMessage.setUserId(userInfoBean.userId);
            responseRoomMessage.setAvater(userInfoBean.headImg);
            responseRoomMessage.setAge(userInfoBean.getAge());
            responseRoomMessage.setGenderFlag(userInfoBean.sex);
            responseRoomMessage.setUid(userInfoBean.id);
            responseRoomMessage.setRoomId(roomAo.roomId);
            responseRoomMessage.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
            responseRoomMessage.setStarResource(userInfoBean.getStarResource());
            responseRoomMessage.newUser = RuntimeState.isReconnecting;
            responseRoomMessage.badges = JsonUtils.parseList(UserInfoUtils2.getBadges(), ChatResMessage.BadgeMsgBean.class);
            responseRoomMessage.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
            if (UserInfoUtils2.isAnchor())
                responseRoomMessage.setAnchorGrade(userInfoBean.level);
            else
                responseRoomMessage.setUserGrade(userInfoBean.level);
            responseRoomMessage.setSenderAppId(userInfoBean.appId);
            responseRoomMessage.setSenderUserId(userInfoBean.userId);
            responseRoomMessage.setContent(content);
            // The JSON sent to the server is built from a deep copy with asy set to 0. The
            // original object is posted on EventBus for local subscribers.
            ChatResMessage message = DeepCopyUtil.copy(responseRoomMessage);
            message.asy = 0;
            EventBus.getDefault().post(responseRoomMessage);
            roomChatCommentAo.msg = new Gson().toJson(message);
            roomChatCommentAo.roomId = roomAo.roomId;
            roomChatCommentAo.userId = userInfoBean.userId;
            // Nothing happens on success, and no other outcome is handled here.
            new ChatCommentSender().sendComment(roomChatCommentAo, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map map) {
                }
            });
        }

        /**
         * Loads the effect URL into the given view through EffectRenderer with the adapter's
         * context.
         */
        private void playEffect(String effect, CamdyImageView imageView) {
            EffectRenderer.loadUrlIntoView(mContext, effect, imageView);
        }
    }
}
