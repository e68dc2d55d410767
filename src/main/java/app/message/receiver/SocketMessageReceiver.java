/*
 * Turns messages received over the socket into EventBus posts and a few direct actions. The
 * constructor fills a map from message class to callbacks, and getReceivers hands those callbacks
 * out by class for the caller to invoke. Most callbacks check a few fields, copy them as strings
 * into an EventBusBaseData map under a fixed KEY, and post it on the default bus. Several
 * callbacks share timestamps in RuntimeState to drop repeats arriving within 2 or 3 seconds. The
 * link-request callback also starts or refuses a link through IArgoraService, and others update
 * RuntimeState caches, counters or the stored account balance.
 */
package app.message.receiver;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.bean.RoomTypeChangeBean;
import com.belrivex.tami.common.user.RegisterBean;
import app.rong.imkit.bean.AcceptedForLianM;
import com.belrivex.tami.message.pojo.AccountBalanceChanged;
import com.belrivex.tami.message.pojo.AccountBalanceInsufficient;
import com.belrivex.tami.message.pojo.AnchorStatus;
import app.rong.imkit.bean.ExitChannelMessage;
import com.belrivex.tami.message.pojo.GetCardMessage;
import com.belrivex.tami.message.pojo.Message2019;
import com.belrivex.tami.message.pojo.Message2020;
import com.belrivex.tami.message.pojo.Message2022;
import app.rong.imkit.bean.RejectedForLianM;
import app.rong.imkit.bean.RequestForLianM;
import com.belrivex.tami.message.pojo.SpecialEffectGift;

import app.base.AppContext;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.event.ValueCallback;
import app.service.ServiceLocator;
import app.socket.provider.Provider;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 解析从socket接收的消息,转发为eventbus消息
 */

public class SocketMessageReceiver implements Provider {

    private static String TAG = "SocketReceiver";
    /**
     * Keyed by the message class. Each registration below replaces any earlier list for its class,
     * so a class holds only the callbacks passed in its own put call.
     */
    private Map<Class, List<ValueCallback>> receiversByType = new HashMap<>();

    /**
     * Time in milliseconds of the last link started from a RequestForLianM. It is held per
     * receiver instance, unlike the RuntimeState timestamps the other callbacks share.
     */
    private long lastStartLiveTime ;

    /**
     * Registration runs here, so getReceivers already returns the callbacks as soon as
     * construction finishes.
     */
    public SocketMessageReceiver() {
        registerReceivers();
    }

    @Override
    public List<ValueCallback> getReceivers(Class type) {
        // Returns null for a class that was never registered, so callers must handle a missing
        // entry.
        return receiversByType.get(type);
    }

    /**
     * Every call below passes one callback, so each registered class maps to a one-element list.
     */
    private List<ValueCallback> getOrCreateReceivers(ValueCallback... list) {
        List<ValueCallback> ret;
        if (receiversByType.get(list) != null) {
            ret = receiversByType.get(list);
        } else {
            ret = new ArrayList<>();
            Collections.addAll(ret, list);
        }
        return ret;
    }

