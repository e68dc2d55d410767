/*
 * Receives decoded room socket messages and routes each one, by its Java class, to callbacks that
 * usually republish it or a derived chat line on the default EventBus. The constructor fills one
 * class-to-callback map, and getReceivers hands the stored list for a message class to the caller
 * that dispatches incoming messages. Most handlers first compare the message's room id with the
 * room held by RoomManager and drop mismatches. Handlers that show dialogs or need a live screen
 * move to the UI thread through ThreadUtils and check the activity reported by ActivityTracker.
 * The handlers share mutable state: RoomManager's room data, RuntimeState, the saved register info
 * and SharedPreferences flags.
 */
package app.room.service;

import android.app.Activity;
import android.text.TextUtils;

import com.app.activitylib.AppActivityManager;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.message.pojo.AITalkMsg;
import com.belrivex.tami.message.pojo.AlreadyBecomeFanMsg;
import com.belrivex.tami.message.pojo.AnchorGetBeansMessage;
import com.belrivex.tami.message.pojo.AnchorHonorExpChange;
import com.belrivex.tami.message.pojo.AnnouncementMessage;
import com.belrivex.tami.message.pojo.BanCanceled;
import com.belrivex.tami.message.pojo.BossPriceChange;
import com.belrivex.tami.message.pojo.BoxLevleMessage;
import com.belrivex.tami.message.pojo.BoxResultDetailMsg;
import com.belrivex.tami.message.pojo.CalLowestEvent;
import com.belrivex.tami.message.pojo.CalPointsMessage;
import com.belrivex.tami.message.pojo.ChangeRoomNum;
import com.belrivex.tami.message.pojo.ChangeSeatLimitTypeMsg;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.CleanChatMsg;
import com.belrivex.tami.message.pojo.CloseMic;
import com.belrivex.tami.message.pojo.ComFloatBean;
import com.belrivex.tami.message.pojo.ComFlostBeanExtraInfoBean;
import com.belrivex.tami.message.pojo.CpHomeUnlockMessage;
import com.belrivex.tami.message.pojo.CreateRoomLevelMsg;
import com.belrivex.tami.message.pojo.EmbraceWheat;
import com.belrivex.tami.message.pojo.EnterRoom;
import com.belrivex.tami.message.pojo.ExitRoom;
import com.belrivex.tami.message.pojo.FanUpdateMsg;
import com.belrivex.tami.message.pojo.GamePKEndMsg;
import com.belrivex.tami.message.pojo.GamePKStartMsg;
import com.belrivex.tami.message.pojo.GameResultMessage;
import com.belrivex.tami.message.pojo.GetBeansMessage;
import com.belrivex.tami.message.pojo.GiftLuckWinMessage;
import com.belrivex.tami.message.pojo.GiftMessage;
import com.belrivex.tami.message.pojo.GuideFlowMessage;
import com.belrivex.tami.message.pojo.GuidePkMsg;
import com.belrivex.tami.message.pojo.GuideSendGiftMessage;
import com.belrivex.tami.message.pojo.KickedRoom;
import com.belrivex.tami.message.pojo.KickedRoomOther;
import com.belrivex.tami.message.pojo.LeftWheat;
import com.belrivex.tami.message.pojo.LeftWheatByAnchor;
import com.belrivex.tami.message.pojo.LockedWheat;
import com.belrivex.tami.message.pojo.LockedWheatCancel;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.LuckyCoinsResult;
import com.belrivex.tami.message.pojo.LudoMatchBean;
import com.belrivex.tami.message.pojo.MicSortListChanged;
import com.belrivex.tami.message.pojo.OnWheat;
import com.belrivex.tami.message.pojo.PickAnchorMsg;
import com.belrivex.tami.message.pojo.PickEndMsg;
import com.belrivex.tami.message.pojo.PickStartMsg;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.belrivex.tami.message.pojo.PublicMsg;
import com.belrivex.tami.message.pojo.RechargeReward;
import com.belrivex.tami.message.pojo.RoomOnwerCallMsg;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.belrivex.tami.message.pojo.Room_PK_who_openMsg;
import com.belrivex.tami.message.pojo.Room_SystemMsg;
import com.belrivex.tami.message.pojo.SwitchCaLMessage;
import com.belrivex.tami.message.pojo.SystemMessage;
import com.belrivex.tami.message.pojo.TakeMicModeChangeMsg;
import com.belrivex.tami.message.pojo.TextTagMsg;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.pojo.TopSupportChangeMsg;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.belrivex.tami.message.pojo.TopicMessage;
import com.belrivex.tami.message.pojo.TopicPushInfo;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.belrivex.tami.message.pojo.UserInfoChange;
import com.belrivex.tami.message.pojo.UserLevelChanged;
import com.belrivex.tami.message.pojo.UserListChanged;
import com.belrivex.tami.message.pojo.UserScoreChanged;
import com.belrivex.tami.message.pojo.WishGiftMsg;
import com.belrivex.tami.message.protocol.ApplyQueueRefreshMsg;
import com.belrivex.tami.message.protocol.NewApplyMsg;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.rook_pk.PkEndDialog;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MicroBean;

