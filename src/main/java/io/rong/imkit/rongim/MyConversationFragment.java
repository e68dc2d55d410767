/*
 * Runs one chat screen. It reads the target and title from the conversation URI, fills the header,
 * and decides for each user whether a typed or recorded message really goes out or is stored
 * locally behind a VIP prompt. Incoming messages for the open target pass through
 * onEventMainThread, which may show a five-second typing animation before showMsg places them in
 * mListAdapter. The newest target-sent row is reported to the server once per message id. EventBus
 * posts add live rows and update the shared UserHolder.anchorStatusMap, which setAnchorState turns
 * into the status label. The id 999999999 gets separate handling in the header, the send path and
 * incoming events, and initUI writes into views bound in onCreateView, so those views must exist
 * before initFragment reaches it.
 */
package io.rong.imkit.rongim;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dynamicload.framework.context.ContextHolder;
import com.google.gson.Gson;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.service.ServiceLocator;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.agora.UserIdCallback;
import com.belrivex.service.agora.UserInfoCallback;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.db.UserRecord;
import com.belrivex.service.gift.IGiftService;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.PayParams;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.rongim.RobotMessageUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import app.prefs.PrefKeys;
import app.util.ImageLoader;
import app.util.DateUtils;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserManager;
import com.belrivex.tami.common.user.UserState;
import com.belrivex.tami.common.widget.TipDialog;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.common.RLog;
import io.rong.imkit.IMConstant;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IMKitNetworkProxy;
import io.rong.imkit.bean.AppEventInformAo;
import io.rong.imkit.bean.IMMessageAddAo;
import io.rong.imkit.bean.IMUserAo;
import io.rong.imkit.bean.NotifyAo;
import io.rong.imkit.bean.OfflineMsgNotify;
import io.rong.imkit.bean.RobotMessageBean;
import io.rong.imkit.bean.SystemMessageBean;
import io.rong.imkit.custommessage.LiveMessage;
import io.rong.imkit.datanotify.RecallBean;
import io.rong.imkit.datanotify.RecallBeanService;
import io.rong.imkit.helper.MessageHelper;
import io.rong.imkit.helper.SaveHelper;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.util.LogUtils;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The shared state below is read by several listeners and delayed runnables. mTargetId and
 * mConversationType stay null until initFragment parses the URI, and onEventMainThread
 * dereferences them directly.
 */
public class MyConversationFragment extends CustomConversationFragment {
    /**
     * Created in onResolveAdapter. Every insertion, lookup and scroll in this class goes through
     * it, so it has to exist before any message event or recall callback arrives.
     */
    public MyMessageListAdapter mListAdapter;
    /**
     * Set at the end of initFragment, so URI parsing, initUI and the click record happen once per
     * fragment instance even if initFragment is called again.
     */
    private boolean hadInit = false;
    /**
     * Taken from the URI's last path segment. showMsg compares it against CUSTOMER_SERVICE, and
     * onEventMainThread drops messages of any other type.
     */
    private Conversation.ConversationType mConversationType;
    String mNickName;
    String mTargetId;
    private ImageView mLiveToggle;
    private TextView mTvNickName;
    private ImageView mViewBack;
    private ImageView mIvMore;
    private ImageView mIvCloseTip;
    private RelativeLayout mCloseTipParent;
    private ImageView mIvUserHead;
    private TextView mTvDiscountTime;
    private ImageView mIvDiamond;
    private ImageView mIvOff;
    private TextView mTvOnline;
    private AutoRefreshListView mList;
    private ImageView mIvGift;
    /**
     * Drives only the discount countdown. onDestroy clears it with
     * removeCallbacksAndMessages(null), which is the one thing that stops the self-rescheduling
     * tick.
     */
    private Handler mHandler = new Handler();
    /**
     * Set at the end of onCreateView. onDestroy subtracts it from the current time to report how
     * long the page was shown.
     */
    long crateTime = 0;

    /**
     * The three typing dots. setTyping reveals them one at a time and hides them together, and
     * stopTyping hides all three.
     */
    private View dot1, dot2, dot3;
    /**
     * Holds the dots in display order, so index 0 is the first one setTyping reveals through
     * dotPosition.
     */
    private List<View> dotList;

    /**
     * Registered in onResolveAdapter and removed in onDestroy. When a message is recalled, it
     * swaps the row at the given adapter position for a recall notice.
     */
    RecallBean mRecallBean = new RecallBean() {
        @Override
        public void notifyDataChange(int postion, Message message, RecallNotificationMessage
                recallNotificationMessage) {
            // The swap runs through getHandler().post, so the adapter is changed on that handler's
            // thread rather than on the caller's.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Log.e("RecallMessage", "notifyDataChange");
                    // The notice is wrapped as a PRIVATE message for the current target, whatever
                    // mConversationType holds, and gets no message id of its own.
                    final UIMessage showMessage = UIMessage.obtain(Message.obtain(getTargetId(), Conversation
                                                                                          .ConversationType.PRIVATE,
                                                                                  recallNotificationMessage));
                    // Removing and then adding at the same position keeps the notice where the
                    // recalled row was. For example, a recall at position 4 leaves rows 0 to 3 and
                    // 5 onward in their places.
                    mListAdapter.remove(postion);
                    mListAdapter.notifyDataSetChanged();
                    mListAdapter.add(showMessage, postion);
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }
    };
    private View mMsgListView;