    private void registerReceivers() {
        // 2007
        receiversByType.put(
                RequestForLianM.class,
                getOrCreateReceivers(
                        new ValueCallback<RequestForLianM>() {
                            // Runs a chain of early returns. Only a request that passes all of
                            // them reaches startLiveFromLianMai at the end.
                            @Override
                            public void onValue(RequestForLianM requestMessage) {
                                //安卓终端设备唯一标识
                                if (requestMessage == null) {
                                    return;
                                }
                                // Compares the request's androidId with this device's ANDROID_ID
                                // and ignores a request that carries this device's own id.
                                if (TextUtils.equals(requestMessage.androidId, Settings.System.getString(AppContext.getContext().getContentResolver(), Settings.System.ANDROID_ID))) {
                                    return;
                                }
                                //判断2s内是否连接过
                                if (System.currentTimeMillis() - RuntimeState.lastConnectTime < 2000) {
                                    // Drops the request when the last accepted request was under
                                    // 2000 ms ago, and records the drop as a tracking event rather
                                    // than failing silently.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("cname", requestMessage.cname);
                                    map.put("liveId", requestMessage.liveId);
                                    map.put("from", "IM");
                                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2007TimeLessThan2s", map);
                                    return;
                                }
                                //连麦请求发出超过20s则舍弃
                                if (System.currentTimeMillis() - requestMessage.eventTime >= 20 * 1000) {
                                    // Drops a request whose eventTime is 20 s or more in the past.
                                    // For example, eventTime = now − 25000 gives 25000 ≥ 20000, so
                                    // the request is dropped. A gap of 19999 still passes.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("cname", requestMessage.cname);
                                    map.put("liveId", requestMessage.liveId);
                                    map.put("from", "IM");
                                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2007TimeMoreThan20s", map);
                                    return;
                                }
                                // From this point the request counts as accepted. The timestamp
                                // set two lines below also holds back the next request for 2 s
                                // when this one is refused or dropped further on.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("cname", requestMessage.cname);
                                map.put("liveId", requestMessage.liveId);
                                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2007FromSocket", map);
                                RuntimeState.lastConnectTime = System.currentTimeMillis();
                                // The current activity is matched by simple class name only, so
                                // any class named LiveActivity counts, and a null, finishing or
                                // destroyed activity skips this branch.
                                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                if (null!=activity&&!activity.isDestroyed()&&!activity.isFinishing()&&activity.getClass().getSimpleName().equals("LiveActivity")) {
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("lastLiveUId", RuntimeState.lastMessage);
                                    map2.put("nowUId", requestMessage.uid);
                                    map2.put("lianmaiType", requestMessage.lianmaiType);
                                    map2.put("cname", requestMessage.cname);
                                    map2.put("liveId", requestMessage.liveId);
                                    map2.put("from", "Socket");
                                    UserBehaviorTracker.getInstance().trackEventDefault("DaldeLor_Get2007IsLiveActivity", map2);
                                    // While a LiveActivity is showing, the request is refused
                                    // explicitly through refuseLink rather than ignored, and no
                                    // link is started.
                                    String userId = requestMessage.userId;
                                    ServiceLocator.getService(IArgoraService.class).refuseLink(userId, requestMessage.appId);
                                    return;
                                }
                                //2秒内连续接收到消息,舍弃
                                if (System.currentTimeMillis()-lastStartLiveTime<2000){
                                    // A second throttle on lastStartLiveTime. It only advances
                                    // when a link actually starts, so it still blocks requests
                                    // that arrive within 2 s of a started link even after
                                    // lastConnectTime has moved on.
                                    return;
                                }
                                //接通时判断当前是否为boss身份且用户为观众身份
                                if (ServiceLocator.getService(RoomService.class).selfIsBossSeat()) {
                                    if (!ServiceLocator.getService(RoomService.class).isAnchorSeatUser(requestMessage.uid)) {
                                        ServiceLocator.getService(IArgoraService.class).refuseLink(requestMessage.userId, requestMessage.appId);
                                        return;
                                    }
                                }
                                // The timestamp is recorded before starting the link, so a repeat
                                // arriving while startLiveFromLianMai runs is already throttled.
                                lastStartLiveTime=System.currentTimeMillis();
                                // The whole request is serialized to JSON twice: once into
                                // RuntimeState.deviceId and once as an argument to
                                // startLiveFromLianMai, together with the "fromSocket" source tag.
                                RuntimeState.deviceId = new Gson().toJson(requestMessage);
                                ServiceLocator.getService(IArgoraService.class).startLiveFromLianMai(AppContext.getContext(), requestMessage.uid, requestMessage.lianmaiType, new Gson().toJson(requestMessage), "fromSocket", requestMessage.cname, requestMessage.liveId);

                            }
                        }
                )
        );

        // 2008
        receiversByType.put(
                AcceptedForLianM.class,
                getOrCreateReceivers(
                        new ValueCallback<AcceptedForLianM>() {
                            @Override
                            public void onValue(AcceptedForLianM acceptedForLianM) {
                                {
                                    // Tracking comes before the throttle, so duplicate 2008
                                    // messages are still logged even though they are not
                                    // forwarded.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("data", new Gson().toJson(acceptedForLianM));
                                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2008FromSocket", map);
                                }

                                //3s内重复收到的消息舍弃
                                if (System.currentTimeMillis() - RuntimeState.reconnectDelay < 3000) {
                                    // Only handled messages refresh RuntimeState.reconnectDelay.
                                    // For example, if one is handled at t=10000, one at t=12500 is
                                    // dropped (gap 2500 < 3000), and one at t=13000 is handled.
                                    return;
                                }
                                //记录本次处理时间
                                RuntimeState.reconnectDelay = System.currentTimeMillis();


                                // Only records a tracking event when the accept arrives outside
                                // LiveActivity. The event is posted in either case, and a null
                                // activity skips tracking.
                                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                if (null != activity && !activity.isDestroyed() && !activity.isFinishing() && !TextUtils.equals(activity.getClass().getSimpleName(), "LiveActivity")) {
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("lastLiveUId", RuntimeState.lastMessage);
                                    map2.put("nowUId", String.valueOf(acceptedForLianM.getUid()));
                                    map2.put("liveId", acceptedForLianM.liveId);
                                    map2.put("cname", acceptedForLianM.getCname());
                                    map2.put("from", "fromSocket");
                                    map2.put("nowActivity", activity.getClass().getSimpleName());
                                    UserBehaviorTracker.getInstance().trackEventDefault("get2008IsNotAtLiveActivity", map2);
                                }

                                //发送2008连麦接通事件
                                EventBusBaseData eventBus = new EventBusBaseData();
                                // Subscribers read these fields by the exact string keys below.
                                // The numeric uid and age are converted with String.valueOf so
                                // every value in the map is a string.
                                eventBus.KEY = com.belrivex.service.data.EventBusBaseData.LINKEVENT2008;

                                eventBus.map = new HashMap<>();
                                eventBus.map.put("channel", acceptedForLianM.getCname());
                                eventBus.map.put("liveId", acceptedForLianM.liveId);
                                eventBus.map.put("token", acceptedForLianM.getToken());
                                eventBus.map.put("appId", acceptedForLianM.getAppId());
                                eventBus.map.put("headImg", acceptedForLianM.getHeadImg());
                                eventBus.map.put("nickname", acceptedForLianM.getNickname());
                                eventBus.map.put("uid", String.valueOf(acceptedForLianM.getUid()));
                                eventBus.map.put("userId", acceptedForLianM.getUserId());
                                eventBus.map.put("age", String.valueOf(acceptedForLianM.getAge()));
                                eventBus.map.put("otherUid", acceptedForLianM.otherUid);
                                eventBus.map.put("linkFreeTimeMills",acceptedForLianM.linkFreeTimeMills);
                                EventBus.getDefault().post(eventBus);

                            }
                        }
                )
        );


        // 2006
        receiversByType.put(
                RejectedForLianM.class,
                getOrCreateReceivers(
                        new ValueCallback<RejectedForLianM>() {
                            @Override
                            public void onValue(RejectedForLianM rejectedForLianM) {
                                // As with 2008, every rejection is tracked before the 3-second
                                // duplicate check.
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("linkUserId", rejectedForLianM.getLinkUserId());
                                map1.put("reason", String.valueOf(rejectedForLianM.getReason()));
                                map1.put("cname", rejectedForLianM.cname);
                                map1.put("liveId", rejectedForLianM.liveId);
                                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2006FromSocket", map1);
                                //3s内重复收到的消息舍弃
                                if(System.currentTimeMillis()-RuntimeState.lastPingTime<3000){
                                    // Uses RuntimeState.lastPingTime as the 2006 throttle
                                    // timestamp, set only when a rejection is forwarded.
                                    return;
                                }
                                RuntimeState.lastPingTime = System.currentTimeMillis();
                                // Forwards the same four fields that were tracked, this time under
                                // the RejectedForLianM2006 key.
                                EventBusBaseData eventBus = new EventBusBaseData();
                                eventBus.KEY = com.belrivex.service.data.EventBusBaseData.RejectedForLianM2006;
                                eventBus.map = new HashMap<>();
                                eventBus.map.put("linkUserId", rejectedForLianM.getLinkUserId());
                                eventBus.map.put("reason", String.valueOf(rejectedForLianM.getReason()));
                                eventBus.map.put("cname",rejectedForLianM.cname);
                                eventBus.map.put("liveId",rejectedForLianM.liveId);
                                EventBus.getDefault().post(eventBus);
                            }
                        }
                )
        );


        // anchor status change
        receiversByType.put(
                AnchorStatus.class,
                getOrCreateReceivers(
                        new ValueCallback<AnchorStatus>() {
                            @Override
                            public void onValue(AnchorStatus valueReceived) {
                                // Drops the update if userId or status is empty, so subscribers
                                // always receive both fields.
                                if (TextUtils.isEmpty(valueReceived.userId) || TextUtils.isEmpty(valueReceived.status))
                                    return;
                                EventBusBaseData eventBus = new EventBusBaseData();
                                eventBus.KEY = EventBusBaseData.anchorStatusUpdate;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("userId", valueReceived.userId);
                                map.put("status", valueReceived.status);
                                map.put("id", valueReceived.id);
                                eventBus.map = map;
                                EventBus.getDefault().post(eventBus);
                                // The status is cached under id after the post returns. A
                                // subscriber that reads RuntimeState.cachedUsers during delivery
                                // on this thread still sees the previous value.
                                RuntimeState.cachedUsers.put(valueReceived.id, valueReceived.status);
                            }
                        }
                )
        );

        //主播在房间状态 通知
        receiversByType.put(AnchorInRoomStatus.class, getOrCreateReceivers(new ValueCallback<AnchorInRoomStatus>() {
            @Override
            public void onValue(AnchorInRoomStatus val) {
                // An empty userId drops the message before anything is cached or posted.
                if(TextUtils.isEmpty(val.userId))return;
                EventBusBaseData eventBus = new EventBusBaseData();
                eventBus.KEY = EventBusBaseData.anchorInRoomStatusUpdate;
                HashMap<String, String> map = new HashMap<>();
                map.put("userId",val.userId);
                map.put("uid",val.uid);
                map.put("roomId",val.roomId);
                map.put("type",val.type);
                eventBus.map = map;
                // An empty roomId removes the uid's entry from RuntimeState.anchorStatusMap.
                // Otherwise the whole bean is stored under the uid, replacing any earlier one.
                if (TextUtils.isEmpty(val.roomId)){
                    RuntimeState.anchorStatusMap.remove(val.uid);

                }else
                RuntimeState.anchorStatusMap.put(val.uid,val);
                // Posting after the map update lets subscribers read the new anchorStatusMap
                // state.
                EventBus.getDefault().post(eventBus);
            }
        }));
        //房间模式修改 通知
        receiversByType.put(RoomTypeChangeBean.class, getOrCreateReceivers(new ValueCallback<RoomTypeChangeBean>() {
            @Override
            public void onValue(RoomTypeChangeBean val) {
                // Only the roomId is required. An empty or null type or password is forwarded as
                // it is.
                if(TextUtils.isEmpty(val.roomId))return;
                EventBusBaseData eventBus = new EventBusBaseData();
                eventBus.KEY = EventBusBaseData.roomTypeChange;
                HashMap<String, String> map = new HashMap<>();
                map.put("roomId",val.roomId);
                map.put("type",val.type);
                map.put("password",val.password);
                eventBus.map = map;
                EventBus.getDefault().post(eventBus);
            }
        }));


        //2019
        receiversByType.put(Message2019.class, getOrCreateReceivers(new ValueCallback<Message2019>() {
            @Override
            public void onValue(Message2019 message2019) {
                EventBusBaseData eventBus = new EventBusBaseData();
                eventBus.KEY = EventBusBaseData.message2019;
                HashMap<String, String> map = new HashMap<>();
                // The map is built before this check but is only posted when both linkAppId and
                // linkUserId are present.
                if(TextUtils.isEmpty(message2019.linkAppId)||TextUtils.isEmpty(message2019.linkUserId))return;
                map.put("linkAppId", message2019.linkAppId);
                map.put("linkUserId", message2019.linkUserId);
                eventBus.map = map;
                EventBus.getDefault().post(eventBus);
            }
        }));
        //2020
        receiversByType.put(Message2020.class, getOrCreateReceivers(new ValueCallback<Message2020>() {
            @Override
            public void onValue(Message2020 message2020) {
                // Converts the whole message to a string map through JsonUtils and forwards it
                // without any validation. Subscribers see the message's own field names as keys.
                HashMap<String, String> map = JsonUtils.toMap(message2020);
                EventBusBaseData eventBus = new EventBusBaseData();
                eventBus.map = map;
                eventBus.KEY=EventBusBaseData.message2020;
                EventBus.getDefault().post(eventBus);
            }
        }));
        //2022

        receiversByType.put(Message2022.class, getOrCreateReceivers(new ValueCallback<Message2022>() {
            @Override
            public void onValue(Message2022 message2022) {
                // Handled the same way as 2020: a full field-to-string map with no checks, posted
                // under the message2022 key.
                HashMap<String, String> map = JsonUtils.toMap(message2022);
                EventBusBaseData eventBus = new EventBusBaseData();
                eventBus.map = map;
                eventBus.KEY = EventBusBaseData.message2022;
                EventBus.getDefault().post(eventBus);
            }
        }));


        // im get card
        receiversByType.put(
                GetCardMessage.class,
                getOrCreateReceivers(new ValueCallback<GetCardMessage>() {
                    @Override
                    public void onValue(GetCardMessage getCardMessage) {
                        // For example, linkCardNum 2 and mixCardNum 3 set scrollOffset to 5 and
                        // add 3 to giftCount, 5 to pendingRetryCount and 2 to volumeLevel.
                        int linkCardNum = getCardMessage.linkCardNum;
                        int mixCardNum = getCardMessage.mixCardNum;
                        // scrollOffset is overwritten with this message's total, while the other
                        // three counters accumulate across messages.
                        RuntimeState.scrollOffset = linkCardNum + mixCardNum;
                        RuntimeState.giftCount += mixCardNum;
                        RuntimeState.pendingRetryCount += mixCardNum;
                        RuntimeState.pendingRetryCount += linkCardNum;
                        RuntimeState.volumeLevel += linkCardNum;
                        //更新连麦 观众免费连麦卡片个数
                        EventBusBaseData eventBus = new EventBusBaseData();
                        // Posts only the key, with no map filled in. Subscribers re-read the
                        // counters above, which have already been updated at this point.
                        eventBus.KEY = EventBusBaseData.refreshFreeLinkState;
                        EventBus.getDefault().post(eventBus);
                    }
                })
        );
        receiversByType.put(AccountBalanceChanged.class, getOrCreateReceivers(new ValueCallback<AccountBalanceChanged>() {
            @Override
            public void onValue(AccountBalanceChanged accountBalanceChanged) {
                // Uses the RegisterBean stored in preferences as the previous balance. The
                // difference must be taken before that balance is overwritten below.
                RegisterBean registerBeanFromSp = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                //判断后台余额是否大于sp内账户余额,大于时发送增加的金币数
                if (accountBalanceChanged.getUserGod() - registerBeanFromSp.userInfo.gold > 0) {
                    // Only an increase is announced. For example, stored gold 100 and server value
                    // 150 post "50" under "gold", while a server value of 100 or 80 posts nothing.
                    // The difference is narrowed to int.
                    int money = (int) (accountBalanceChanged.getUserGod() - registerBeanFromSp.userInfo.gold);
                    EventBusBaseData eventBus = new EventBusBaseData();
                    eventBus.KEY = EventBusBaseData.AccountBalanceChanged;
                    HashMap map = new HashMap();
                    map.put("gold", money + "");
                    eventBus.map = map;
                    EventBus.getDefault().post(eventBus);
                }
                // The stored balance always follows the server value, including on decreases, and
                // is written back so the next message compares against it.
                registerBeanFromSp.userInfo.gold = accountBalanceChanged.getUserGod();
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBeanFromSp);

                // getBeanChange is posted for every balance message, whether or not an increase
                // was announced.
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.getBeanChange;
                EventBus.getDefault().post(eventBusBaseData);
            }
        }));
        receiversByType.put(AccountBalanceInsufficient.class, getOrCreateReceivers(new ValueCallback<AccountBalanceInsufficient>() {
            @Override
            public void onValue(AccountBalanceInsufficient accountBalanceInsufficient) {
                EventBusBaseData eventBus = new EventBusBaseData();
                eventBus.KEY = EventBusBaseData.AccountBalanceInsufficient;
                // Carries no data, only the key, with an empty map rather than an unset one.
                eventBus.map = new HashMap();
                EventBus.getDefault().post(eventBus);
            }
        }));