import app.activity.ActivityTracker;
import app.activity.lucky.LuckyTaskUtils;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.dialog2.RoomInviteDialog;
import app.event.ValueCallback;
import app.game.GamePkEvent;
import app.prefs.PrefKeys;
import app.room.config.UserRegisterSaver;
import app.room.caltedex.CalteDexManager;
import app.room.util.R;
import app.service.ServiceLocator;
import app.socket.provider.Provider;
import app.common.SpUtils;
import app.store.reward.RewardDialog;
import app.ui.pk.PkMessageFormatter;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomSocketReceiver implements Provider {
    /**
     * Message class to callback list. It is filled only by the register methods the constructor
     * calls, and read by getReceivers. The types are raw, so nothing here checks that a callback
     * registered under a class actually receives instances of that class; the dispatcher must keep
     * that pairing.
     */
    private Map<Class, List<ValueCallback>> handlers;
    /**
     * Log tag returned by getTag and used by the debug and info log calls throughout the handlers.
     */
    private static String TAG = "SocketReceiver";

    /**
     * Registers every handler up front, so getReceivers can answer as soon as construction
     * finishes. HashMap.put replaces any earlier entry, so if a class were registered twice only
     * the later list would survive. Registration order has no other effect.
     */
    public RoomSocketReceiver() {
        handlers = new HashMap<>();
        registerMicStateMessages();
        registerLockedWheatMessages();
        registerWheatMessages();
        registerAnchorWheatMessages();
        // Seat order and user list updates are forwarded unchanged. Subscribers, not this class,
        // apply them to room state.
        handlers.put(MicSortListChanged.class, toHandlerList(new ValueCallback<MicSortListChanged>() {
            @Override
            public void onValue(MicSortListChanged micSortListChanged) {
                EventBus.getDefault().post(micSortListChanged);
            }
        }));
        handlers.put(UserListChanged.class, toHandlerList(new ValueCallback<UserListChanged>() {
            @Override
            public void onValue(UserListChanged userListChanged) {
                EventBus.getDefault().post(userListChanged);
            }
        }));
        registerRoomEnterExitMessages();
        registerChatMessages();
        registerGiftMessage();
        registerGiftLuckWinMessage();
        registerUserScoreLevelMessages();
        registerGameInfoMessages();
        registerUserInfoChangeMessage();
        registerTopicPushMessage();
        registerThemePushMessage();
        registerBoxLevelMessage();
        registerCleanChatMessage();
        registerPublicMessage();
        registerPkInfoMessage();
        registerRoomModeMessages();
        registerCalPointsMessages();
        registerCpHomeUnlockMessage();
        registerLudoMatchMessage();
        registerFloatMessage();
        registerInviteRoomMessage();
        registerNewApplyMessage();
        registerPickEndMessages();
        registerPickGiftMessage();
        registerBoxResultMessage();
        registerPkRoomMessages();
        registerSeatLimitMessage();
        registerWishTextTagMessages();
        registerTopSupportMessage();
        registerGuidePkMessage();
        registerFanMessages();
        registerAiTalkMessage();
        registerAnchorGetBeansMessage();
        registerGamePkMessages();
        registerRechargeReward();
        registerMiscMessages();
    }

    private void registerGiftLuckWinMessage(){
        handlers.put(GiftLuckWinMessage.class, toHandlerList(new ValueCallback<GiftLuckWinMessage>() {
            @Override
            public void onValue(GiftLuckWinMessage giftLuckWinMessage) {
            }
        }));
    }

    /**
     * Gift messages for the current room branch on message type. Types 2400 and 2411 are posted
     * raw. Type 2406 is posted raw and also as a chat line. Type 2412 produces only a chat line.
     * Any other type is ignored.
     */
    private void registerGiftMessage() {
        handlers.put(GiftMessage.class, toHandlerList(new ValueCallback<GiftMessage>() {
            @Override
            public void onValue(GiftMessage giftMessage) {
                RoomData roomData = RoomManager.getInstance().getRoomData();
                // Drops the gift when there is no room data or the room ids differ.
                // TextUtils.equals treats two null ids as equal, so a null room id on both sides
                // still passes.
                if (roomData == null || !TextUtils.equals(roomData.getRoomBean().roomId, giftMessage.getRoomId())) {
                    return;
                }
                // Example: type 2400 with goods type "22" returns before anything is posted. Type
                // 2400 with another goods type is posted and then feeds the effect accumulation
                // below. Type 2411 is posted and then stops at the next check.
                if (giftMessage.getMsgType() == 2400 || giftMessage.getMsgType() == 2411) {
                    if (giftMessage.getMsgType() == 2400) {
                        if (TextUtils.equals("22", giftMessage.getGoodsType())) {
                            return;
                        }
                    }
                    // 普通礼物消息
                    EventBus.getDefault().post(giftMessage);
                    // Only type 2400 goes on to update the effect totals; 2411 ends here after the
                    // raw post.
                    if (giftMessage.getMsgType() == 2411) {
                        return;
                    }
                    // Builds the third part of the effect key from the send type. "2" uses the
                    // receiver's nickname. "1" uses the localized all-on-mic label. Any other
                    // value, including null, uses the all-in-room label.
                    String posName;
                    if ("2".equals(giftMessage.getSendType())) {
                        posName = giftMessage.getReceiverNickName();
                    } else if ("1".equals(giftMessage.getSendType())) {
                        posName = AppContext.getContext().getString(R.string.str_all_on_mic);
                    } else {
                        posName = AppContext.getContext().getString(R.string.str_all_in_the_room);
                    }
                    // Example: sender "101", goods "7" and send type "2" to receiver "Ann" give
                    // the key "101_7_Ann". The entry must already exist in
                    // RuntimeState.effectInfoMap; this handler only adds to existing entries and
                    // never creates one.
                    String key = giftMessage.getSenderUserId() + "_" + giftMessage.getGoodsId() + "_" + posName;
                    if (RuntimeState.effectInfoMap.containsKey(key)) {
                        // Adds this gift's total rebate to the running value of the matching
                        // effect entry, so repeated gifts under the same key accumulate.
                        RuntimeState.effectInfoMap.get(key).v += giftMessage.getTotalRebate();
                    }
                } else if (giftMessage.getMsgType() == 2406) {
                    EventBus.getDefault().post(giftMessage);
                    sendGiftChatMessage(giftMessage);
                } else if (giftMessage.getMsgType() == 2412) {
                    sendGiftChatMessageWithType(giftMessage, 2412);
                }
            }

            private void handleGiftReceivers(GiftMessage giftMessage) {
                if (giftMessage == null || giftMessage.getReceiverNameList() == null)
                    return;
                for (String receiver : giftMessage.getReceiverNameList()) {
                }
            }
        }));
    }

    /**
     * Turns a gift into a chat line of type 2406 and posts it, then records the gift-received
     * analytics event. A gift with showOnScreen false produces neither the line nor the event.
     */
    private void sendGiftChatMessage(GiftMessage giftMessage) {
        if (!giftMessage.showOnScreen) {
            return;
        }
        ChatResMessage chat = new ChatResMessage();
        chat.setMsgType(2406);
        chat.setRoomId(giftMessage.getRoomId());
        chat.setAvater(giftMessage.getSenderHeadImg());
        chat.setSenderUserId(giftMessage.getSenderUserId());
        chat.setSenderAppId(giftMessage.getSenderAppId());
        // Both the user id and the sender user id are the gift sender, so the chat row shows the
        // sender as its author.
        chat.setUserId(giftMessage.getSenderUserId());
        chat.setUserName(giftMessage.getSenderNickName());
        chat.setGenderFlag(giftMessage.getGenderFlag());
        chat.setAge(giftMessage.getAge());
        chat.setIdentification(giftMessage.getIdentification());
        chat.setStarResource(giftMessage.getStarResource());
        chat.setSendGiftSerialNum(giftMessage.getSendGiftSerialNum());
        chat.setSendType(giftMessage.getSendType());
        chat.setReceiverNickName(giftMessage.getReceiverNickName());
        chat.setGoodsNum(giftMessage.getGoodsNum());
        chat.setGoodsImgUrl(giftMessage.getGoodsImgUrl());
        chat.setTotalReward(giftMessage.getTotalReward());
        // The rebate is numeric on the gift but stored as text on the chat message, hence the
        // String.valueOf conversion.
        chat.setTotalRebate(String.valueOf(giftMessage.getTotalRebate()));
        chat.setTotalScore(giftMessage.getTotalScore());
        chat.setUserMark(giftMessage.getUserMark());
        chat.setTotalBlindBoxNum(giftMessage.totalBlindBoxNum);
        // Field assignment, so the chat message and the gift refer to the same everyone list
        // object.
        chat.everyoneList = giftMessage.everyoneList;
        chat.setNobleLevel(giftMessage.getNobleLevel());
        chat.setBubbleUrl(giftMessage.bubbleNinePatch);
        chat.setUserGrade(giftMessage.userGrade);
        chat.charmLevel = giftMessage.charmLevel;
        chat.anchor = giftMessage.anchor;
        chat.newUser = giftMessage.newUser;
        chat.badges = giftMessage.badges;
        chat.newCharge = giftMessage.newCharge;
        chat.fansLevel = giftMessage.fansLevel;
        chat.fansTitle = giftMessage.fansTitle;
        EventBus.getDefault().post(chat);
        trackGiftReceived();
    }

    /**
     * Posts a one-time chat guide of type 3002005 carrying the beans received. It is skipped when
     * either preference flag is already true. Afterwards it sets giftGetBeanGuide_Show, so later
     * bean messages stop at the second check. Only GetBeansMessage with beans above zero reaches
     * this method.
     */
    private void showBeansMessage(GetBeansMessage getBeansMessage) {
        boolean isDisplaySucceed = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.giftGetBeanGuideFromService, false);
        if (isDisplaySucceed) return;
        boolean vibyJoinGuide = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.giftGetBeanGuide_Show, false);
        if (vibyJoinGuide) return;

        ChatResMessage chatResMessage = new ChatResMessage();
        chatResMessage.setMsgType(3002005);
        chatResMessage.setRoomId(getBeansMessage.roomId);
        chatResMessage.getBeanFromOthter = getBeansMessage.beans;
        EventBus.getDefault().post(chatResMessage);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.giftGetBeanGuide_Show, true);
    }

    /**
     * Same conversion as sendGiftChatMessage, but the chat type comes from the caller (only 2412
     * in this class). It also copies mystery gift rewards. It does not copy the blind box count or
     * the everyone list.
     */
    private void sendGiftChatMessageWithType(GiftMessage giftMessage, int msgType) {
        if (!giftMessage.showOnScreen) {
            return;
        }
        ChatResMessage chat = new ChatResMessage();
        chat.setMsgType(msgType);
        chat.setRoomId(giftMessage.getRoomId());
        chat.setAvater(giftMessage.getSenderHeadImg());
        chat.setSenderUserId(giftMessage.getSenderUserId());
        chat.setSenderAppId(giftMessage.getSenderAppId());
        chat.setUserId(giftMessage.getSenderUserId());
        chat.setUserName(giftMessage.getSenderNickName());
        chat.setGenderFlag(giftMessage.getGenderFlag());
        chat.setAge(giftMessage.getAge());
        chat.setIdentification(giftMessage.getIdentification());
        chat.setStarResource(giftMessage.getStarResource());
        chat.setSendGiftSerialNum(giftMessage.getSendGiftSerialNum());
        chat.setSendType(giftMessage.getSendType());
        chat.setReceiverNickName(giftMessage.getReceiverNickName());
        chat.setGoodsNum(giftMessage.getGoodsNum());
        chat.setGoodsImgUrl(giftMessage.getGoodsImgUrl());
        chat.setTotalReward(giftMessage.getTotalReward());
        chat.setTotalRebate(String.valueOf(giftMessage.getTotalRebate()));
        chat.setTotalScore(giftMessage.getTotalScore());
        chat.setUserMark(giftMessage.getUserMark());
        chat.setUserMark(giftMessage.getUserMark());
        chat.setNobleLevel(giftMessage.getNobleLevel());
        chat.setBubbleUrl(giftMessage.bubbleNinePatch);
        List<GiftMessage.MysteryGiftRewards> mysteryGiftRewards = giftMessage.mysteryGiftRewards;

        // Copies the mystery reward list only when the gift has one, so a gift without rewards
        // leaves the chat message's own default untouched.
        if (null != mysteryGiftRewards) {
            chat.mMysteryGiftRewards = mysteryGiftRewards;
        }
        chat.setUserGrade(giftMessage.userGrade);
        chat.charmLevel = giftMessage.charmLevel;
        chat.anchor = giftMessage.anchor;
        chat.newUser = giftMessage.newUser;
        chat.badges = giftMessage.badges;
        chat.newCharge = giftMessage.newCharge;
        chat.fansLevel = giftMessage.fansLevel;
        chat.fansTitle = giftMessage.fansTitle;
        EventBus.getDefault().post(chat);
        trackGiftReceived();
    }

    /**
     * Runs on the UI thread because it may show a dialog. The invite is ignored without a room id,
     * with no current activity, while LiveActivity is in front, when already in the invited room,
     * or when the activity is finishing or destroyed.
     */
    private void registerInviteRoomMessage() {
        handlers.put(InviteRoomMsg.class, toHandlerList(new ValueCallback<InviteRoomMsg>() {
            @Override
            public void onValue(InviteRoomMsg inviteRoomMsg) {
                // The callback may run off the main thread, so the checks and the dialog are
                // posted to the UI thread. The null check is inside the runnable, so even a null
                // message schedules a runnable that does nothing.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (inviteRoomMsg == null || inviteRoomMsg.roomId == null) {
                            return;
                        }
                        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                        if (currentActivity == null) {
                            return;
                        }
                        // Compares by simple class name only, so an activity class called
                        // LiveActivity in any package matches.
                        if (TextUtils.equals("LiveActivity", currentActivity.getClass().getSimpleName())) {
                            return;
                        }
                        String currentRoomId = RoomManager.getInstance().getCurrentRoomId();
                        if (TextUtils.equals(inviteRoomMsg.roomId, currentRoomId)) {
                            return;
                        }

                        if (!currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                            RoomInviteDialog roomInviteDialog = new RoomInviteDialog(currentActivity, inviteRoomMsg);
                            roomInviteDialog.show();
                        }
                    }
                });

            }
        }));
    }

    /**
     * Ludo match data is posted first and logged afterwards with its toString output.
     */
    private void registerLudoMatchMessage() {
        handlers.put(LudoMatchBean.class, toHandlerList(new ValueCallback<LudoMatchBean>() {
            @Override
            public void onValue(LudoMatchBean ludoMatchBean) {
                EventBus.getDefault().post(ludoMatchBean);
                Logger.d(getTag(), "onMessageReceived: ludoMatchBean = " + ludoMatchBean.toString());
            }
        }));
    }

    /**
     * Seat changes made by the anchor, such as removing or placing a user, are logged at debug
     * level and forwarded unchanged.
     */
    private void registerAnchorWheatMessages() {
        handlers.put(LeftWheatByAnchor.class, toHandlerList(new ValueCallback<LeftWheatByAnchor>() {
            @Override
            public void onValue(LeftWheatByAnchor leftWheatByAnchor) {
                Logger.d(getTag(), "LeftWheatByAnchor: " + leftWheatByAnchor.toString());
                EventBus.getDefault().post(leftWheatByAnchor);
            }
        }));
        handlers.put(EmbraceWheat.class, toHandlerList(new ValueCallback<EmbraceWheat>() {
            @Override
            public void onValue(EmbraceWheat embraceWheat) {
                Logger.d(getTag(), "EmbraceWheat: " + embraceWheat.toString());
                EventBus.getDefault().post(embraceWheat);
            }
        }));
    }

    /**
     * Seat lock and unlock messages are logged and posted as they are; this class keeps no lock
     * state of its own.
     */
    private void registerLockedWheatMessages() {
        handlers.put(LockedWheatCancel.class, toHandlerList(new ValueCallback<LockedWheatCancel>() {
            @Override
            public void onValue(LockedWheatCancel lockedWheatCancel) {
                Logger.d(getTag(), "LockedWheatCancel: " + lockedWheatCancel.toString());
                EventBus.getDefault().post(lockedWheatCancel);
            }
        }));
        handlers.put(LockedWheat.class, toHandlerList(new ValueCallback<LockedWheat>() {
            @Override
            public void onValue(LockedWheat lockedWheat) {
                Logger.d(getTag(), "LockedWheat: " + lockedWheat.toString());
                EventBus.getDefault().post(lockedWheat);
            }
        }));
    }

    /**
     * Mic close and ban cancel messages are logged and posted unchanged for seat UI subscribers.
     */
    private void registerMicStateMessages() {
        handlers.put(CloseMic.class, toHandlerList(new ValueCallback<CloseMic>() {
            @Override
            public void onValue(CloseMic closeMic) {
                Logger.d(getTag(), "CloseMic: " + closeMic.toString());
                EventBus.getDefault().post(closeMic);
            }
        }));
        handlers.put(BanCanceled.class, toHandlerList(new ValueCallback<BanCanceled>() {
            @Override
            public void onValue(BanCanceled banCanceled) {
                Logger.d(getTag(), "BanCanceled: " + banCanceled.toString());
                EventBus.getDefault().post(banCanceled);
            }
        }));
    }

    /**
     * A user taking or leaving a seat is logged and forwarded unchanged.
     */
    private void registerWheatMessages() {
        handlers.put(OnWheat.class, toHandlerList(new ValueCallback<OnWheat>() {
            @Override
            public void onValue(OnWheat onWheat) {
                Logger.d(getTag(), "OnWheat: " + onWheat.toString());
                EventBus.getDefault().post(onWheat);
            }
        }));
        handlers.put(LeftWheat.class, toHandlerList(new ValueCallback<LeftWheat>() {
            @Override
            public void onValue(LeftWheat leftWheat) {
                Logger.d(getTag(), "LeftWheat: " + leftWheat.toString());
                EventBus.getDefault().post(leftWheat);
            }
        }));
    }

    /**
     * Every PK info message is posted raw. Types 3107 and 3109 also produce a chat line, built
     * from the create or result text respectively, and both lines carry chat type 3107. Example: a
     * 3109 message yields the raw post plus a 3107 chat line with the result text. Other types
     * yield only the raw post.
     */
    private void registerPkInfoMessage() {
        handlers.put(PkInfoMessage.class, toHandlerList(new ValueCallback<PkInfoMessage>() {
            @Override
            public void onValue(PkInfoMessage pkInfoMessage) {
                EventBus.getDefault().post(pkInfoMessage);
                ChatResMessage chatResMessage = null;
                switch (pkInfoMessage.getMsgType()) {
                    case 3107:
                        chatResMessage = new ChatResMessage();
                        // The chat message takes its room id as a string, so the PK message's room
                        // id is converted with String.valueOf.
                        chatResMessage.setRoomId(String.valueOf(pkInfoMessage.getRoomId()));
                        chatResMessage.setMsgType(3107);
                        chatResMessage.setContent(PkMessageFormatter.buildCreateMessage(pkInfoMessage));
                        break;
                    case 3109:
                        chatResMessage = new ChatResMessage();
                        chatResMessage.setRoomId(String.valueOf(pkInfoMessage.getRoomId()));
                        chatResMessage.setMsgType(3107);
                        chatResMessage.setContent(PkMessageFormatter.buildResultMessage(pkInfoMessage));
                        break;
                }
                if (chatResMessage != null) {
                    EventBus.getDefault().post(chatResMessage);
                }
            }
        }));
    }

    /**
     * Saves the room's new public message state and announces it in chat. A state of 0 posts the
     * opened notice. Any other value, for example 1, posts the disabled notice with the clean flag
     * set. Null messages and a missing room are ignored.
     */
    private void registerPublicMessage() {
        handlers.put(PublicMsg.class, toHandlerList(new ValueCallback<PublicMsg>() {
            @Override
            public void onValue(PublicMsg publicMsg) {
                if (publicMsg != null) {
                    RoomData roomData = RoomManager.getInstance().getRoomData();
                    if (roomData == null) {
                        return;
                    }
                    // The room bean is updated before the chat line is posted, so subscribers that
                    // read messageState while handling that line see the new value.
                    roomData.getRoomBean().messageState = publicMsg.messageState;
                    if (publicMsg.messageState == 0) {
                        ChatResMessage chatResMessage = new ChatResMessage();
                        chatResMessage.setRoomId(String.valueOf(publicMsg.roomId));
                        chatResMessage.setMsgType(9000);
                        chatResMessage.setContent(AppContext.getContext().getString(R.string.str_public_msg_are_opened));
                        EventBus.getDefault().post(chatResMessage);
                    } else {
                        ChatResMessage chatResMessage = new ChatResMessage();
                        chatResMessage.setRoomId(String.valueOf(publicMsg.roomId));
                        chatResMessage.setMsgType(9000);
                        chatResMessage.setContent(AppContext.getContext().getString(R.string.str_public_msg_are_disable));
                        chatResMessage.setClean(true);
                        EventBus.getDefault().post(chatResMessage);
                    }
                }
            }
        }));
    }

    /**
     * Dropped when the current activity is already invalid on arrival, or when the award list is
     * null or empty. The dialog is built 7000 ms later on whichever activity is current when the
     * delay fires, and dropped when none is.
     */
    private void registerRechargeReward() {
        handlers.put(RechargeReward.class, toHandlerList(new ValueCallback<RechargeReward>() {
            @Override
            public void onValue(RechargeReward reward) {
                if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                    return;
                }
                if (reward != null) {
                    List<RechargeReward.Bean> award = reward.award;
                    if (award == null || award.size() == 0) {
                        return;
                    }
                    // The reward captured here is shown seven seconds later. The activity is
                    // looked up again when the delay fires, not at arrival time.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (currentActivity != null) {
                                new RewardDialog(currentActivity, reward).show();
                            }
                        }
                    }, 7 * 1000L);
                }
            }
        }));
    }

    /**
     * 礼物接收打点
     */
    private void trackGiftReceived() {
        // Sends an empty extras map. Both gift-to-chat builders call this after posting their
        // line, so gifts skipped for showOnScreen false are not counted.
        HashMap<String, String> extra = new HashMap<>();
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_receive_gift", extra);
    }

    /**
     * Chat messages pass only when their type is in the ChatResMessage.ss set; others are dropped
     * silently. A passed message that lists the local user in otherPeople also records a mention
     * analytics event tagged with the current room id.
     */
    private void registerChatMessages() {
        handlers.put(ChatResMessage.class, toHandlerList(new ValueCallback<ChatResMessage>() {
            @Override
            public void onValue(ChatResMessage dataBean) {
                StackTraceLogger.logTagged("tags", "SocketReceiver ChatResMessage: " + dataBean.toString());
                if (ChatResMessage.ss.contains(dataBean.getMsgType())) {
                    EventBus.getDefault().post(dataBean);
                    // The local user id comes from the saved register info and is checked against
                    // the otherPeople list with contains, so it must match an entry exactly.
                    if (dataBean.getOtherPeople() != null && dataBean.getOtherPeople().contains(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId)) {
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("roomid", RoomManager.getInstance().getCurrentRoomId());
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_at_people_was", extra);
                    }
                }
            }
        }));
        // Announcements become chat lines of type 2310 that carry the announcement text and room
        // id. Null messages are dropped.
        handlers.put(AnnouncementMessage.class, toHandlerList(new ValueCallback<AnnouncementMessage>() {
            @Override
            public void onValue(AnnouncementMessage dataBean) {
                if (dataBean == null) {
                    return;
                }
                Logger.i(getTag(), "SocketReceiver AnnouncementMessage: " + dataBean.toString());
                ChatResMessage chat = new ChatResMessage();
                chat.setMsgType(2310);
                chat.setContent(dataBean.getAnnouncement());
                chat.setRoomId(dataBean.getRoomId());
                EventBus.getDefault().post(chat);
            }
        }));
        // System messages become chat lines of type -1 with only content and room id set.
        handlers.put(SystemMessage.class, toHandlerList(new ValueCallback<SystemMessage>() {
            @Override
            public void onValue(SystemMessage dataBean) {
                Logger.i(getTag(), "SocketReceiver SystemMessage: " + dataBean.toString());
                ChatResMessage chat = new ChatResMessage();
                chat.setMsgType(-1);
                chat.setContent(dataBean.getContent());
                chat.setRoomId(dataBean.getRoomId());
                EventBus.getDefault().post(chat);
            }
        }));
        // Send-gift guides become chat lines of type 2308. The room user id fills both the user
        // and sender ids, so the guide appears to come from that user.
        handlers.put(GuideSendGiftMessage.class, toHandlerList(new ValueCallback<GuideSendGiftMessage>() {
            @Override
            public void onValue(GuideSendGiftMessage dataBean) {
                Logger.i(getTag(), "SocketReceiver GuideSendGiftMessage: " + dataBean.toString());
                ChatResMessage chat = new ChatResMessage();
                chat.setMsgType(2308);
                chat.setContent(dataBean.getGuideContent());
                chat.setRoomId(dataBean.getRoomId());
                chat.setNickName(dataBean.getNickName());
                chat.setAvater(dataBean.getHeadImg());
                chat.setUserId(dataBean.getRoomUserId());
                chat.setSenderUserId(dataBean.getRoomUserId());
                EventBus.getDefault().post(chat);
            }
        }));
        // Join guides are skipped when the room data's identification is above zero. Otherwise
        // they post a chat line of type 2307 and record a join analytics event with the guide's
        // room id.
        handlers.put(GuideFlowMessage.class, toHandlerList(new ValueCallback<GuideFlowMessage>() {
            @Override
            public void onValue(GuideFlowMessage dataBean) {
                RoomData roomData = RoomManager.getInstance().getRoomData();
                if (roomData.getIdentification() > 0) {
                    return;
                }
                Logger.i(getTag(), "SocketReceiver GuideFlowMessage: " + dataBean.toString());
                ChatResMessage chat = new ChatResMessage();
                chat.setMsgType(2307);
                chat.setContent(dataBean.getGuideContent());
                chat.setRoomId(dataBean.getRoomId());
                chat.setNickName(dataBean.getNickName());
                chat.setAvater(dataBean.getHeadImg());
                chat.setUserId(dataBean.getRoomUserId());
                chat.setSenderUserId(dataBean.getRoomUserId());
                EventBus.getDefault().post(chat);
                HashMap<String, String> extra = new HashMap<>();
                extra.put("roomid", dataBean.getRoomId());
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_join_explore", extra);
            }
        }));
    }

    /**
     * Turns a PK guide for the current room into a synthetic RoomPkInviteMsg with inviteType 999
     * and posts it. All other invite fields keep their defaults, so subscribers must key on the
     * invite type.
     */
    private void registerGuidePkMessage() {
        handlers.put(GuidePkMsg.class, toHandlerList(new ValueCallback<GuidePkMsg>() {
            @Override
            public void onValue(GuidePkMsg dataBean) {
                if (dataBean != null &&
                        TextUtils.equals(dataBean.roomId, RoomManager.getInstance().getCurrentRoomId())) {
                    RoomPkInviteMsg msg = new RoomPkInviteMsg();
                    msg.inviteType = 999;
                    EventBus.getDefault().post(msg);
                }
            }
        }));
    }

    /**
     * Honor experience and boss price changes are posted unchanged.
     */
    private void registerPkRoomMessages() {
        handlers.put(AnchorHonorExpChange.class, toHandlerList(new ValueCallback<AnchorHonorExpChange>() {
            @Override
            public void onValue(AnchorHonorExpChange dataBean) {
                EventBus.getDefault().post(dataBean);
            }
        }));
        handlers.put(BossPriceChange.class, toHandlerList(new ValueCallback<BossPriceChange>() {
            @Override
            public void onValue(BossPriceChange dataBean) {
                EventBus.getDefault().post(dataBean);
            }
        }));

        // Room PK invites are posted only when room data exists, the local user is the room owner
        // and the invite is for the current room. Every other case drops the invite silently.
        handlers.put(RoomPkInviteMsg.class, toHandlerList(new ValueCallback<RoomPkInviteMsg>() {
            @Override
            public void onValue(RoomPkInviteMsg dataBean) {
                if (dataBean != null) {
                    if (RoomManager.getInstance().getRoomData() == null) {
                        return;
                    }
                    if (RoomManager.getInstance().getRoomData().isRoomowner()) {
                        // 只有房主才能收到
                        if (TextUtils.equals(dataBean.roomId, RoomManager.getInstance().getCurrentRoomId())) {
                            EventBus.getDefault().post(dataBean);
                        }
                    }
                }
            }
        }));
        // Stamps the local receive time in milliseconds onto the message before posting, so
        // subscribers can count down from the moment it arrived. Type 2322 also opens the PK end
        // dialog.
        handlers.put(RoomPkInfoMsg.class, toHandlerList(new ValueCallback<RoomPkInfoMsg>() {
            @Override
            public void onValue(RoomPkInfoMsg dataBean) {
                if (dataBean == null) {
                    return;
                }
                dataBean.startLocalTime = System.currentTimeMillis();
                EventBus.getDefault().post(dataBean);
                if (dataBean.msgType == 2322) {
                    showPkEndDialog(dataBean);
                }
            }
        }));
    }

    /**
     * EnterRoom is posted sticky, so a subscriber that registers later still receives the latest
     * one. Exit and kick messages are plain posts, delivered only to current subscribers.
     */
    private void registerRoomEnterExitMessages() {
        handlers.put(EnterRoom.class, toHandlerList(new ValueCallback<EnterRoom>() {
            @Override
            public void onValue(EnterRoom enterRoom) {
                Logger.d(getTag(), "onMessageReceived: enterRoom = " + enterRoom.toString());
                EventBus.getDefault().postSticky(enterRoom);
            }
        }));
        handlers.put(ExitRoom.class, toHandlerList(new ValueCallback<ExitRoom>() {
            @Override
            public void onValue(ExitRoom exitRoom) {
                EventBus.getDefault().post(exitRoom);
            }
        }));
        handlers.put(KickedRoom.class, toHandlerList(new ValueCallback<KickedRoom>() {
            @Override
            public void onValue(KickedRoom kickedRoom) {
                EventBus.getDefault().post(kickedRoom);
            }
        }));
        handlers.put(KickedRoomOther.class, toHandlerList(new ValueCallback<KickedRoomOther>() {
            @Override
            public void onValue(KickedRoomOther kickedRoom) {
                EventBus.getDefault().post(kickedRoom);
            }
        }));
    }

    /**
     * Theme pushes are forwarded unchanged.
     */
    private void registerThemePushMessage() {
        handlers.put(ThemePushInfo.class, toHandlerList(new ValueCallback<ThemePushInfo>() {
            @Override
            public void onValue(ThemePushInfo dataBean) {
                EventBus.getDefault().post(dataBean);
            }
        }));
    }

    /**
     * A top supporter change for the current room becomes an EventBusBaseData keyed
     * topSupportChange with no payload. Subscribers learn only that something changed, not the new
     * values.
     */
    private void registerTopSupportMessage() {
        handlers.put(TopSupportChangeMsg.class, toHandlerList(new ValueCallback<TopSupportChangeMsg>() {
            @Override
            public void onValue(TopSupportChangeMsg dataBean) {
                if (TextUtils.equals(dataBean.roomId, RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                    EventBusBaseData baseData = new EventBusBaseData();
                    baseData.KEY = EventBusBaseData.topSupportChange;
                    EventBus.getDefault().post(baseData);
                }
            }
        }));
    }


    /**
     * Posts two events in order with no room check. First a chat line of type 9000 with the
     * pusher's avatar, name, ids and grade. Then a TopicMessage built from the push type and the
     * topics list.
     */
    private void registerTopicPushMessage() {
        handlers.put(TopicPushInfo.class, toHandlerList(new ValueCallback<TopicPushInfo>() {
            @Override
            public void onValue(TopicPushInfo dataBean) {
                Logger.d(getTag(), "topicPushReceiver: TopicPushInfo= " + dataBean.toString());
                ChatResMessage chat = new ChatResMessage();
                chat.setRoomId(String.valueOf(dataBean.roomId));
                chat.setContent(dataBean.msg);
                chat.setMsgType(9000);
                chat.setAvater(dataBean.avatar);
                chat.setUserName(dataBean.nickname);
                chat.setUserId(dataBean.userId);
                chat.setSenderUserId(dataBean.userId);
                chat.setSenderAppId(dataBean.appId);
                chat.setUserGrade(dataBean.userGrade);
                EventBus.getDefault().post(chat);
                // The topics field is parsed as a JSON array of TopicDetailData, and the result
                // goes to TopicMessage as returned.
                List<TopicDetailData> topicDetailData = JsonUtils.parseList(dataBean.topics, TopicDetailData.class);
                TopicMessage topicMessage = new TopicMessage(dataBean.type, topicDetailData);
                EventBus.getDefault().post(topicMessage);
            }
        }));
    }

    /**
     * The new identification is written both to the room data and to the app-wide user info. Then
     * the plain String "userInfoChange" is posted, so subscribers must listen for String events
     * and compare the text.
     */
    private void registerUserInfoChangeMessage() {
        handlers.put(UserInfoChange.class, toHandlerList(new ValueCallback<UserInfoChange>() {
            @Override
            public void onValue(UserInfoChange dataBean) {
                if (dataBean != null) {
                    RoomManager.getInstance().getRoomData().setIdentification(dataBean.identification);
                    AppActivityManager.getInstance().getUserInfo().identification = dataBean.identification;
                    EventBus.getDefault().post("userInfoChange");
                }
            }
        }));
    }

    /**
     * Score and level changes are posted first. Then the new star resource or grade is written
     * into the saved register info and persisted through UserRegisterSaver.
     */
    private void registerUserScoreLevelMessages() {
        handlers.put(UserScoreChanged.class, toHandlerList(new ValueCallback<UserScoreChanged>() {
            @Override
            public void onValue(UserScoreChanged userScoreChanged) {
                EventBus.getDefault().post(userScoreChanged);
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                registerBean.userInfo.starResource = userScoreChanged.getStarResource();
                UserRegisterSaver.saveRegisterInfo(AppContext.getContext(), registerBean);
            }
        }));
        handlers.put(UserLevelChanged.class, toHandlerList(new ValueCallback<UserLevelChanged>() {
            @Override
            public void onValue(UserLevelChanged userLevelChanged) {
                EventBus.getDefault().post(userLevelChanged);
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                registerBean.userInfo.level = userLevelChanged.getGrade();
                UserRegisterSaver.saveRegisterInfo(AppContext.getContext(), registerBean);
            }
        }));
    }

    /**
     * Wish gift and text tag updates run on the UI thread, and only for the current room. The wish
     * message is serialized with Gson under "data". The text tag is passed as is under "textTag".
     */
    private void registerWishTextTagMessages() {
        handlers.put(WishGiftMsg.class, toHandlerList(new ValueCallback<WishGiftMsg>() {
            @Override
            public void onValue(WishGiftMsg wishGiftMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(wishGiftMsg.roomId, RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            EventBusBaseData baseData = new EventBusBaseData();
                            baseData.KEY = EventBusBaseData.changeWishGift;
                            baseData.map = new HashMap<>();
                            baseData.map.put("data", new Gson().toJson(wishGiftMsg));
                            EventBus.getDefault().post(baseData);
                        }
                    }
                });

            }
        }));
        handlers.put(TextTagMsg.class, toHandlerList(new ValueCallback<TextTagMsg>() {
            @Override
            public void onValue(TextTagMsg textTagMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(textTagMsg.roomId, RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            EventBusBaseData baseData = new EventBusBaseData();
                            baseData.KEY = EventBusBaseData.updateTextTag;
                            baseData.map = new HashMap<>();
                            baseData.map.put("textTag", textTagMsg.textTag);
                            EventBus.getDefault().post(baseData);
                        }
                    }
                });

            }
        }));
    }

    /**
     * Pick end messages are forwarded unchanged.
     */
    private void registerPickEndMessages() {
        handlers.put(PickEndMsg.class, toHandlerList(new ValueCallback<PickEndMsg>() {
            @Override
            public void onValue(PickEndMsg dataBean) {
                EventBus.getDefault().post(dataBean);
            }
        }));
        // An apply queue refresh for the current room becomes the String event
        // "apply_queue_refresh". It is posted only while the current activity is a
        // LiveRoomActivity that is not destroyed or finishing.
        handlers.put(ApplyQueueRefreshMsg.class, toHandlerList(new ValueCallback<ApplyQueueRefreshMsg>() {
            @Override
            public void onValue(ApplyQueueRefreshMsg queueRefreshMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(queueRefreshMsg.getRoomId(), RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (currentActivity == null) {
                                return;
                            }
                            if (!TextUtils.equals(currentActivity.getClass().getSimpleName(), "LiveRoomActivity") || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                                return;
                            }
                            EventBus.getDefault().post("apply_queue_refresh");
                        }
                    }
                });
            }
        }));
    }

    /**
     * Uses the "has_show_cp_home" preference as a one-time gate. The flag is set only when a
     * non-finishing activity exists, just before posting. A message that arrives without a usable
     * activity therefore does not use up the single showing. Example: the first message with a
     * live activity sets the flag and posts; every later one returns at the first check.
     */
    private void registerCpHomeUnlockMessage() {
        handlers.put(CpHomeUnlockMessage.class, toHandlerList(new ValueCallback<CpHomeUnlockMessage>() {
            @Override
            public void onValue(CpHomeUnlockMessage cpHomeUnlockMessage) {
                if (SpUtils.getBoolean(AppContext.getContext(), "has_show_cp_home", false)) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                        if (currentActivity == null || currentActivity.isFinishing()) {
                            return;
                        }
                        SpUtils.putBoolean(currentActivity, "has_show_cp_home", true);
                        EventBus.getDefault().post(cpHomeUnlockMessage);
                    }
                });

            }
        }));
    }

    /**
     * For the current room, sets the new apply count to 1 whether or not the live room screen is
     * showing. Only when a live, non-finishing LiveRoomActivity is current does it post a NEWAPPLY
     * event with the applicant's user id, nickname, seat type and app id.
     */
    private void registerNewApplyMessage() {
        handlers.put(NewApplyMsg.class, toHandlerList(new ValueCallback<NewApplyMsg>() {
            @Override
            public void onValue(NewApplyMsg newApplyMsg) {

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(newApplyMsg.getRoomId(), RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            AppActivityManager.getInstance().setNewApplyCount(1);
                            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (currentActivity == null) {
                                return;
                            }
                            if (!TextUtils.equals(currentActivity.getClass().getSimpleName(), "LiveRoomActivity") || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                                return;
                            }
                            EventBusBaseData eventBusBaseData = new EventBusBaseData();
                            eventBusBaseData.KEY = EventBusBaseData.NEWAPPLY;
                            eventBusBaseData.map = new HashMap<>();
                            eventBusBaseData.map.put("userId", newApplyMsg.getUserId());
                            eventBusBaseData.map.put("nickName", newApplyMsg.getNickName());
                            // The seat type is concatenated onto an empty string to put its text
                            // form into the map.
                            eventBusBaseData.map.put("seatType", "" + newApplyMsg.getSeatType());
                            eventBusBaseData.map.put("targetId", newApplyMsg.getAppId());
                            EventBus.getDefault().post(eventBusBaseData);
                        }
                    }
                });

            }
        }));
    }


    /**
     * Pick gift messages are forwarded only when their room id matches the current room. Null
     * messages are dropped.
     */
    private void registerPickGiftMessage() {
        handlers.put(PickGiftBean.class, toHandlerList(new ValueCallback<PickGiftBean>() {
            @Override
            public void onValue(PickGiftBean pickGiftBean) {
                if (pickGiftBean != null) {
                    String roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
                    boolean equals = TextUtils.equals(pickGiftBean.getRoomId(), roomId);
                    if (equals) {
                        EventBus.getDefault().post(pickGiftBean);
                    }
                }
            }
        }));
    }

    /**
     * For the current room, updates the counter with the remaining seconds and state. State 0
     * resets every seat's gift points to 0 and posts a CalLowestEvent carrying the message's
     * users. Every state then posts the seat list. Example: state 0 with three seats at 50, 20 and
     * 0 points leaves all three at 0.
     */
    private void registerCalPointsMessages() {
        handlers.put(SwitchCaLMessage.class, toHandlerList(new ValueCallback<SwitchCaLMessage>() {
            @Override
            public void onValue(SwitchCaLMessage switchCaLMessage) {
                if (switchCaLMessage != null) {
                    if (!TextUtils.equals(switchCaLMessage.getRoomId(), RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                        return;
                    }
                    AppActivityManager.getInstance().setCounterStateWithTime(switchCaLMessage.getLeftSeconds(), switchCaLMessage.getState());
                    // The seat list is RoomData's own list, not a copy. Field changes made here
                    // are visible to every holder of that list.
                    CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
                    if (switchCaLMessage.getState() == 0) {
                        for (MicroBean bean : microBeans) {
                            bean.giftPoints = 0;
                        }
                        EventBus.getDefault().post(new CalLowestEvent(0, switchCaLMessage.getUsers()));
                    }
                    EventBus.getDefault().post(new MsgRoomMicroList(microBeans));
                }
            }
        }));

        // Copies gift points from the message onto seats by user id. Each seat takes the first
        // entry with a matching id. Empty seats and seats without a match keep their previous
        // points. Example: a seat with user "42" and an entry ("42", 150) ends with 150 points.
        handlers.put(CalPointsMessage.class, toHandlerList(new ValueCallback<CalPointsMessage>() {
            @Override
            public void onValue(CalPointsMessage calPointsMessage) {
                if (TextUtils.equals(calPointsMessage.getRoomId(), RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                    CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
                    List<CalPointsMessage.UsersBean> users = calPointsMessage.getUsers();
                    for (MicroBean bean : microBeans) {
                        for (CalPointsMessage.UsersBean userBean : users) {
                            // Seats without user info are skipped for each entry, so empty seats
                            // are never matched.
                            if (bean.userInfo == null) {
                                continue;
                            }
                            if (TextUtils.equals(bean.userInfo.userId, userBean.getUserId())) {
                                bean.giftPoints = userBean.getGiftPoints();
                                break;
                            }
                        }
                    }
                    // Logs the whole seat list as JSON together with the caller location before
                    // the list is posted.
                    StackTraceLogger.traceCallerLocation("CalPointsMessage","2302 CalPointsMessage \n" + new Gson().toJson(microBeans));
                    EventBus.getDefault().post(new MsgRoomMicroList(microBeans));
                }
            }
        }));
    }


    private void registerRoomModeMessages() {
        handlers.put(TakeMicModeChangeMsg.class, toHandlerList(new ValueCallback<TakeMicModeChangeMsg>() {
            @Override
            public void onValue(TakeMicModeChangeMsg takeMicModeMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String roomId = takeMicModeMsg.getRoomId();
                        if (TextUtils.equals(roomId, RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            RoomManager.getInstance().getRoomData().setIntTakeMicroMode(takeMicModeMsg.getTakeMicMode());
                            EventBusBaseData baseData = new EventBusBaseData();
                            baseData.KEY = EventBusBaseData.MsgRoomMicroListChange;
                            EventBus.getDefault().post(baseData);
                            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (currentActivity == null) {
                                return;
                            }
                            String currentActivityName = currentActivity.getClass().getSimpleName();
                            ChatResMessage chatResMessage = new ChatResMessage();
                            chatResMessage.setMsgType(2327);
                            chatResMessage.setContent(takeMicModeMsg.getTakeMicMode() == 0
                                    ? AppContext.getContext().getString(R.string.str_switched_free_mode)
                                    : AppContext.getContext().getString(R.string.str_switched_apply_mode));
                            chatResMessage.setRoomId(roomId);
                            EventBus.getDefault().post(chatResMessage);
                            // The chat notice above is posted for any current activity, but the
                            // mode-change String event needs a live LiveRoomActivity.
                            if (!TextUtils.equals(currentActivityName, "LiveRoomActivity") || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                                return;
                            }
                            EventBus.getDefault().post("changeTakeMicMode");
                        }
                    }
                });

            }
        }));
        // PK opener, room system and owner call messages have no room check. The first two are
        // rewrapped as EventBusBaseData with their content, plus the room id as text for system
        // messages. Owner calls are posted unchanged.
        handlers.put(Room_PK_who_openMsg.class, toHandlerList(new ValueCallback<Room_PK_who_openMsg>() {
            @Override
            public void onValue(Room_PK_who_openMsg whoOpenMsg) {
                EventBusBaseData baseData = new EventBusBaseData();
                baseData.KEY = EventBusBaseData.whoOpenPK;
                baseData.map = new HashMap<>();
                baseData.map.put("content", whoOpenMsg.content);
                EventBus.getDefault().post(baseData);
            }
        }));
        handlers.put(Room_SystemMsg.class, toHandlerList(new ValueCallback<Room_SystemMsg>() {
            @Override
            public void onValue(Room_SystemMsg systemMsg) {
                EventBusBaseData baseData = new EventBusBaseData();
                baseData.KEY = EventBusBaseData.RoomSysTemMessage;
                baseData.map = new HashMap<>();
                baseData.map.put("content", systemMsg.content);
                baseData.map.put("roomId", String.valueOf(systemMsg.roomId));
                EventBus.getDefault().post(baseData);
            }
        }));
        handlers.put(RoomOnwerCallMsg.class, toHandlerList(new ValueCallback<RoomOnwerCallMsg>() {
            @Override
            public void onValue(RoomOnwerCallMsg ownerCallMsg) {
                EventBus.getDefault().post(ownerCallMsg);
            }
        }));
    }

    /**
     * Shows the PK end dialog on the UI thread, but only when the current activity exists, is not
     * finishing and has the simple name LiveRoomActivity. Otherwise the result is dropped without
     * a dialog.
     */
    private void showPkEndDialog(RoomPkInfoMsg roomPkInfoMsg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                String currentActivity = activity.getClass().getSimpleName();
                if (currentActivity.equals("LiveRoomActivity")) {
                    PkEndDialog dialog = new PkEndDialog(activity, roomPkInfoMsg);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Static so the anonymous handlers and outside callers share the one log tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Game info updates are posted and then passed to LuckyTaskUtils.postStartMessage. Lucky coin
     * info is posted unchanged. A lucky coin result becomes a chat line of type 3102 whose content
     * is the whole result serialized to JSON, which the subscriber has to parse back.
     */
    private void registerGameInfoMessages() {
        handlers.put(UpdateGameInfoBean.class, toHandlerList(new ValueCallback<UpdateGameInfoBean>() {
            @Override
            public void onValue(UpdateGameInfoBean updateGameInfoBean) {
                EventBus.getDefault().post(updateGameInfoBean);
                LuckyTaskUtils.postStartMessage(updateGameInfoBean);
            }
        }));
        handlers.put(LuckyCoinsInfo.class, toHandlerList(new ValueCallback<LuckyCoinsInfo>() {
            @Override
            public void onValue(LuckyCoinsInfo luckyCoinsInfo) {
                EventBus.getDefault().post(luckyCoinsInfo);
            }
        }));
        handlers.put(LuckyCoinsResult.class, toHandlerList(new ValueCallback<LuckyCoinsResult>() {
            @Override
            public void onValue(LuckyCoinsResult luckyCoinsResult) {
                ChatResMessage msg = new ChatResMessage();
                msg.setMsgType(3102);
                msg.setContent(JsonUtils.toJson(luckyCoinsResult));
                msg.setRoomId(String.valueOf(luckyCoinsResult.getRoomId()));
                EventBus.getDefault().post(msg);
            }
        }));
    }

    /**
     * AI chat messages addressed to another user id, and null messages, are dropped. The sender's
     * id, nickname and avatar are registered with the messaging service before the message is
     * inserted, so the inserted entry can show the sender. On the UI thread the home screen AI
     * indicator event is posted first. Then contentType 1 inserts an image message; any other type
     * inserts a text message.
     */
    private void registerAiTalkMessage() {
        handlers.put(AITalkMsg.class, toHandlerList(new ValueCallback<AITalkMsg>() {
            @Override
            public void onValue(AITalkMsg aiTalkMsg) {
                if (aiTalkMsg == null) {
                    return;
                }
                if (UserInfoUtils2.getUserId() != aiTalkMsg.targetUid) {
                    return;
                }
                ServiceLocator.getService(IRongIMService.class)
                        .setUserInfoProvider(String.valueOf(aiTalkMsg.fromUid),
                                aiTalkMsg.nickName, aiTalkMsg.headImg);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBusBaseData baseData = new EventBusBaseData();
                        baseData.KEY = EventBusBaseData.showHomeMessageAiMessage;
                        EventBus.getDefault().post(baseData);

                        if (aiTalkMsg.contentType == 1) {
                            ServiceLocator.getService(IRongIMService.class).insertImageMessage(false,
                                    String.valueOf(aiTalkMsg.fromUid), aiTalkMsg.message);
                        } else {
                            ServiceLocator.getService(IRongIMService.class).insertTextMessage(false,
                                    String.valueOf(aiTalkMsg.fromUid), aiTalkMsg.message);
                        }

                    }
                });
            }
        }));
    }

    /**
     * For the current room, posts a chat line of type 103041011 with the description as HTML. It
     * needs beans above zero and a non-empty description. Example: beans 0, or an empty
     * description, posts nothing.
     */
    private void registerAnchorGetBeansMessage() {
        handlers.put(AnchorGetBeansMessage.class, toHandlerList(new ValueCallback<AnchorGetBeansMessage>() {
            @Override
            public void onValue(AnchorGetBeansMessage message) {
                RoomData roomData = RoomManager.getInstance().getRoomData();
                if (roomData == null || !TextUtils.equals(roomData.getRoomBean().roomId, message.roomId))
                    return;
                if (message.beans > 0 && !TextUtils.isEmpty(message.desc)) {
                    ChatResMessage msg = new ChatResMessage();
                    msg.setMsgType(103041011);
                    msg.setHtmlContent(message.desc);
                    msg.setRoomId(message.roomId);
                    EventBus.getDefault().post(msg);
                }
            }
        }));
    }

    /**
     * Box results for the current room are forwarded only while a live, non-finishing
     * LiveRoomActivity is current. Unlike most dialog-related handlers, this one runs on the
     * calling thread.
     */
    private void registerBoxResultMessage() {
        handlers.put(BoxResultDetailMsg.class, toHandlerList(new ValueCallback<BoxResultDetailMsg>() {
            @Override
            public void onValue(BoxResultDetailMsg boxResultDetailMsg) {
                boolean equals = TextUtils.equals(boxResultDetailMsg.getRoomId(), RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                if (!equals) {
                    return;
                }
                Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                if (currentActivity == null) {
                    return;
                }
                if (TextUtils.equals(currentActivity.getClass().getSimpleName(), "LiveRoomActivity")
                        && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                    EventBus.getDefault().post(boxResultDetailMsg);
                }
            }
        }));
    }

    /**
     * Box level messages are forwarded unchanged.
     */
    private void registerBoxLevelMessage() {
        handlers.put(BoxLevleMessage.class, toHandlerList(new ValueCallback<BoxLevleMessage>() {
            @Override
            public void onValue(BoxLevleMessage boxLevleMessage) {
                EventBus.getDefault().post(boxLevleMessage);
            }
        }));
    }

    /**
     * For the current room, the new seat fans level is stored on the room bean whatever screen is
     * showing. The changeSeatLimitType event is posted only for a live LiveRoomActivity.
     */
    private void registerSeatLimitMessage() {
        handlers.put(ChangeSeatLimitTypeMsg.class, toHandlerList(new ValueCallback<ChangeSeatLimitTypeMsg>() {
            @Override
            public void onValue(ChangeSeatLimitTypeMsg changeMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String roomId = changeMsg.getRoomId();
                        String currentRoomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
                        if (TextUtils.equals(roomId, currentRoomId)) {
                            RoomManager.getInstance().getRoomData().getRoomBean().seatFansLevel = changeMsg.getSeatFansLevel();
                            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                            if (currentActivity != null && TextUtils.equals(currentActivity.getClass().getSimpleName(), "LiveRoomActivity")
                                    && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                eventBusBaseData.KEY = EventBusBaseData.changeSeatLimitType;
                                EventBus.getDefault().post(eventBusBaseData);
                            }
                        }
                    }
                });

            }
        }));
    }

    /**
     * For the current room, clears chat on the UI thread. A success toast is shown when the local
     * user issued the clear. Then a type 9000 notice with the clean flag is posted, naming the
     * user who cleared the chat.
     */
    private void registerCleanChatMessage() {
        handlers.put(CleanChatMsg.class, toHandlerList(new ValueCallback<CleanChatMsg>() {
            @Override
            public void onValue(CleanChatMsg dataBean) {
                if (dataBean == null) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dataBean.getRoomId().equals(RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            // The clearing user's id is compared as a string with the local user's
                            // id. A null id skips the toast but not the notice.
                            if (dataBean.getUserId() != null && UserInfoUtils2.getUserIdString().equals(dataBean.getUserId())) {
                                ToastUtils.show(R.string.str_success);
                            }

                            ChatResMessage chatResMessage = new ChatResMessage();
                            chatResMessage.setRoomId(String.valueOf(dataBean.getRoomId()));
                            chatResMessage.setMsgType(9000);
                            chatResMessage.setContent(AppContext.getContext().getString(R.string.str_cleared_the_chat_message, dataBean.getUserName()));
                            chatResMessage.setClean(true);
                            EventBus.getDefault().post(chatResMessage);
                        }
                    }
                });

            }
        }));
    }

    /**
     * Only acts when RuntimeState.sessionVersion is 2. With a barrage description list, each
     * non-empty entry becomes its own floating item. Example: ["a", "", "b"] gives two items with
     * descriptions "a" and "b". A list of only empty strings enqueues an empty list. Without
     * extraInfo or a list, the original bean is enqueued alone.
     */
    private void registerFloatMessage() {
        handlers.put(ComFloatBean.class, toHandlerList(new ValueCallback<ComFloatBean>() {
            @Override
            public void onValue(ComFloatBean comFloatBean) {
                if (RuntimeState.sessionVersion != 2) {
                    return;
                }
                if (comFloatBean != null) {
                    List<ComFloatBean> beans = new ArrayList<>();
                    if (comFloatBean.extraInfo != null && comFloatBean.extraInfo.barrageDescList != null) {
                        // one floating item per non-empty barrage description
                        for (int i = 0; i < comFloatBean.extraInfo.barrageDescList.size(); i++) {
                            String desc = comFloatBean.extraInfo.barrageDescList.get(i);

                            if (!TextUtils.isEmpty(desc)) {
                                // Each copy gets its own new extra info object so it can carry one
                                // description. Other field values are assigned, not deep copied,
                                // so reference fields such as extra are shared with the original.
                                ComFloatBean newComFloatBean = new ComFloatBean();
                                newComFloatBean.triggerAvatar = comFloatBean.triggerAvatar;
                                newComFloatBean.showNum = comFloatBean.showNum;
                                newComFloatBean.imageUrl = comFloatBean.imageUrl;
                                newComFloatBean.cname = comFloatBean.cname;
                                newComFloatBean.roomId = comFloatBean.roomId;
                                newComFloatBean.needPassword = comFloatBean.needPassword;
                                newComFloatBean.title = comFloatBean.title;
                                newComFloatBean.desc = comFloatBean.desc;
                                newComFloatBean.type = comFloatBean.type;
                                newComFloatBean.gameType = comFloatBean.gameType;
                                newComFloatBean.extra = comFloatBean.extra;

                                ComFlostBeanExtraInfoBean newComFlostBeanExtraInfoBean = new ComFlostBeanExtraInfoBean();
                                newComFlostBeanExtraInfoBean.reward = comFloatBean.extraInfo.reward;
                                newComFlostBeanExtraInfoBean.goodsNum = comFloatBean.extraInfo.goodsNum;
                                newComFlostBeanExtraInfoBean.goodsUrl = comFloatBean.extraInfo.goodsUrl;
                                newComFlostBeanExtraInfoBean.nickname = comFloatBean.extraInfo.nickname;
                                newComFlostBeanExtraInfoBean.barrageImageUrl = comFloatBean.extraInfo.barrageImageUrl;
                                newComFlostBeanExtraInfoBean.barrageDesc = desc;
                                newComFlostBeanExtraInfoBean.styleType = comFloatBean.extraInfo.styleType;
                                newComFloatBean.extraInfo = newComFlostBeanExtraInfoBean;

                                beans.add(newComFloatBean);
                            }
                        }
                    } else {
                        beans.add(comFloatBean);
                    }
                    CalteDexManager.getInstance().enqueue(beans);
                }
            }
        }));
    }

    /**
     * Marks the room as followed before any null check. Fans level and title are stored, and the
     * dialog is shown, only when an activity exists and the message is non-null. The dialog runs
     * on that activity's UI thread and gets the message as JSON.
     */
    private void registerFanMessages() {
        handlers.put(AlreadyBecomeFanMsg.class, toHandlerList(new ValueCallback<AlreadyBecomeFanMsg>() {
            @Override
            public void onValue(AlreadyBecomeFanMsg alreadyBecomeFanMsg) {
                RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
                Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                if (currentActivity == null || alreadyBecomeFanMsg == null) {
                    return;
                }
                RoomManager.getInstance().getRoomData().getRoomBean().fansLevel = alreadyBecomeFanMsg.fansLevel;
                RoomManager.getInstance().getRoomData().getRoomBean().fansTitle = alreadyBecomeFanMsg.fansTitle;
                currentActivity.runOnUiThread(() -> {
                    ServiceLocator.getService(RoomService.class).showAlreadyBecomeFansDialog(currentActivity, new Gson().toJson(alreadyBecomeFanMsg));
                });
            }
        }));
        // For the current room, overwrites fans title and level only with non-null values, so a
        // partial update keeps the fields it omits.
        handlers.put(FanUpdateMsg.class, toHandlerList(new ValueCallback<FanUpdateMsg>() {
            @Override
            public void onValue(FanUpdateMsg msg) {
                if (msg == null) {
                    return;
                }
                RoomData roomData = RoomManager.getInstance().getRoomData();
                if (!TextUtils.equals(msg.roomId, roomData.getRoomBean().roomId)) {
                    return;
                }
                if (msg.fansTitle != null) {
                    roomData.getRoomBean().fansTitle = msg.fansTitle;
                }
                if (msg.fansLevel != null) {
                    roomData.getRoomBean().fansLevel = msg.fansLevel;
                }
            }
        }));
        // Room level messages are posted from the UI thread, so subscribers using the posting
        // thread receive them on the main thread.
        handlers.put(CreateRoomLevelMsg.class, toHandlerList(new ValueCallback<CreateRoomLevelMsg>() {
            @Override
            public void onValue(CreateRoomLevelMsg createRoomLevelMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(createRoomLevelMsg);
                    }
                });
            }
        }));
    }

    /**
     * Game PK start and end messages for the current room both become a GamePkEvent that carries
     * the message as JSON. The started flag is TRUE for start and FALSE for end, and it is the
     * only way to tell them apart.
     */
    private void registerGamePkMessages() {
        handlers.put(GamePKStartMsg.class, toHandlerList(new ValueCallback<GamePKStartMsg>() {
            @Override
            public void onValue(GamePKStartMsg gamePkStartMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(gamePkStartMsg.roomId, RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            GamePkEvent event = new GamePkEvent();
                            event.setContent(new Gson().toJson(gamePkStartMsg));
                            event.setStarted(Boolean.TRUE);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }
        }));

        handlers.put(GamePKEndMsg.class, toHandlerList(new ValueCallback<GamePKEndMsg>() {
            @Override
            public void onValue(GamePKEndMsg gamePkEndMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(gamePkEndMsg.roomId, RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            GamePkEvent event = new GamePkEvent();
                            event.setContent(new Gson().toJson(gamePkEndMsg));
                            event.setStarted(Boolean.FALSE);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }
        }));
    }

    /**
     * Wraps the given callbacks, in argument order, in a new ArrayList when no entry is found for
     * the argument. Each registration in this class passes exactly one callback.
     */
    private List<ValueCallback> toHandlerList(ValueCallback... receivers) {
        if (handlers.get(receivers) != null) {
            return handlers.get(receivers);
        } else {
            List<ValueCallback> callbacks = new ArrayList<>();
            Collections.addAll(callbacks, receivers);
            return callbacks;
        }
    }

    /**
     * Bean messages for the current room with beans above zero may show the one-time bean guide.
     * Game result, pick start, pick anchor and room number changes are forwarded unchanged.
     */
    private void registerMiscMessages() {
        handlers.put(GetBeansMessage.class, toHandlerList(new ValueCallback<GetBeansMessage>() {
            @Override
            public void onValue(GetBeansMessage getBeansMessage) {
                RoomData roomData = RoomManager.getInstance().getRoomData();
                if (roomData == null || !TextUtils.equals(roomData.getRoomBean().roomId, getBeansMessage.roomId))
                    return;
                if (getBeansMessage.beans > 0) {
                    showBeansMessage(getBeansMessage);
                }
            }
        }));
        handlers.put(GameResultMessage.class, toHandlerList(new ValueCallback<GameResultMessage>() {
            @Override
            public void onValue(GameResultMessage gameResult) {
                EventBus.getDefault().post(gameResult);
            }
        }));

        handlers.put(PickStartMsg.class, toHandlerList(new ValueCallback<PickStartMsg>() {
            @Override
            public void onValue(PickStartMsg pickStartMsg) {
                EventBus.getDefault().post(pickStartMsg);
            }
        }));

        handlers.put(PickAnchorMsg.class, toHandlerList(new ValueCallback<PickAnchorMsg>() {
            @Override
            public void onValue(PickAnchorMsg pickAnchorMsg) {
                EventBus.getDefault().post(pickAnchorMsg);
            }
        }));

        handlers.put(ChangeRoomNum.class, toHandlerList(new ValueCallback<ChangeRoomNum>() {
            @Override
            public void onValue(ChangeRoomNum changeRoomNum) {
                EventBus.getDefault().post(changeRoomNum);
            }
        }));
    }


    /**
     * Returns the stored list itself, so changes a caller makes to it affect later lookups. A
     * class with no registration gives null from HashMap.get, and the caller must handle that.
     */
    @Override
    public List<ValueCallback> getReceivers(Class clazz) {
        return handlers.get(clazz);
    }

    /**
     * Returns true unconditionally, so this receiver never reports itself as invalid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