    /**
     * Called with the conversation URI. A null URI or a repeat call returns right after super and
     * keeps the fields from the first call.
     */
    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        if (uri == null || hadInit) {
            return;
        }
        // Upper-casing with Locale.US lets a segment such as "private" match the PRIVATE constant
        // whatever the device locale is. A segment that names no constant makes valueOf throw
        // IllegalArgumentException. For ".../private?targetId=123&title=Ann" the fields become
        // PRIVATE, "123" and "Ann".
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale
                                                                                                               .US));
        mTargetId = uri.getQueryParameter("targetId");
        mNickName = uri.getQueryParameter("title");
        // initUI writes into views looked up in onCreateView, so those lookups must already have
        // happened.
        initUI();
        SaveHelper.recordClickItem(getTargetId());
        hadInit = true;
    }

    /**
     * Builds the base layout and binds the header, dots and buttons. It then schedules the first
     * scroll and report and registers for EventBus, and returns the base class's root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initializes the IM service when no RongContext exists yet, before super.onCreateView
        // builds the conversation views.
        if (RongContext.getInstance() == null) {
            ServiceLocator.getService(IRongIMService.class).init(ContextHolder.getContext());
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mMsgListView = findViewById(rootView, R.id.rc_layout_msg_list);
        mList = (AutoRefreshListView) findViewById(mMsgListView, (R.id.rc_list));
        // The live toggle sits inside the extension bar, so it is looked up in rc_extension rather
        // than in the root.
        mLiveToggle = (ImageView) findViewById(findViewById(rootView, R.id.rc_extension), R.id.rc_live_toggle);
        mTvNickName = (TextView) findViewById(rootView, R.id.tv_nickname);
        mViewBack = (ImageView) findViewById(rootView, R.id.viewBack);
        mIvMore = (ImageView) findViewById(rootView, R.id.iv_im_more);
        mIvCloseTip = (ImageView) findViewById(rootView, R.id.iv_close_tip);
        mCloseTipParent = (RelativeLayout) findViewById(rootView, R.id.rel_top_tip);
        mIvUserHead = (ImageView) findViewById(rootView, R.id.iv_user);
        mTvDiscountTime = (TextView) findViewById(rootView, R.id.tv_discount_time);
        mIvDiamond = (ImageView) findViewById(rootView, R.id.iv_diamond);
        mIvOff = (ImageView) findViewById(rootView, R.id.iv_25off);
        // Only VIP users see the discount text, the diamond and the off badge, and only they start
        // the countdown. For everyone else the three views are hidden.
        if (UserManager.isVip()) {
            mTvDiscountTime.setVisibility(View.VISIBLE);
            mIvDiamond.setVisibility(View.VISIBLE);
            mIvOff.setVisibility(View.VISIBLE);
            initDiscountTime();
        } else {
            mTvDiscountTime.setVisibility(View.GONE);
            mIvDiamond.setVisibility(View.GONE);
            mIvOff.setVisibility(View.GONE);
        }
        mTvOnline = (TextView) findViewById(rootView, R.id.tv_state);
        dot1 = findViewById(rootView, R.id.tv_dot1);
        dot2 = findViewById(rootView, R.id.tv_dot2);
        dot3 = findViewById(rootView, R.id.tv_dot3);
        mIvGift = (ImageView) findViewById(rootView, R.id.iv_gift);
        // Filled in on-screen order so setTyping can reveal dot1, dot2 and dot3 by index.
        dotList = new ArrayList<>();
        dotList.add(dot1);
        dotList.add(dot2);
        dotList.add(dot3);
        initClick();
        // After 50 ms the list jumps to its end. If getRobotLastUiMessage then finds a row sent by
        // the target, that message goes through getMessageContentAndSendHttp and is reported
        // unless the stored id already matches.
        mList.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyConversationFragment.this.mList.setSelection(mListAdapter.getCount());
                UIMessage lastRobotMessage = getRobotLastUiMessage();
                if (lastRobotMessage == null) {
                    return;
                }
                getMessageContentAndSendHttp(lastRobotMessage.getMessage());
            }
        }, 50);
        // Paired with unregister in onDestroy. getLiveMessage and getEventBusData receive posts
        // only between the two calls.
        EventBus.getDefault().register(this);
        crateTime = System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the cached status for the target as soon as the view exists, before any status
        // event or incoming message updates it.
        setAnchorState();
    }

    /**
     * For target 999999999, hides the live toggle and the top tip bar. Other targets keep whatever
     * visibility the layout gives them.
     */
    private void isSystem() {
        if ("999999999".equals(mTargetId)) {
            mLiveToggle.setVisibility(View.GONE);
            mCloseTipParent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a countdown whose start time is saved in preferences the first time, so the same
     * window carries over across pages and restarts. Once more than 24 hours (86,400,000 ms) have
     * passed, the text is hidden.
     */
    private void initDiscountTime() {
        long start = SpUtils.getLong(ContextHolder.getContext(), PrefKeys.DISCOUNT_START_KEY, 0);
        // A stored 0 means no start was saved yet, so the current time becomes the start and is
        // persisted.
        if (start == 0) {
            start = System.currentTimeMillis();
            SpUtils.putLong(ContextHolder.getContext(), PrefKeys.DISCOUNT_START_KEY, System.currentTimeMillis());
        }
        // Example: a start saved at 09:00 gives a visible countdown at 20:00 the same day (11 h
        // elapsed) and a hidden one at 10:00 the next day (25 h elapsed).
        if (System.currentTimeMillis() - start > 24 * 60 * 60 * 1000) {
            mTvDiscountTime.setVisibility(View.GONE);
        } else {
            mTvDiscountTime.setVisibility(View.VISIBLE);
            String time = DateUtils.formatTimeToDayEnd(start, System.currentTimeMillis());
            mTvDiscountTime.setText(time);
            // The anonymous Runnable can capture only an effectively final local, and start is
            // reassigned above, hence the copy.
            long finalStart = start;
            // The tick reschedules itself every second with no end condition of its own. Only
            // onDestroy's mHandler.removeCallbacksAndMessages(null) stops it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String newTime = DateUtils.formatTimeToDayEnd(finalStart, System.currentTimeMillis());
                    mTvDiscountTime.setText(newTime);
                    mHandler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Reports a target-sent message once per id. Preferences hold a JSON map from target id to the
     * last reported message id, and a match returns early. Every path returns the message's
     * content unchanged.
     */
    private MessageContent getMessageContentAndSendHttp(Message message) {
        MessageContent content = message.getContent();
        //在消息拉取后给新消息发送http消息，给服务端hasopened
        String lastId = SpUtils.getString(ContextHolder.getContext(), IMConstant.IMConstant_KEY, "");
        Gson gson = new Gson();
        // Gson returns null for the empty default string, which is why the null branch below
        // starts a fresh map.
        HashMap<String, String> lastIdMap = gson.fromJson(lastId, HashMap.class);
        if (lastIdMap != null) {
            // Example: a stored {"123":"45"} with target "123" skips message id 45 but reports 46.
            // A map with no "123" key also reports.
            if (lastIdMap.containsKey(getTargetId())) {
                String idString = lastIdMap.get(getTargetId());
                if (String.valueOf(message.getMessageId()).equals(idString)) {
                    return content;
                } else {
                    sendLastMessageReport(lastIdMap, message);
                }
            } else {
                sendLastMessageReport(lastIdMap, message);
            }
        } else {
            lastIdMap = new HashMap<>();
            sendLastMessageReport(lastIdMap, message);
        }
        return content;
    }

    /**
     * Does nothing unless the message yields a robot bean with both msgId and angleUserId. In that
     * case the map is saved first, and the read call is sent at most once per msgId while the
     * process runs.
     */
    private void sendLastMessageReport(HashMap<String, String> lastIdMap, Message message) {
        RobotMessageBean messageBean = MessageHelper.getLastRobotMessageBean(message);
        if (messageBean != null) {
            if (!TextUtils.isEmpty(messageBean.msgId) && !TextUtils.isEmpty(messageBean.angleUserId)) {
                // The id is stored before the duplicate check below, so preferences advance even
                // when this msgId was already reported.
                lastIdMap.put(getTargetId(), String.valueOf(message.getMessageId()));
                Gson gson = new Gson();
                SpUtils.putString(ContextHolder.getContext(), IMConstant.IMConstant_KEY, gson.toJson(lastIdMap));
                // UserHolder.repliedMsgIds is an in-memory set of msgIds already sent through
                // userReadAngleMessage. A repeat returns here.
                if (UserHolder.repliedMsgIds.contains(messageBean.msgId)) {
                    return;
                }
                UserHolder.repliedMsgIds.add(messageBean.msgId);
                ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(messageBean.msgId, messageBean.angleUserId);
            }
        }
    }

    /**
     * Fills the title and avatar, logs the open event and hides target-specific controls. For
     * 999999999 it also pulls the official messages.
     */
    private void initUI() {
        // The title changes only when the URI carried a non-empty title. For 999999999 the
        // service's name replaces it.
        if (!TextUtils.isEmpty(mNickName)) {
            mTvNickName.setText(mNickName);
            if ("999999999".equals(getTargetId())) {
                mTvNickName.setText(ServiceLocator.getService(IRongIMService.class).getSysName());
            } else {
                mTvNickName.setText(mNickName);
            }
        }
        // The avatar comes from the RongIM user cache first, then from the local DB record; with
        // neither, the view keeps its layout image. The service picture for 999999999 is used only
        // when the cache has an entry for that id.
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(getTargetId());
        if (info != null) {
            if ("999999999".equals(getTargetId())) {
                ImageLoader.loadUrl(mIvUserHead, ServiceLocator.getService(IRongIMService.class).getSysPic());
            } else {
                ImageLoader.loadUriWithPlaceholder(mIvUserHead, info.getPortraitUri());
            }
        } else {
            UserRecord userInfo = ServiceLocator.getService(DBService.class).queryUserInfo(getTargetId());
            if (userInfo != null) {
                ImageLoader.display(mIvUserHead, userInfo.headImg);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", mTargetId);
        map.put("anchorname", mNickName);
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_robot_im_message_click", map);
        isSystem();
        getSystemMessageFromService();
    }

    /**
     * For target 999999999, fetches page 1 of up to 200 official messages newer than the maxId
     * kept under "maxid_88888888" (0 when unset). The language is fixed to "en".
     */
    private void getSystemMessageFromService() {
        if ("999999999".equals(mTargetId)) {
            IMUserAo messageAo = new IMUserAo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = ContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                Locale locale = ContextHolder.getContext().getResources().getConfiguration().locale;
            }
            messageAo.userId = UserManager.getRegisterBean(ContextHolder.getContext()).userInfo.userId;
            messageAo.pageNo = 1;
            messageAo.pageSize = 200;
            messageAo.maxId = SpUtils.getLong(ContextHolder.getContext(), "maxid_88888888", 0);
            messageAo.language = "en";
            IMKitNetworkProxy.getOfficialList(messageAo, new RetrofitCallback<List<SystemMessageBean>>() {
                @Override
                public void onSuccess(List<SystemMessageBean> messageBeans) {
                    if (messageBeans == null || messageBeans.size() == 0) {
                        return;
                    }
                    // Each entry with non-empty content becomes an incoming local text message, in
                    // list order. Entries with empty content are skipped but still count for the
                    // id saved below.
                    for (int i = 0; i < messageBeans.size(); i++) {
                        if (!TextUtils.isEmpty(messageBeans.get(i).content)){
                            ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", messageBeans
                                    .get(i).content);
                        }
                    }
                    // The last entry's id becomes the new maxId whether or not its content was
                    // empty; for example, ids 10, 11 and 12 leave 12 stored. A null or empty list
                    // returns earlier and keeps the old maxId.
                    SystemMessageBean messageBean = messageBeans.get(messageBeans.size() - 1);
                    //存储服务端返回的id
                    SpUtils.putLong(ContextHolder.getContext(), "maxid_88888888", messageBean.id);
                }
            });
        }
    }

    /**
     * Wires the header buttons. The live, gift and diamond handlers write the target and an origin
     * tag into the static PayParams fields before handing off to other services.
     */
    private void initClick() {
        mLiveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target, title and origin tag are written to PayParams before leaving, and
                // both reports run before the navigation call.
                PayParams.robotUid = mTargetId;
                PayParams.payFrom = "FromIMActivity_SendGift";
                PayParams.robotNickName = mNickName;
                sendMetU_im_videocall_click();
                sendEventPrivateChatPageCall();
                // VIP users go through CheckBeforeLianMai. Everyone else is sent to goLiveActivity
                // with the same target and origin strings.
                if (UserManager.isVip()) {
                    ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(getActivity(), getTargetId(),
                                                                                "FromClickMessageVedio",
                                                                                "FromIM", null);
                } else {
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), getTargetId(),
                                                                            "FromClickMessageVedio", "FromIM");
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("from", "fromIMActivity");
                map.put("ohterVsId", getTargetId());
                // Shared state that marks the next page as opened from this chat.
                UserHolder.fromPage = "fromIMActivity";
            }
        });
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getService(TamiService.class).showFriendPopWindow(view);
            }
        });
        mIvCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCloseTipParent.setVisibility(View.GONE);
            }
        });
        mIvUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickUtils.isFastClick drops rapid repeat taps, so a burst of taps starts a
                // single lookup.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ServiceLocator.getService(IArgoraService.class).getUserId(getTargetId(), new UserIdCallback() {
                    @Override
                    public void getUserId(String appId, String getUserId) {
                        // The user id arrives asynchronously, so the current top activity is
                        // fetched and checked when the callback runs. A missing, destroyed or
                        // finishing activity cancels the navigation.
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        ServiceLocator.getService(TamiService.class).startPersonalPage(activity, appId, "",
                                                                                false, getUserId);
                    }
                });
            }
        });
        // Gift taps record the same PayParams origin as the live toggle before branching on VIP
        // status.
        mIvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayParams.robotUid = mTargetId;
                PayParams.payFrom = "FromIMActivity_SendGift";
                PayParams.robotNickName = mNickName;
                // Non-VIP users get the explanation dialog instead of the gift panel. The
                // fast-click guard below applies only to VIP taps.
                if (!UserManager.getRegisterBean(ContextHolder.getContext()).userInfo.isVip()) {
                    showGiftDialog();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The gift panel opens from the resolved user info, and the click event is logged
                // only once that info arrives.
                ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
                    @Override
                    public void getUserInfo(String uid, String userName, String userImg, String userId) {
                        Analytics.getInstance().onKVEvent(ContextHolder.getContext(),
                                                          "Tami_im_chatpage_gift_click", null);
                        ServiceLocator.getService(IGiftService.class).showGiftView(uid, userName, userImg, userId, "chatpage", "");
                    }
                });
            }
        });
        mIvDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayParams.robotUid = mTargetId;
                PayParams.payFrom = "FromIMFragment_Buy_Coins";
                PayParams.robotNickName = mNickName;
                // The diamond dialog needs a live activity, so a missing, destroyed or finishing
                // top activity drops the tap.
                if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance()
                                                                                .getTopActivity().isDestroyed() || ActivityStack.getInstance()
                        .getTopActivity().isFinishing()) {
                    return;
                }
                ServiceLocator.getService(TamiService.class).getDiamondDialog(ActivityStack.getInstance().getTopActivity(), null).show();
            }
        });
    }


    /**
     * Tells a non-VIP user that gifts are unavailable. Confirming opens the VIP page and records
     * the gift origin in PayParams, while cancelling only closes the dialog. The dialog is built
     * on the top activity, which must be alive.
     */
    private void showGiftDialog() {
        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance()
                                                                        .getTopActivity().isDestroyed() || ActivityStack
                .getInstance().getTopActivity().isFinishing()) {
            return;
        }
        TipDialog tipDialog = new TipDialog(ActivityStack.getInstance().getTopActivity());
        tipDialog.setContent(ContextHolder.getContext().getResources().getString(R.string.str_can_not_gift));
        tipDialog.setConfirmButton(R.string.str_get, new TipDialog.ConfirmListener() {
            @Override
            public void onClick() {
                tipDialog.dismiss();
                ServiceLocator.getService(TamiService.class).startVipActivity();
                PayParams.payFrom = "FromIMActivity_SendGift";
                PayParams.robotUid = getTargetId();
                PayParams.robotNickName = mNickName;
            }
        });
        tipDialog.setCancelButton(R.string.str_later, new TipDialog.CancelListener() {
            @Override
            public void onClick() {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Logs the video-call click only when the newest target-sent row parses to a robot bean with
     * both robotType and extendType. The message id is the type prefix followed by extendType.
     */
    private void sendMetU_im_videocall_click() {
        UIMessage lastRobotMessage = getRobotLastUiMessage();
        if (lastRobotMessage == null) {
            return;
        }
        RobotMessageBean messageBean = MessageHelper.getLastRobotMessageBean(lastRobotMessage.getMessage());
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", getTargetId());
        if (messageBean != null && !TextUtils.isEmpty(messageBean.robotType) && !TextUtils.isEmpty(messageBean.extendType)) {
            map.put("messageid", RobotMessageUtils.getMessageIdPrefix(messageBean.robotType) + messageBean.extendType);
            if (lastRobotMessage.getUserInfo() != null) {
                map.put("anchorname", lastRobotMessage.getUserInfo().getName());
            }
            Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_im_videocall_click", map);
        }
    }


    /**
     * Routes a typed message. Target 999999999 is answered locally and mirrored to the server,
     * allowed users send for real through super, and everyone else gets a local failed copy plus a
     * VIP prompt. A missing register bean or user info returns before anything happens.
     */
    @Override
    public void onSendToggleClick(View v, final String text) {
        // Every digit is masked before any real send, so "call 555 1234" becomes "call *** ****".
        // The unmasked text is still logged and used in the 999999999 branch.
        String newText = Pattern.compile("[\\d]").matcher(text).replaceAll("*");
        LogUtils.loge(text);
        RegisterBean registerBean = UserManager.getRegisterBean(ContextHolder.getContext());
        if (registerBean == null) {
            return;
        }
        UserInfoBean userInfo = registerBean.userInfo;
        if (userInfo == null) {
            return;
        }
        if ("999999999".equals(mTargetId)) {
            // The first reply ever gets a canned response inserted after it and the flag cleared;
            // later replies get a feedback message instead. Neither path calls super, so nothing
            // goes out as an IM message.
            if (SpUtils.getBoolean(ContextHolder.getContext(), PrefKeys.FIRST_REPLY_KEY, true)) {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", text);
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", ContextHolder.getContext()
                        .getString(R.string.str_reponse_first));
                SpUtils.putBoolean(ContextHolder.getContext(), PrefKeys.FIRST_REPLY_KEY, false);
            } else {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", text);
                ServiceLocator.getService(IRongIMService.class).insertFeedBackMessage("999999999");
            }
            sendSystemToService(text);
        } else {
                // Real sending is allowed for VIPs, for anchors, or when the pay switch is off.
                // The logged event records the switch state.
                if (userInfo.isVip() || userInfo.isAnchor() || mTargetId.equals("999999999") || !ServiceLocator.getService(IPayService.class)
                        .isShowPaySwitch()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isShowPaySwitch", String.valueOf(ServiceLocator.getService(IPayService.class).isShowPaySwitch()));
                    Analytics.getInstance().logEvent("Tami_Reply_IM_Success", map);
                    // Only VIP users get past this point. Anyone else allowed above sends here
                    // and skips the offline notice and the reply events below.
                    if (mTargetId == null || !UserManager.isVip()) {
                        super.onSendToggleClick(v, newText);
                        return;
                    }
                    // A status that is missing or equal to "2" triggers an offline notice to the
                    // target carrying the masked text, with msgType 0. The notice goes out once
                    // the callback resolves, independently of the super call below.
                    if (TextUtils.isEmpty(UserHolder.anchorStatusMap.get(mTargetId)) || UserHolder
                            .anchorStatusMap.get(mTargetId).equals("2")) {
                        ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
                            @Override
                            public void getUserInfo(String uid, String targetUserId, String targetAppId, String userId) {
                                NotifyAo notifyAo = new NotifyAo();
                                notifyAo.type = 0;
                                notifyAo.targetUserId = targetUserId;
                                notifyAo.targetAppId = targetAppId;
                                OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
                                offlineMsgNotify.content = newText;
                                offlineMsgNotify.msgType = 0;
                                notifyAo.content = new Gson().toJson(offlineMsgNotify);
                                IMKitNetworkProxy.notifyAnchor(notifyAo, new RetrofitCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {

                                    }
                                });
                            }
                        });
                    }
                    // Every path reaching this line sends the masked text, after the notice
                    // request has started.
                    super.onSendToggleClick(v, newText);
                } else {
                    // Users outside the gate never reach super. sendRobotText stores the text
                    // locally as a failed outgoing message and shows the VIP dialog.
                    sendRobotText(newText, v);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isShowPaySwitch", String.valueOf(ServiceLocator.getService(IPayService.class).isShowPaySwitch()));
                    Analytics.getInstance().logEvent("Tami_Reply_IM_SendRobot_Success", map);
                }
                // Sends the user_reply_robot event, the robot reply click and the reply analytics
                // event, in that order, for the robot branch and for VIP senders.
                sendEventC();//给机器人发送了一条消息
                sendMetU_im_reply_click();
                sendReplyRobotEvent();
        }
    }


    /**
     * Mirrors a reply to 999999999 to the server with the raw text and the user's numeric id. The
     * response is ignored.
     */
    private void sendSystemToService(String text) {
        IMMessageAddAo messageAo = new IMMessageAddAo();
        messageAo.content = text;
        messageAo.uid = String.valueOf(UserManager.getRegisterBean(ContextHolder.getContext()).userInfo.id);
        IMKitNetworkProxy.imMessageAdd(messageAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    /**
     * For target 999999999, inserts the canned team response as an incoming message one second
     * later.
     */
    private void ifIsSystem() {
        if ("999999999".equals(mTargetId)) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999",
                                                                               ContextHolder.getContext().getString(R
                                                                                                                            .string.str_team_response));
                }
            }, 1000);
        }
    }

    /**
     * Logs the reply click with the robot message id, its type name and the target. This happens
     * only when the list is non-empty and its newest target-sent row parses to a bean with
     * robotType and extendType.
     */
    private void sendMetU_im_reply_click() {
        if (mListAdapter.getCount() == 0) return;
        UIMessage lastRobotMessage = getRobotLastUiMessage();
        if (lastRobotMessage == null) {
            return;
        }
        RobotMessageBean messageBean = MessageHelper.getLastRobotMessageBean(lastRobotMessage.getMessage());
        if (messageBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(messageBean.robotType) && !TextUtils.isEmpty(messageBean.extendType)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("messageid", RobotMessageUtils.getMessageIdPrefix(messageBean.robotType) + messageBean.extendType);
            map.put("messageType", RobotMessageUtils.getMessageTypeName(messageBean.robotType));
            map.put("anchorid", getTargetId());
            if (lastRobotMessage.getUserInfo() != null) {
                map.put("anchorname", lastRobotMessage.getUserInfo().getName());
            }

            Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_im_reply_click", map);
        }
    }

    /**
     * Scans backward from the newest row while the sender is non-null and differs from the target,
     * and stops at index 0. The row where the scan stops is returned only if the target sent it. A
     * null sender there gives null.
     */
    private UIMessage getRobotLastUiMessage() {
        if (mListAdapter.getCount() == 0) {
            return null;
        }
        //向前取出机器人的最新消息
        UIMessage lastRobotMessage = null;
        // Example with target "T": senders [T, me, me] are scanned from index 2 down to 0, and row
        // 0 is returned. Senders [me, me] stop at index 0 on "me" and return null. A null sender
        // at index 2 stops the scan at once and returns null.
        int mListAdapterCount = mListAdapter.getCount() - 1;
        while (mListAdapter.getItem(mListAdapterCount).getMessage().getSenderUserId() != null && !mListAdapter
                .getItem(mListAdapterCount).getMessage().getSenderUserId().equals(mTargetId) && mListAdapterCount > 0) {
            mListAdapterCount--;
        }
        if (lastRobotMessage == null) {
            String senderUid = mListAdapter.getItem(mListAdapterCount).getMessage().getSenderUserId();
            if (senderUid != null) {
                if (senderUid.equals(mTargetId)) {
                    lastRobotMessage = mListAdapter.getItem(mListAdapterCount);
                }
            } else {
                return null;
            }
        }
        if (lastRobotMessage == null) {
            return null;
        }
        return lastRobotMessage;
    }

    /**
     * Tells the server that the user pressed call on this chat. The extra JSON carries the user's
     * own appId as robotAppId and the target as robotUid, and the reply is ignored.
     */
    private void sendEventPrivateChatPageCall() {
        RegisterBean registerBean = UserManager.getRegisterBean(ContextHolder.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        AppEventInformAo notifyAo = new AppEventInformAo();
        notifyAo.appId = userInfo.appId;
        notifyAo.userId = registerBean.userInfo.userId;
        notifyAo.event = "private_chat_page_call";
        HashMap<String, Object> map = new HashMap<>();
        map.put("robotAppId", userInfo.appId);
        map.put("robotUid", getTargetId());
        notifyAo.extra = new Gson().toJson(map);
        IMKitNetworkProxy.appEventInform(notifyAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    /**
     * Same request as the call event but named user_reply_robot. It is sent after non-999999999
     * text sends that reach it and on every voice release that passes the gate.
     */
    private void sendEventC() {
        RegisterBean registerBean = UserManager.getRegisterBean(ContextHolder.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        AppEventInformAo notifyAo = new AppEventInformAo();
        notifyAo.appId = userInfo.appId;
        notifyAo.userId = registerBean.userInfo.userId;
        notifyAo.event = "user_reply_robot";
        HashMap<String, Object> map = new HashMap<>();
        map.put("robotAppId", userInfo.appId);
        map.put("robotUid", getTargetId());
        notifyAo.extra = new Gson().toJson(map);
        IMKitNetworkProxy.appEventInform(notifyAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    /**
     * Analytics event with the target id and title, fired after text sends and on each voice
     * release.
     */
    private void sendReplyRobotEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", mTargetId);
        map.put("anchorname", mNickName);
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_robot_im_reply_click", map);
    }

    /**
     * Stores the text as an outgoing message with status FAILED through insertOutgoingMessage,
     * which writes it locally instead of delivering it, then shows the VIP dialog. Any pending
     * mention info is consumed and attached.
     */
    private void sendRobotText(String text, View view) {
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        final Message messagesend = Message.obtain(mTargetId, mConversationType, content);
        //不发送传递一条 机器人消息
        RongIM.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.FAILED, content, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message s) {
                messagesend.setMessageId(s.getMessageId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // The dialog opens right away, without waiting for the insert callback.
        showVipDialog(view);
    }

    /**
     * Prompts a user outside the send gate to upgrade. Confirming opens the VIP page and tags
     * PayParams with FromIMActivity_SendMessage. With no activity, or a finishing one, the dialog
     * is skipped.
     */
    private void showVipDialog(View view) {
        if (getActivity() == null || (getActivity() instanceof Activity && getActivity().isFinishing())) {
            return;
        }
        TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setContent(ContextHolder.getContext().getString(R.string.metu_immediately));
        tipDialog.setYesText(ContextHolder.getContext().getString(R.string.metu_yes));
        tipDialog.setNoText(ContextHolder.getContext().getString(R.string.metu_no));
        tipDialog.show();
        tipDialog.setConfirmButton(R.string.rc_yes, new TipDialog.ConfirmListener() {
            @Override
            public void onClick() {
                tipDialog.dismiss();
                ServiceLocator.getService(TamiService.class).startVipActivity();
                PayParams.payFrom = "FromIMActivity_SendMessage";
                PayParams.robotNickName = mNickName;
                PayParams.robotUid = getTargetId();
            }
        });
    }

    /**
     * Creates the adapter held in mListAdapter and registers the recall listener here, so
     * onDestroy's removeListener balances it.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        mListAdapter = new MyMessageListAdapter(context);
        RecallBeanService.addListener(mRecallBean);
        return mListAdapter;
    }

    /**
     * Uses the same gate as text sending. ACTION_UP and ACTION_CANCEL count as the end of a
     * recording. sendReplyRobotEvent at the end fires once per release, on ACTION_UP or
     * ACTION_CANCEL.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // Same allow rule as text sending: a VIP, an anchor, target 999999999, or the pay switch
        // off.
        UserInfoBean userInfo = UserManager.getRegisterBean(ContextHolder.getContext()).userInfo;
        if (userInfo.isVip() || userInfo.isAnchor() || "999999999".equals(mTargetId) || !ServiceLocator.getService(IPayService.class)
                .isShowPaySwitch()) {
            // Every touch is forwarded to super so recording proceeds. The extra work below
            // happens only when the finger is lifted or the gesture is cancelled.
            super.onVoiceInputToggleTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //释放录音触发
                sendEventC();
                // Non-VIP users and a null target stop after the server event, so only VIPs
                // trigger the offline notice.
                if (!UserManager.isVip() || mTargetId == null) {
                    return;
                }
                if (TextUtils.isEmpty(UserHolder.anchorStatusMap.get(mTargetId)) || UserHolder.anchorStatusMap
                        .get(mTargetId).equals("2")) {
                    //离线消息通知
                    ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
                        @Override
                        public void getUserInfo(String uid, String targetUserId, String targetAppId, String userId) {
                            NotifyAo notifyAo = new NotifyAo();
                            notifyAo.type = 0;
                            notifyAo.targetUserId = targetUserId;
                            notifyAo.targetAppId = targetAppId;
                            OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
                            // Voice notices carry empty content with msgType 1, while the text
                            // path sends the masked text with msgType 0.
                            offlineMsgNotify.content = "";
                            offlineMsgNotify.msgType = 1;
                            notifyAo.content = new Gson().toJson(offlineMsgNotify);
                            IMKitNetworkProxy.notifyAnchor(notifyAo, new RetrofitCallback<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                }
                            });
                        }
                    });
                }
            }
        } else {
            // Touches from users outside the gate are not forwarded, so no recording starts; the
            // release brings up the VIP dialog.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                showVipDialog(v);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendReplyRobotEvent();
        }
    }

    /**
     * Undoes the registrations made in onCreateView and onResolveAdapter, stops the typing loop
     * and reports the page time. For example, 95,400 ms shown is logged as "95" because the
     * division truncates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RecallBeanService.removeListener(mRecallBean);
        // UserState.chatPageOpen is shared state; clearing it marks that no chat page is open.
        UserState.chatPageOpen = false;
        stopTyping();
        //发送页面显示时间
        long showTime = System.currentTimeMillis() - crateTime;
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", getTargetId());
        map.put("time", String.valueOf(showTime / 1000));
        Analytics.getInstance().onKVEvent(ContextHolder.getContext(), "Tami_IM_chatpage_view", map);
        // Stops the discount countdown. typingHandler was already cleared by stopTyping above.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles message events. Messages for another target, of another conversation type, or with
     * an id of 0 or less are dropped, so mTargetId and mConversationType must already be set.
     */
    @Override
    public void onEventMainThread(final Message msg) {
        RLog.d("CustomConversationFragment", "Event message : " + msg.getMessageId() + ", " + msg.getObjectName() +
                ", " + msg.getSentStatus());
        if (!mTargetId.equals(msg.getTargetId()) || !mConversationType.equals(msg.getConversationType())
                || msg.getMessageId() <= 0) {
            return;
        }
        // Messages with object name "app:LiveMsg" are skipped here. Live rows in this fragment are
        // added by getLiveMessage.
        if (msg.getObjectName().equals("app:LiveMsg")) {
            return;
        }
        // Messages for 999999999 appear at once, with no typing delay.
        if ("999999999".equals(mTargetId)) {
            showMsg(msg);
        } else {
            // A SENT message from the target, or any RECEIVED one, shows the typing animation for
            // five seconds before the row appears. The SENT case also reports the message through
            // getMessageContentAndSendHttp.
            if (msg.getSentStatus() == Message.SentStatus.SENT && msg.getSenderUserId().equals(getTargetId())) {
                setTyping();
                // If two messages arrive within five seconds, each starts a typing loop. The first
                // runnable's stopTyping clears every pending typing callback, so the animation
                // ends when the earliest message appears.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopTyping();
                        setAnchorState();
                        showMsg(msg);
                        getMessageContentAndSendHttp(msg);
                    }
                }, 5000);
            } else if (msg.getSentStatus() == Message.SentStatus.RECEIVED) {
                setTyping();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopTyping();
                        setAnchorState();
                        showMsg(msg);
                    }
                }, 5000);
            } else if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                showMsg(msg);
            } else {
                showMsg(msg);
            }
        }
    }

    /**
     * Maps the cached status string to the label: "0" online, "1" busy, "2" offline, "4" live. A
     * missing value or anything else also reads as online.
     */
    private void setAnchorState() {
        if (TextUtils.equals(UserHolder.anchorStatusMap.get(getTargetId()), "0")) {
            mTvOnline.setText(ContextHolder.getContext().getString(R.string.metu_online));
        } else if (TextUtils.equals(UserHolder.anchorStatusMap.get(getTargetId()), "1")) {
            mTvOnline.setText(ContextHolder.getContext().getString(R.string.metu_busy));
        } else if (TextUtils.equals(UserHolder.anchorStatusMap.get(getTargetId()), "2")) {
            mTvOnline.setText(ContextHolder.getContext().getString(R.string.metu_offline));
        } else if (TextUtils.equals(UserHolder.anchorStatusMap.get(getTargetId()), "4")) {
            mTvOnline.setText(ContextHolder.getContext().getString(R.string.metu_live));
        } else {
            mTvOnline.setText(ContextHolder.getContext().getString(R.string.metu_online));
        }
    }

    /**
     * 展示设置中的动画
     */
    Handler typingHandler = new Handler();
    /**
     * Index of the next dot to reveal, cycling 0, 1, 2. stopTyping does not reset it, so a new
     * animation continues from where the last one stopped.
     */
    int dotPosition = 0;

    /**
     * Sets the typing label and starts a 500 ms loop that reveals one dot per tick and hides all
     * three once they are all visible. Starting from all hidden at index 0, the ticks show dot1,
     * then dot1 and dot2, then all three, then hide all and show dot1 again.
     */
    private void setTyping() {
        mTvOnline.setText(ContextHolder.getContext().getString(R.string.metu_Typing));
        typingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dotList.size(); i++) {
                }
                if (dot1.getVisibility() == View.VISIBLE && dot2.getVisibility() == View.VISIBLE && dot3.getVisibility() == View.VISIBLE) {
                    dot1.setVisibility(View.INVISIBLE);
                    dot2.setVisibility(View.INVISIBLE);
                    dot3.setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < dotList.size(); i++) {
                    if (dotPosition == i) {
                        dotList.get(dotPosition).setVisibility(View.VISIBLE);
                        break;
                    }
                }
                dotPosition++;
                if (dotPosition == 3) {
                    dotPosition = 0;
                }
                // Each tick reposts itself, and only stopTyping's removeCallbacksAndMessages(null)
                // ends the loop. Calling setTyping twice runs two loops on the same dots.
                typingHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Hides the dots and cancels the loop but leaves the label text. The delayed runnables in
     * onEventMainThread restore the label with setAnchorState.
     */
    private void stopTyping() {
        typingHandler.removeCallbacksAndMessages(null);
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.INVISIBLE);
    }

    /**
     * Updates or inserts a message row. It then decides whether to scroll to the bottom and, for
     * customer-service chats, whether to start the tip timer.
     */
    public void showMsg(Message msg) {
        // A row with the same message id is updated in place. FAILED messages get their sent time
        // shifted by the client's delta time, and only that row's view is rebound, without
        // notifyDataSetChanged.
        int index = mListAdapter.findPosition(msg.getMessageId());
        if (index >= 0) {
            if (msg.getSentStatus().equals(Message.SentStatus.FAILED)) {
                msg.setSentTime(msg.getSentTime() - RongIMClient.getInstance().getDeltaTime());
            }
            mListAdapter.getItem(index).setMessage(msg);
            mListAdapter.getView(index, getListViewChildAt(index), mList);
        } else {
            // New rows are placed by sent time. Outgoing messages still SENDING and real-time
            // location starts have the delta time subtracted first, and that adjusted time decides
            // the insert position.
            UIMessage uiMessage = UIMessage.obtain(msg);
            if (msg.getContent() instanceof CSPullLeaveMessage) {
                uiMessage.setCsConfig(mCustomServiceConfig);
            }
            long time = uiMessage.getSentTime();
            if ((uiMessage.getMessageDirection() == Message.MessageDirection.SEND && uiMessage.getSentStatus() ==
                    Message.SentStatus.SENDING) || uiMessage.getContent() instanceof RealTimeLocationStartMessage) {
                time = uiMessage.getSentTime() - RongIMClient.getInstance().getDeltaTime();
                uiMessage.setSentTime(time);
            }

            index = mListAdapter.getPositionBySendTime(time);
            mListAdapter.add(uiMessage, index);
            mListAdapter.notifyDataSetChanged();
        }

        MessageTag msgTag = msg.getContent().getClass().getAnnotation(MessageTag.class);

        // Auto-scroll happens only when there is no unread count and one of these holds: the
        // message is counted, the list already shows its last row, or the user sent it. Example:
        // with 21 items and 1 header, the last row counts as visible when getLastVisiblePosition
        // returns 19.
        if (mNewMessageCount <= 0) {
            if ((msgTag != null && msgTag.flag() == MessageTag.ISCOUNTED) || mList
                    .getLastVisiblePosition() == mList.getCount() - mList.getHeaderViewsCount() - 1 ||
                    isSelfSendMessage(msg)) {
                // Transcript mode is switched to always-scroll and back to disabled within the
                // same call. The posted setSelection does the actual jump, and it checks
                // getActivity so a detached fragment does not scroll.
                mList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                mList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && mList != null) {
                            mList.setSelection(mList.getCount());
                        }
                    }
                });
                mList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
        // For customer-service chats, an outgoing message starts a timer when the config has a
        // positive userTipTime and a non-empty tip word, and robotType is false. The time is
        // converted from minutes to milliseconds, so 2 minutes gives 120,000 ms.
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            if (msg.getMessageDirection() == Message.MessageDirection.SEND && !robotType) {
                if (mCustomServiceConfig != null && mCustomServiceConfig.userTipTime > 0 && !TextUtils.isEmpty
                        (mCustomServiceConfig.userTipWord)) {
                    startTimer(0, mCustomServiceConfig.userTipTime * 60 * 1000);
                }
            }
        }
    }

    // Inserts live messages into the list and updates the anchor status
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveMessage(EventBusBaseData liveMessage) {
        // Live-insert posts need a "content" entry and must name this target. A post for another
        // chat returns without touching the list.
        if (EventBusBaseData.RobotLinkInsertMessage.equals(liveMessage.KEY)) {
            if (liveMessage.map.containsKey("content")) {
                String targetId = liveMessage.map.get("targetId");
                String isSelf = liveMessage.map.get("isSelf");
                if (!targetId.equals(getTargetId())) {
                    return;
                }
                LiveMessage message = new LiveMessage();
                message.setContent(liveMessage.map.get("content"));
                MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                if (mentionedInfo != null) {
                    message.setMentionedInfo(mentionedInfo);
                }
                Message messagesend = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, message);
                // Boolean.parseBoolean treats only "true", in any letter case, as the user's own
                // message. Null or any other text makes it an incoming row from the target.
                if (Boolean.parseBoolean(isSelf)) {
                    long senderId = UserManager.getRegisterBean(ContextHolder.getContext()).userInfo.id;
                    UserInfo info = RongUserInfoManager.getInstance().getUserInfo(String.valueOf(senderId));
                    if (info != null) {
                        message.setUserInfo(info);
                    }
                    messagesend.setSentStatus(Message.SentStatus.SENT);
                    messagesend.setMessageDirection(Message.MessageDirection.SEND);
                } else {
                    UserInfo info = RongUserInfoManager.getInstance().getUserInfo(getTargetId());
                    if (info != null) {
                        message.setUserInfo(info);
                    }
                    messagesend.setSentStatus(Message.SentStatus.RECEIVED);
                    messagesend.setMessageDirection(Message.MessageDirection.RECEIVE);
                }
                // Every live row gets message id 1 and the current time. It is appended at the end
                // instead of placed by time, and it is added to the adapter alone, not through
                // RongIM.
                messagesend.setMessageId(1);
                messagesend.setSentTime(System.currentTimeMillis());
                final UIMessage showMessage = UIMessage.obtain(messagesend);
                mListAdapter.add(showMessage);
                mListAdapter.notifyDataSetChanged();
                // Scrolls to the row just appended.
                mList.setSelection(mListAdapter.getCount() - 1);
            }
        } else if (liveMessage.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            // update robot status
            String type = liveMessage.map.get("userId");
            // Status posts store "status" under "id" in the shared map for any user, not only the
            // current target.
            String userStatusObject = liveMessage.map.get("status");
            String userStatusId = liveMessage.map.get("id");
            UserHolder.anchorStatusMap.put(userStatusId, userStatusObject);
            if (TextUtils.equals(userStatusId, mTargetId)) {
                // While the label shows "Typing" it is left alone; the typing runnables call
                // setAnchorState themselves when they finish.
                if (!TextUtils.equals("Typing", mTvOnline.getText().toString())) {
                    setAnchorState();
                }
            }
        }
    }

    /**
     * Subscribes to the same EventBusBaseData posts as getLiveMessage, so each post is delivered
     * to both methods; this one ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData event) {
    }
}
