/*
 * Binds the voice-room microphone seats into a RecyclerView and plays short animations on single
 * seats. convert hands each MicroBean to its MicroHolder, whose bind sets the seat number, avatar,
 * name, role badge and gift-point counter from the item and from RoomManager room data.
 * playSpeakAnimation and playGiftEffect are public calls on a holder, and they schedule their
 * hides on the holder's two Handlers; releaseHolders clears those queues for every attached
 * holder. For extend types 5, 6 and 10, the result shown after the animation is also sent by its
 * own sender as a chat comment, both locally through EventBus and to the server through
 * ChatCommentSender.
 */
package com.obnotro.app.room.room.main;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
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
import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.rank.RoomRankView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import roomlib.R;
import app.room.dialog.NobleUtils;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import d.g0.a.a.r.dialog.ChatCommentSender;
import app.effect.EffectRenderer;
import app.effect.SvgaHelper;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * Seat list adapter whose item layout depends on the constructor used: a_room_micro_item for
 * normal rooms, a_room_micro_item_liveroom for live rooms.
 */
public class MicroAdapter extends BaseQuickAdapter<MicroBean, MicroAdapter.MicroHolder> {

    /**
     * Only the two-argument constructor sets this; the one-argument constructor leaves it false.
     * When true, bind always hides the seat number.
     */
    public boolean isLiveroom;

    public MicroAdapter(List<MicroBean> data) {
        super(R.layout.a_room_micro_item, data);
    }

    /**
     * Uses the live-room item layout even when isLiveroom is passed as false; only the seat-number
     * hiding in bind follows the flag.
     */
    public MicroAdapter(List<MicroBean> data,boolean isLiveroom) {
        super(R.layout.a_room_micro_item_liveroom, data);
        this.isLiveroom = isLiveroom;
    }

    /**
     * Registers the avatar area and both gift-point layouts as child-click targets, so their taps
     * reach the adapter's item-child click listener rather than the whole-item listener.
     */
    @Override
    public void convert(MicroHolder helper, MicroBean item) {
        helper.bind(item);
        helper.addOnClickListener(R.id.fl_image);
        helper.addOnClickListener(R.id.ll_micro_normal_layout);
        helper.addOnClickListener(R.id.ll_micro_first_layout);
    }