        //2005
        receiversByType.put(ExitChannelMessage.class, getOrCreateReceivers(new ValueCallback<ExitChannelMessage>() {
            @Override
            public void onValue(ExitChannelMessage exitChannelMessage) {
                {
                    // Tracked before the 3-second check, so repeats of 2005 are logged but not
                    // forwarded.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("data", new Gson().toJson(exitChannelMessage));
                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "message2005FromSocket", map);
                }

                //3秒限制
                if (System.currentTimeMillis() - RuntimeState.retryStartTime < 3000) {
                    // RuntimeState.retryStartTime serves as the 2005 throttle timestamp and is
                    // refreshed only when a message is forwarded.
                    return;
                }
                RuntimeState.retryStartTime = System.currentTimeMillis();

                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.ExitChannelMessage2005;
                eventBusBaseData.map = new HashMap();
                eventBusBaseData.map.put("cname", exitChannelMessage.getCname());
                eventBusBaseData.map.put("liveId", exitChannelMessage.liveId);
                EventBus.getDefault().post(eventBusBaseData);

            }
        }));


        // Forwards every gift message with no validation or throttling.
        receiversByType.put(SpecialEffectGift.class, getOrCreateReceivers(new ValueCallback<SpecialEffectGift>() {
            @Override
            public void onValue(SpecialEffectGift specialEffectGift) {

                EventBusBaseData specialEffectGiftMessageED = new EventBusBaseData();
                specialEffectGiftMessageED.KEY = EventBusBaseData.SpecialEffectGift;
                specialEffectGiftMessageED.map = new HashMap<>();
                specialEffectGiftMessageED.map.put("sendUserPic", specialEffectGift.getSenderHeadImage());
                specialEffectGiftMessageED.map.put("sendUserName", specialEffectGift.getSenderNickName());
                specialEffectGiftMessageED.map.put("dnickname", specialEffectGift.getReceiverNickName());
                // Count and id are converted to strings. The key spellings, including "giftCuont",
                // are what subscribers look up, so renaming a key here changes what they receive.
                specialEffectGiftMessageED.map.put("giftCuont",String.valueOf( specialEffectGift.getGoodsNum()));
                specialEffectGiftMessageED.map.put("giftId",String.valueOf( specialEffectGift.getGoodsId()));
                specialEffectGiftMessageED.map.put("sendUserId", specialEffectGift.getSenderUserId());
                specialEffectGiftMessageED.map.put("giftName", specialEffectGift.getGoodsName());
                EventBus.getDefault().post(specialEffectGiftMessageED);
            }
        }));


    }

    /**
     * Always returns true, with no check of state.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