    /**
     * Call when the room view is torn down, so no delayed hide or result runnable runs against a
     * released view. Any exception, for example when no RecyclerView is attached yet, ends the
     * loop silently.
     */
    public void releaseHolders(){
        // Positions without an attached MicroHolder are skipped. Only one position per data item
        // is visited.
        try {
            List<MicroBean> data = getData();
            for (int i = 0; i < data.size(); i++) {
                Object holder = getRecyclerView().findViewHolderForLayoutPosition(i);
                if (holder instanceof MicroHolder) {
                    ((MicroHolder) holder).clearHandlers();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * One seat cell. Besides its views it owns effectHandler, for gift-effect hides and results,
     * and waveHandler, for the speaking-wave hide. clearHandlers empties both.
     */
    public class MicroHolder extends BaseViewHolder {
        private TextView seatNumText;
        private ImageView ownerIcon;
        private TextView nameText;
        private ImageView tipIcon;
        public SVGAImageView waveView;
        private final SVGAImageView giftSvga;
        private volatile boolean disposed = false;

        private final CamdyImageView effectImage;
        private ImageView triggerIcon1;
        private ImageView triggerIcon2;
        private ImageView triggerIcon3;
        private final RelativeLayout triggerLayout;
        private RoomRankView rankView;

        private LinearLayout normalLayout;
        private TextView normalNumText;
        private TextView maxNumText;
        private LinearLayout firstLayout;
        private ImageView nobleIcon;
        private UserAvatarFrameView avatarFrame;

        /**
         * Created with the no-argument Handler constructor, so both handlers post to the Looper of
         * the thread that builds the holder.
         */
        public Handler effectHandler = new Handler();
        public Handler waveHandler = new Handler();

        public MicroHolder(View view) {
            super(view);
            seatNumText = view.findViewById(R.id.tv_seat_num);
            ownerIcon = view.findViewById(R.id.iv_room_owner);
            nameText = view.findViewById(R.id.tv_micro_name);
            tipIcon = view.findViewById(R.id.iv_micro_tip);
            waveView = view.findViewById(R.id.iv_wave_2);
            // 礼物动画
            giftSvga = view.findViewById(R.id.svgaImageView);
            effectImage = view.findViewById(R.id.camdyImageView);
            triggerLayout = view.findViewById(R.id.ll_tigger);
            triggerIcon1 = view.findViewById(R.id.iv_tigger_1);
            triggerIcon2 = view.findViewById(R.id.iv_tigger_2);
            triggerIcon3 = view.findViewById(R.id.iv_tigger_3);
            rankView = view.findViewById(R.id.rank_micro);
            normalLayout = view.findViewById(R.id.ll_micro_normal_layout);
            firstLayout = view.findViewById(R.id.ll_micro_first_layout);

            normalNumText = view.findViewById(R.id.tv_cal_normal_num);
            maxNumText = view.findViewById(R.id.tv_cal_max_num);

            nobleIcon = view.findViewById(R.id.micro_item_noble_icon);
            avatarFrame = view.findViewById(R.id.user_avatar_frame);

        }

        /**
         * A seat counts as occupied only when it has a userInfo with a non-empty userId; a status
         * value alone is not enough.
         */
        private boolean hasUser(MicroBean item) {
            return item.userInfo != null && !TextUtils.isEmpty(item.userInfo.userId);
        }

        /**
         * True when this seat's points are positive and no seat in the adapter data has strictly
         * more. Ties all win: with points 5, 5 and 3, both seats holding 5 get the first-place
         * layout. A seat with 0 or negative points never does, even when every seat is at 0.
         */
        private boolean hasMaxGiftPoints(MicroBean item) {
            List<MicroBean> data = getData();
            int userPoints = item.giftPoints;
            if (userPoints <= 0) {
                return false;
            }
            boolean result = true;
            for (MicroBean micro : data) {
                if (micro.giftPoints > userPoints) {
                    result = false;
                }
            }
            return result;
        }

        /**
         * Seat numbers are one-based: orderNo 0 shows "1" and gives the fallback name "No.1".
         * Because holders are recycled across seats, every view touched here is set again on each
         * bind rather than only when a value changes.
         */
        public void bind(MicroBean item) {
            String orderNo = String.valueOf(item.orderNo + 1);
            String name = "No." + orderNo;
            seatNumText.setText(String.valueOf(item.orderNo + 1));
            tipIcon.setVisibility(item.isMute() ? View.VISIBLE : View.GONE);
            // Frame and noble icon are reset first; only the occupied-seat branch below turns them
            // back on, so an empty or locked seat never keeps a previous user's frame or badge.
            avatarFrame.setFrameVisible(false);
            nobleIcon.setVisibility(View.GONE);
            // Role 3 gets its own number background; every other role value shares the default
            // one.
            if (item.role == 3 ){
                seatNumText.setBackgroundResource(R.drawable.shape_4r_fe00dc);
            }else {
                seatNumText.setBackgroundResource(R.drawable.shape_4r_034ef9);
            }
            // The fans background flag comes from the room, not the seat, so every seat in one
            // room picks the same background variant.
            if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()){
                avatarFrame.setAvatarBackGround(R.drawable._room_micro_itemfans_bg);
            }else {
                avatarFrame.setAvatarBackGround(R.drawable._room_micro_item_bg);
            }

            if (item.status == 1) {
                seatNumText.setVisibility(View.VISIBLE);
                ownerIcon.setVisibility(View.GONE);
            } else {
                seatNumText.setVisibility(View.GONE);
                ownerIcon.setVisibility(View.GONE);
            }
            // On a status-1 seat, identification 2 or 3 replaces the seat number with a flag icon:
            // 2 selects the owner flag and 3 the manager flag.
            if (item.status == 1 && ownerIcon != null && item.userInfo != null && (item.userInfo.identification == 2 || item.userInfo.identification == 3)) {
                seatNumText.setVisibility(View.GONE);
                ownerIcon.setVisibility(View.VISIBLE);
                if (item.userInfo.identification == 2) {
                    ownerIcon.setImageResource(R.drawable.iv_owener_flag);
                } else if (item.userInfo.identification == 3) {
                    ownerIcon.setImageResource(R.drawable.iv_manager_flag);
                }
            }
            // Applied after the status checks, so in a live room the seat number stays hidden
            // whatever the status or identification.
            if (isLiveroom){
                seatNumText.setVisibility(View.GONE);
            }
            switch (item.status) {
                case MicroBean.STATUS_DEFAULT:
                    rankView.setVisibility(View.GONE);
                    if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()){
                        avatarFrame.setAvatarImageResource(R.drawable._room_micro_fans_add);
                    }else {
                        avatarFrame.setAvatarImageResource(R.drawable._room_micro_add);
                    }
                    break;
                case MicroBean.STATUS_AT_THE_SEAT: {
                    MemberBean userInfo = item.userInfo;
                    if (userInfo != null) {
                        avatarFrame.setUserAvatar(userInfo.avatarUrl,userInfo.gender);
                        // The name falls back to "No.N" when userName is null, empty or the
                        // literal text "null".
                        if (userInfo.userName != null && !TextUtils.equals("", userInfo.userName) && !TextUtils.equals("null", userInfo.userName)) {
                            name = userInfo.userName;
                        }
                        rankView.setRoomRank(RoomManager.getInstance().getRoomData().getRankDataByUserId(userInfo.userId));
                        NobleUtils.setNobleIconVisibility(nobleIcon,userInfo.nobleLevel);
                    } else {
                        avatarFrame.setAvatarImageResource(0);
                    }
                    // Only the first prop detail is used for the avatar frame; any further entries
                    // are ignored.
                    List<PropDetailBean> effects = item.propDetails;
                    if (effects != null && effects.size() > 0) {
                        avatarFrame.setUserFrame(item.propDetails.get(0).propEffect);
                    }
                    break;
                }
                case MicroBean.STATUS_LOCK:
                    rankView.setVisibility(View.GONE);
                    if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()){
                        avatarFrame.setAvatarImageResource(R.drawable._room_micro_lock_fans);
                    }else {
                        avatarFrame.setAvatarImageResource(R.drawable._room_micro_lock);
                    }
                    tipIcon.setVisibility(View.GONE);
                    break;
                default:
                    rankView.setVisibility(View.GONE);
                    break;
            }
            nameText.setText(name);
            // The gift-point counter shows only while AppActivityManager's counterState is 1, and
            // only on seats that pass hasUser. The leader gets firstLayout and everyone else
            // normalLayout, so at most one of the two is visible.
            if (AppActivityManager.getInstance().counterState == 1){
                if (hasUser(item)) {
                    if (hasMaxGiftPoints(item)) {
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
            }else {
                normalLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Pending wave hides are dropped first, so speaking again before the 2170 ms timer ends
         * restarts the full display window instead of being cut short by the older hide.
         */
        public void playSpeakAnimation() {
            waveHandler.removeCallbacksAndMessages(null);
            waveView.setVisibility(View.VISIBLE);
            waveView.stopAnimation();
            SvgaHelper.playByName(mContext, "room_speak_all.svga", waveView);
            waveHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waveView.setVisibility(View.GONE);
                    waveView.stopAnimation(true);
                }
            }, 2170);
        }

        /**
         * Removes every pending runnable on both handlers, including scheduled result faces and
         * chat sends from playGiftEffect.
         */
        public void clearHandlers() {
            if (effectHandler != null) {
                effectHandler.removeCallbacksAndMessages(null);
            }
            if (waveHandler != null) {
                waveHandler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Chooses the effect by extend type: 4 plays an SVGA, 5, 6 and 10 load an effect and
         * reveal a result after 2500 ms, and msg type 2600 is checked only when none of those
         * extend types match. For a result, the face stays 2300 ms more, so the whole effect lasts
         * about 4800 ms.
         */
        public void playGiftEffect(final ChatResMessage resMessage) {
            if (resMessage.getExtendType() == 4) {
                giftSvga.setVisibility(View.VISIBLE);
                effectImage.setVisibility(View.GONE);
                giftSvga.stopAnimation();
                SvgaHelper.playEffect(mContext, resMessage.getEffect(), giftSvga);

                // The SVGA effect is hidden after 2500 ms. An earlier pending hide is dropped first,
                // so it cannot hide a later effect.
                effectHandler.removeCallbacksAndMessages(giftSvga);
                // Posting with giftSvga as the token is what lets the token-based removal above
                // match this runnable; the untokened runnables of the other branches are not
                // affected by it.
                effectHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        giftSvga.setVisibility(View.GONE);
                    }
                }, giftSvga, SystemClock.uptimeMillis() + 2500);

            } else if (resMessage.getExtendType() == 5) {
                giftSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                loadEffect(resMessage.getEffect(), effectImage);
                effectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final String result = resMessage.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            effectHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    effectImage.setVisibility(View.GONE);
                                    triggerLayout.setVisibility(View.GONE);
                                }
                            }, 2300);
                            // At least three characters are needed, and only the first three are
                            // read. Each digit indexes tigerFaces directly: result "372" shows
                            // faces 3, 7 and 2. A non-digit character throws inside the try and
                            // leaves the trigger row hidden.
                            if (result.length() > 2) {
                                try {
                                    int tigerIndex1 = Integer.parseInt(result.substring(0, 1));
                                    int tigerIndex2 = Integer.parseInt(result.substring(1, 2));
                                    int tigerIndex3 = Integer.parseInt(result.substring(2, 3));
                                    triggerLayout.setVisibility(View.VISIBLE);

                                    ImageLoader.loadResource(triggerIcon1, tigerFaces[tigerIndex1]);
                                    ImageLoader.loadResource(triggerIcon2, tigerFaces[tigerIndex2]);
                                    ImageLoader.loadResource(triggerIcon3, tigerFaces[tigerIndex3]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Runs even when the result is empty, so the chat send gets that empty or
                        // null content; sendChatMessage itself drops it for everyone but the
                        // effect's own sender.
                        sendChatMessage(resMessage, resMessage.getResult(), 2500);

                    }
                }, 2500);
            } else if (resMessage.getExtendType() == 6) {
                giftSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                loadEffect(resMessage.getEffect(), effectImage);
                effectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String result = resMessage.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            effectHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    effectImage.setVisibility(View.GONE);
                                }
                            }, 2300);
                            try {
                                // Results are one-based dice values: "4" shows diceFaces[3]. A
                                // number outside 1 to 6 leaves the animated effect in place
                                // instead of a face.
                                int index = Integer.parseInt(result);
                                if (index >= 1 && index <= diceFaces.length) {
                                    EffectRenderer.loadResourceInto(diceFaces[index - 1], effectImage);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                        sendChatMessage(resMessage, result, 2500);
                    }
                }, 2500);
            } else if (resMessage.getExtendType() == 10) {
                giftSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                loadEffect(resMessage.getEffect(), effectImage);
                effectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = resMessage.getResult();
                            if (!TextUtils.isEmpty(result)) {
                                effectHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        effectImage.setVisibility(View.GONE);
                                    }
                                }, 2300);
                                // One-based like the dice result: "2" selects rpsFaces[1]. A parse
                                // failure or bad index is caught by the outer try, which then
                                // skips the chat send as well.
                                int index = Integer.parseInt(result);
                                EffectRenderer.loadResourceInto(rpsFaces[index - 1], effectImage);

                            }
                            sendChatMessage(resMessage, result, 2510);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2500);
            } else if (resMessage.getMsgType() == 2600) {
                giftSvga.setVisibility(View.GONE);
                effectImage.setVisibility(View.VISIBLE);
                Logger.D(TAG, "startPlay: ");
                loadEffect(resMessage.getEffect(), effectImage);
                effectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectImage.setVisibility(View.GONE);
                    }
                }, 2500);
            }

        }


        /**
         * Goes through EffectRenderer with this holder's context; the url is passed on as given.
         */
        private void loadEffect(String url, CamdyImageView effectImage) {
            EffectRenderer.loadUrlIntoView(mContext, url, effectImage);
        }


        /**
         * Index i holds the face for dice value i + 1, so valid results run from 1 to 6.
         */
        private int[] diceFaces = new int[]{
                R.drawable.ic_shaizi_1,
                R.drawable.ic_shaizi_2,
                R.drawable.ic_shaizi_3,
                R.drawable.ic_shaizi_4,
                R.drawable.ic_shaizi_5,
                R.drawable.ic_shaizi_6,
        };

        /**
         * Indexed by a single digit, 0 to 9, with no offset.
         */
        private int[] tigerFaces = new int[]{
                R.drawable.ic_tiger_0,
                R.drawable.ic_tiger_1,
                R.drawable.ic_tiger_2,
                R.drawable.ic_tiger_3,
                R.drawable.ic_tiger_4,
                R.drawable.ic_tiger_5,
                R.drawable.ic_tiger_6,
                R.drawable.ic_tiger_7,
                R.drawable.ic_tiger_8,
                R.drawable.ic_tiger_9,

        };

        /**
         * Index i holds the face for result i + 1, so valid results run from 1 to 3.
         */
        private int[] rpsFaces = new int[]{
                R.drawable.ic_caiquan_1,
                R.drawable.ic_caiquan_2,
                R.drawable.ic_caiquan_3
        };


        /**
         * msgType is the chat type of the outgoing message: 2500 for types 5 and 6, 2510 for type
         * 10. The message takes its profile fields from the locally registered user and its room
         * from RoomManager.
         */
        private void sendChatMessage(ChatResMessage msgSmileEvent, final String content, int msgType) {
            Context context = mContext;
            UserInfoBean dto = UserInfoUtils2.getRegisterBean(context).userInfo;
            // Only the device whose user sent the effect announces the result, so other seats that
            // play the same effect do not post duplicates.
            if (msgSmileEvent.getUid() != dto.id) { // 不是自己发的，不发消息
                return;
            }

            RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
            RoomChatCommentAo request = new RoomChatCommentAo();
            ChatResMessage resMessage = new ChatResMessage(1);
            resMessage.setMsgType(msgType);
            resMessage.setUserName(dto.nickname);
            resMessage.setNickName(dto.nickname);
            resMessage.setUserId(dto.userId);
            resMessage.setAvater(dto.headImg);
            resMessage.setAge(dto.getAge());
            resMessage.setGenderFlag(dto.sex);

            resMessage.setUid(dto.id);
            resMessage.setRoomId(roomAo.roomId);

            resMessage.setSenderAppId(dto.appId);
            resMessage.setSenderUserId(dto.userId);
            resMessage.setStarResource(dto.getStarResource());
            resMessage.setUserGrade(dto.level);

            resMessage.setContent(content);
            // The newUser flag takes the global reconnecting state, not any field of the user.
            resMessage.newUser = RuntimeState.isReconnecting;
            resMessage.badges = JsonUtils.parseList(UserInfoUtils2.getBadges(), ChatResMessage.BadgeMsgBean.class);

            resMessage.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());



            // The server copy differs from the posted message only in asy, set to 0 below. The
            // full copy is serialized into request.msg, so roomId and userId also travel as
            // separate request fields.
            ChatResMessage copy = DeepCopyUtil.copy(resMessage);

            copy.asy = 0;
            org.greenrobot.eventbus.EventBus.getDefault().post(resMessage);                      //先发布消息，然后通过msg字段发送内容
            request.msg = new Gson().toJson(copy);

            request.roomId = roomAo.roomId;
            request.userId = dto.userId;
            ChatCommentSender sender = new ChatCommentSender();
            // Only onSuccess is overridden, and it does nothing; no code here reacts to the
            // outcome of the send.
            sender.sendComment(request, new RetrofitCallback<Map>() {

                @Override
                public void onSuccess(Map map) {

                }

            });

        }


    }

    /**
     * Item ids are seat positions, so an id follows the slot, not the user sitting in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
