/*
 * Runs a private chat screen on top of the RongIM conversation fragment. initFragment reads the
 * conversation type, target id and title from the Uri. It then fills the header and starts server
 * lookups for the peer's profile, block state, fan-level limits and room presence. Incoming IM
 * messages arrive in onEventMainThread: messages from the peer play a five-second typing animation
 * before showMsg inserts or updates their row in mListAdapter, and EventBus events append local
 * messages or refresh the status and room badges. Text and voice sends are gated on VIP, anchor or
 * overlay state, and users who fail the gate get a local failed message and a VIP prompt. Robot
 * messages parsed by RobotMessageParser swap the input bar for a quick-reply panel and are
 * reported as read, with the last reported message id per target kept as JSON in shared
 * preferences under ImConstant.key.
 */
package app.rong.imkit.rongim;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.talk.LogUtil;
import app.activity.ActivityTracker;
import app.activity.call.CallFlowManager;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.im.conversation.list.ConversationMessageAdapter;
import app.listeners.pair.PairCallback;
import app.listeners.pair.QuadCallback;
import app.message.RobotMessageParser;
import app.message.RongItemClickStore;
import app.model.StringTriple;
import app.prefs.PrefKeys;
import app.recall.RecallListener;
import app.recall.RecallManager;
import app.rong.imkit.api2.VivaliveRequests;
import app.rong.imkit.bean.AppEventInformAo;
import app.rong.imkit.bean.ERobtBean;
import app.rong.imkit.bean.IMMessageAddAo;
import app.rong.imkit.bean.IMUserAo;
import app.rong.imkit.bean.ImRoomAo;
import app.rong.imkit.bean.ImRoomBean;
import app.rong.imkit.bean.NotifyAo;
import app.rong.imkit.bean.OfflineMsgNotify;
import app.rong.imkit.bean.RobotMessageBean;
import app.rong.imkit.bean.SystemMessageBean;
import app.rong.imkit.config.R;
import app.rong.imkit.config.ImConstant;
import app.rong.imkit.custommessage.LiveMessage;
import app.rong.imkit.custommessage.RobotMCallMessage;
import app.roomapi.RoomRequests;
import app.service.ServiceLocator;
import app.source.SourceTag;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.tami.ui.ActionDialog;
import app.tami.ui.SpacingItemDecoration;
import app.ui.callbacks.ClickCallback;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.SwitchFlags;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.gift.IGiftService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.rongim.RobotMessageInfo;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.VsUserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * initUI and showInpartUI, reached from initFragment, write to views that onCreateView looks up,
 * so they depend on onCreateView having already filled these fields; before that the view fields
 * are null.
 */
public class MyConversationFragment extends CustomConversationFragment {
    private View mMsgListView;

    private ImageView mViewBack;
    private TextView mTvOnline;
    private TextView mTvNickName;
    private Conversation.ConversationType mConversationType;
    public String mTargetId;
    private ImageView mIvUserHead;
    private RelativeLayout mCloseTipParent;
    private ImageView mIvCloseTip;
    private ImageView mIvGift;
    private ImageView mLiveToggle;
    private ImageView mIvMore;
    /**
     * Peer profile returned by queryUserInfo. It stays null until that request succeeds, and the
     * call buttons and the block recheck return early while it is null.
     */
    private UserInfoBean anchorUserInfoBean;
    private ImageView mIvDiamond;
    private TextView mTvDiscountTime;
    private ImageView mIvOff;
    /**
     * Runs the once-per-second discount countdown started in initDiscountTime; onDestroy clears
     * its queue, which is the only place that loop is stopped.
     */
    private Handler mHandler = new Handler();
    private AutoRefreshListView mList;
    /**
     * Last fan-level limit answer stored by queryAnchorFansLimit, which also copies its price,
     * minutes and level into RuntimeState.
     */
    private AnchorLimitFansLevelBean anchorLimitFansLevelBeans;
    private View rootView;
    /**
     * Result of the server block check. While true, text send and voice input show a toast instead
     * of sending; it stays false until the check answers.
     */
    private boolean mIsBlock;

    /**
     * Registered with RecallManager in onResolveAdapter and removed in onDestroy. On a recall it
     * replaces the recalled row with a recall notice at the same position.
     */
    public RecallListener mRecallBean = new RecallListener() {
        @Override
        public void onRecall(final int position, final Message oldMsg, final RecallNotificationMessage recallNotificationMessage) {
            // The swap is posted through getHandler(), so the adapter is changed from that
            // handler's thread and not from the thread that reported the recall.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 重新构建 UIMessage， 刷新 position
                     */
                    StackTraceLogger.logTagged("RecallMessage", "notifyDataChange");
                    // The notice is built as a PRIVATE message for the current target, whatever
                    // mConversationType holds.
                    UIMessage msg = UIMessage.obtain(Message.obtain(getTargetId(), Conversation.ConversationType.PRIVATE, recallNotificationMessage));
                    // Removing and then adding at the same index keeps the list length and order.
                    // For example, a recall at position 4 puts the notice at 4 and leaves rows 5
                    // onward where they were.
                    mListAdapter.remove(position);
                    mListAdapter.notifyDataSetChanged();
                    mListAdapter.add(msg, position);
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    public ConversationMessageAdapter mListAdapter;
    private View dot2;
    private View dot3;

    /**
     * Set when the view is created; onDestroy subtracts it from the current time to report the
     * stay length.
     */
    public long crateTime = 0;

    /**
     * Main-looper handler for the 10-second delayed robot call check that follows a VIP text or
     * voice send.
     */
    public Handler mARobotHandler = new Handler(Looper.getMainLooper());
    private View dot1;
    private List<View> dotList;
    /**
     * Index, 0 to 2, of the next typing dot to light; setTyping wraps it back to 0 after the third
     * dot.
     */
    public int dotPosition = 0;

    /**
     * Runs the 500 ms typing-dot loop; stopTyping removes every callback queued on it.
     */
    public Handler typingHandler = new Handler();
    private LinearLayout llInLive;
    private LinearLayout llInRoom;

    @Override
    public void initFragment(Uri uri) {
        super.initFragment(uri);
        // hadInit makes the Uri parsing, header setup and profile request run only once, even if
        // initFragment is called again with a Uri.
        if (uri != null && !hadInit) {
            // The last path segment is upper-cased with Locale.US so it matches the enum constant
            // names on any device locale, e.g. a segment private becomes PRIVATE. A segment that
            // names no constant makes valueOf throw.
            mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            mTargetId = uri.getQueryParameter("targetId");
            mNickName = uri.getQueryParameter("title");

            initUI();

            // Marks the target as clicked in RongItemClickStore before the init flag is set and
            // the profile request starts.
            RongItemClickStore.markClicked(getTargetId());
            hadInit = true;
            queryUserInfo();
        }
    }

    /**
     * Title taken from the Uri; used in the header, in the source tags and in analytics maps.
     */
    public String mNickName;
    private boolean hadInit = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When RongContext has no instance, the IM service is initialised before
        // super.onCreateView builds the conversation view.
        if (RongContext.getInstance() == null) {
            ServiceLocator.getService(IRongIMService.class).init(AppContext.getContext());
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // rootView keeps the inflated root so later callbacks (robot panel, typing text, room
        // badge) can look views up by id after this method returns.
        rootView = view;
        mMsgListView = findViewById(view, io.rong.imkit.R.id.rc_layout_msg_list);
        mList = findViewById(mMsgListView, io.rong.imkit.R.id.rc_list);

        // The live toggle sits inside the extension bar, so it is found in two steps: first the
        // bar, then the toggle within it.
        mLiveToggle = findViewById(findViewById(view, R.id.rc_extension), R.id.rc_live_toggle);

        mTvNickName = findViewById(view, R.id.tv_nickname);
        mViewBack = findViewById(view, R.id.viewBack);
        mIvMore = findViewById(view, R.id.iv_im_more);
        mIvCloseTip = findViewById(view, R.id.iv_close_tip);
        mCloseTipParent = findViewById(view, R.id.rel_top_tip);
        mIvUserHead = findViewById(view, R.id.iv_user);
        mTvDiscountTime = findViewById(view, R.id.tv_discount_time);
        mIvDiamond = findViewById(view, R.id.iv_diamond);
        mIvOff = findViewById(view, R.id.iv_25off);
        llInLive = (LinearLayout) findViewById(view, R.id.ll_in_live);
        llInRoom = (LinearLayout) findViewById(view, R.id.ll_in_room);
        // VIP users see the discount text, diamond and off badge, and the countdown starts; for
        // everyone else all three views are hidden.
        if (UserInfoUtils2.isVip()) {
            mTvDiscountTime.setVisibility(View.VISIBLE);
            mIvDiamond.setVisibility(View.VISIBLE);
            mIvOff.setVisibility(View.VISIBLE);
            initDiscountTime();
        } else {
            mTvDiscountTime.setVisibility(View.GONE);
            mIvDiamond.setVisibility(View.GONE);
            mIvOff.setVisibility(View.GONE);
        }
        mTvOnline = findViewById(view, R.id.tv_state);
        dot1 = findViewById(view, R.id.tv_dot1);
        dot2 = findViewById(view, R.id.tv_dot2);
        dot3 = findViewById(view, R.id.tv_dot3);
        mIvGift = findViewById(view, R.id.iv_gift);

        // dotList fixes the order dot1, dot2, dot3 that the typing animation walks through by
        // index.
        dotList = new ArrayList<>();
        dotList.add(dot1);
        dotList.add(dot2);
        dotList.add(dot3);
        initClick();
        // After 50 ms the list jumps to its end and the newest message sent by the peer is found.
        // Its robot read is then reported and the robot reply panel is set up. With no peer
        // message, nothing more happens.
        mList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.setSelection(mListAdapter.getCount());
                UIMessage uiMessage = getRobotLastUiMessage();
                if (uiMessage == null) {
                    return;
                }
                getMessageContentAndSendHttp(uiMessage.getMessage());
                ifIsMessageM(uiMessage.getMessage());

            }
        }, 50);
        // Registered here and unregistered in onDestroy; both subscriber methods receive
        // EventBusBaseData on the main thread.
        EventBus.getDefault().register(this);
        crateTime = System.currentTimeMillis();
        return view;
    }

    private void testRobotM() {
    }

    /**
     * Reports a robot message as read unless the stored map already holds this message's id for
     * the target. The map is JSON from target id to message id. For example, a stored {"123":"45"}
     * and a message id of 45 skip the report, while 46 sends it. The content is returned
     * unchanged.
     */
    private MessageContent getMessageContentAndSendHttp(Message item) {
        final MessageContent content = item.getContent();
        String s = SpUtils.getString(AppContext.getContext(), ImConstant.key, "");
        // Gson parses into a raw HashMap. When the parse gives null, a fresh map is created so
        // that sendLastMessageReport can still record into it.
        HashMap<String, String> map = new Gson().fromJson(s, HashMap.class);
        if (map != null) {
            if (map.containsKey(getTargetId())) {
                String id = map.get(getTargetId());
                if (!String.valueOf(item.getMessageId()).equals(id)) {
                    sendLastMessageReport(map, item);
                }
            } else {
                sendLastMessageReport(map, item);
            }
        } else {
            map = new HashMap<>();
            sendLastMessageReport(map, item);
        }
        return content;
    }

    /**
     * Walks back from the last row to find the newest message whose sender is mTargetId. It
     * returns null for an empty list, a null sender, or no peer message. For example, senders
     * [peer, me, me] step from index 2 to 0 and return index 0, while [me] checks index 0 and
     * returns null.
     */
    private UIMessage getRobotLastUiMessage() {


        if (mListAdapter.getCount() == 0) {
            return null;
        }
        int position = mListAdapter.getCount() - 1;
        UIMessage uiMessage = null;
        // The loop stops at the first row from the end whose sender is null or equals mTargetId,
        // or when it reaches index 0; uiMessage always holds the row at the current position.
        while (mListAdapter.getItem(position).getMessage().getSenderUserId() != null && !mListAdapter.getItem(position).getMessage().getSenderUserId().equals(mTargetId) && position > 0) {
            position--;
            uiMessage = mListAdapter.getItem(position);
        }
        // Reaching index 0 without a match leaves uiMessage on a row from someone else, so it is
        // cleared here.
        if (uiMessage != null && !TextUtils.equals(uiMessage.getMessage().getSenderUserId(), mTargetId)) {
            uiMessage = null;
        }
        // uiMessage is still null when the loop never moved, that is when the last row itself
        // stopped it; that row is returned only if the peer sent it.
        if (uiMessage == null) {
            String senderId = mListAdapter.getItem(position).getMessage().getSenderUserId();
            if (senderId == null) {
                return null;
            }
            if (senderId.equals(mTargetId)) {
                uiMessage = mListAdapter.getItem(position);
            }
        }
        if (uiMessage == null) {
            return null;
        }
        return uiMessage;
    }

    /**
     * Runs only for target 999999999. It requests page 1 with up to 200 entries, passing the
     * stored max id, then inserts each non-empty content as an incoming text message for that
     * target. Finally it stores the id of the last list entry as the new max id for the next
     * request.
     */
    private void getSystemMessageFromService() {
        if ("999999999".equals(mTargetId)) {
            IMUserAo imUserAo = new IMUserAo();

            Locale locale;
            if (Build.VERSION.SDK_INT >= 24) {
                locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = AppContext.getContext().getResources().getConfiguration().locale;
            }
            imUserAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
            imUserAo.pageNo = 1;
            imUserAo.pageSize = 200;
            // Starts from 0 when no max id has been stored yet.
            imUserAo.maxId = SpUtils.getInt(AppContext.getContext(), "maxid_88888888", 0);
            imUserAo.language = "en";
            VivaliveRequests.getOfficialList(imUserAo, new RetrofitCallback<List<SystemMessageBean>>() {

                @Override
                public void onSuccess(List<SystemMessageBean> systemMessageBeans) {
                    if (systemMessageBeans == null || systemMessageBeans.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < systemMessageBeans.size(); i++) {
                        if (!TextUtils.isEmpty(systemMessageBeans.get(i).content))
                            ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", systemMessageBeans.get(i).content);
                    }
                    // The id saved is that of the last element in the returned list, so the
                    // server's ordering decides which id the next request starts from.
                    SystemMessageBean systemMessageBean = systemMessageBeans.get(systemMessageBeans.size() - 1);
                    SpUtils.putInt(AppContext.getContext(), "maxid_88888888", systemMessageBean.id);
                }
            });
        }
    }

    /**
     * Sets the source tags, sends the videocall click analytics and the private_chat_page_call
     * event, then opens the call. It also sets RuntimeState.pendingMessage.
     */
    private void startVideoCall() {
        // SourceTag fields are static, so these values remain until another screen overwrites
        // them.
        SourceTag.sourcePrimary = mTargetId;
        SourceTag.sourceTertiary = "FromIMActivity_SendGift";
        SourceTag.sourceSecondary = mNickName;
        sendDaldeLor_im_videocall_click();
        sendEventPrivateChatPageCall();
        if (UserInfoUtils2.isVip()) {
            // VIPs go through the pre-call check and others go straight to the live screen; both
            // pass the FromMySelfCall source label.
            ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(getActivity(), getTargetId(), "FromMySelfCall", null);
        } else {
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), getTargetId(), "FromMySelfCall");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "fromIMActivity");
        map.put("ohterVsId", getTargetId());
        RuntimeState.pendingMessage = "fromIMActivity";
    }

    /**
     * For non-VIP users only, switches the bottom bar to the robot panel when the message is a
     * robot message or a RobotMCallMessage. The panel shows a call button and a link to the VIP
     * screen. Quick replies appear only when the parsed bean exists, its msgId is not marked read
     * in the database, and its first option has type 0.
     */
    private void ifIsMessageM(Message uiMessage) {
        if (UserInfoUtils2.isVip()) {
            return;
        }
        RobotMessageBean robotMessageBean = RobotMessageParser.parseRobotMessage(uiMessage);
        MessageContent content = uiMessage.getContent();
        // Two gates: a parsed bean needs a non-empty msgId and isRobotM() true, while
        // RobotMCallMessage content passes both gates whatever the bean holds.
        if ((robotMessageBean == null || TextUtils.isEmpty(robotMessageBean.msgId)) && !(content instanceof RobotMCallMessage)) {
            return;
        }

        if ((robotMessageBean == null || !robotMessageBean.isRobotM()) && !(content instanceof RobotMCallMessage)) {
            return;
        }
        View robotMCall = rootView.findViewById(R.id.iv_message_m_call);
        robotMCall.setVisibility(View.VISIBLE);
        robotMCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call needs the peer profile from queryUserInfo; taps made before it arrives
                // do nothing.
                if (anchorUserInfoBean == null) {
                    return;
                }
                // startCall receives the peer ids, the current activity, RuntimeState.targetRoleId
                // (set from linkPrice in queryAnchorFansLimit), the avatar and the nickname; its
                // callback leads to startVideoCall.
                CallFlowManager.manager.startCall(anchorUserInfoBean.userId, anchorUserInfoBean.appId, ActivityTracker.getInstance().getCurrentActivity(), RuntimeState.targetRoleId, anchorUserInfoBean.headImg, anchorUserInfoBean.nickname, new ClickCallback() {
                    @Override
                    public void onClick() {
                        startVideoCall();
                    }
                });
            }
        });
        // Tapping the panel's bottom text opens the VIP screen; setTyping and stopTyping change
        // this same view's text.
        rootView.findViewById(R.id.tv_robot_bottom_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).startVipActivity();
            }
        });

        // The normal input extension is hidden and the robot panel shown before the quick-reply
        // checks, so even a message that has been read, or one with no options, leaves the input
        // bar hidden.
        findViewById(rootView, io.rong.imkit.R.id.rc_extension).setVisibility(View.GONE);
        findViewById(rootView, R.id.robot_e_parent).setVisibility(View.VISIBLE);
        // A RobotMCallMessage without a parsed bean gets the panel and call button but no quick
        // replies.
        if (robotMessageBean == null) {
            rootView.findViewById(R.id.parent_m_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_robot_m_left).setVisibility(View.GONE);
            return;
        }
        // The database records robot messages for which a reply has been picked; a recorded msgId
        // hides the reply list.
        boolean isRead = ServiceLocator.getService(DBService.class).queryRobotE(robotMessageBean.msgId);
        if (isRead) {
            rootView.findViewById(R.id.parent_m_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_robot_m_left).setVisibility(View.GONE);
            return;
        }


        // The prompt text is set only for TextMessage content; other content leaves the view
        // showing whatever it held before.
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            TextView tvContent = rootView.findViewById(R.id.tv_m_robot_content);
            tvContent.setText(textMessage.getContent());
        }
        final List<ERobtBean> eRobtBeans = robotMessageBean.eRobtBeans;
        if (eRobtBeans != null && eRobtBeans.size() != 0) {
            // Only the first option's type is checked: any non-zero type hides the whole list,
            // even if later options have type 0.
            ERobtBean type = eRobtBeans.get(0);
            if (type.type != 0) {
                rootView.findViewById(R.id.parent_m_con).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_robot_m_left).setVisibility(View.GONE);
                return;
            }
            rootView.findViewById(R.id.parent_m_con).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_robot_m_left).setVisibility(View.VISIBLE);
            // Options are shown vertically in the order of eRobtBeans.
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView_robot_m);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            BaseQuickAdapter<ERobtBean, BaseViewHolder> adapter = new BaseQuickAdapter<ERobtBean, BaseViewHolder>(R.layout.item_m_robot, eRobtBeans) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, ERobtBean item) {
                    helper.setText(R.id.tv, item.content);
                    helper.getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a reply marks the msgId as read in the database, inserts the
                            // option text as an outgoing local message, hides the list, and
                            // reports the read with the chosen option's msgId.
                            ServiceLocator.getService(DBService.class).insetRobotE(robotMessageBean.msgId);
                            ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, mTargetId, item.content);
                            rootView.findViewById(R.id.parent_m_con).setVisibility(View.GONE);
                            rootView.findViewById(R.id.iv_robot_m_left).setVisibility(View.GONE);
                            String s = SpUtils.getString(AppContext.getContext(), ImConstant.key, "");
                            HashMap<String, String> map = new Gson().fromJson(s, HashMap.class);
                            ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(robotMessageBean.msgId, robotMessageBean.angleUserId, item.msgId, robotMessageBean.robotType, robotMessageBean.angleAppId);

                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            // The check stops repeated calls on the same RecyclerView from stacking spacing
            // decorations, while the adapter is replaced on every call.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, ScreenUtils.dp2px(AppContext.getContext(), 12)));
            }
        } else {
            rootView.findViewById(R.id.parent_m_con).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_robot_m_left).setVisibility(View.GONE);
        }
    }

    /**
     * Called from the delayed handling of peer messages in onEventMainThread to rerun the robot
     * panel check for each new message.
     */
    private void recevieE(Message message) {
        ifIsMessageM(message);
    }

    private void ifIsSystem() {
        if ("999999999".equals(mTargetId)) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", AppContext.getContext().getString(R.string.str_team_response));
                }
            }, 1000);
        }
    }

    /**
     * Wires the header and toolbar buttons; it dereferences fields set in onCreateView, so it must
     * run after those lookups.
     */
    private void initClick() {
        mLiveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-VIPs skip the call flow and go straight to startVideoCall(). VIPs need the
                // loaded anchor info first.
                if (!UserInfoUtils2.isVip()) {
                    startVideoCall();
                    return;
                }
                if (anchorUserInfoBean == null) {
                    return;
                }
                CallFlowManager.manager.startCall(anchorUserInfoBean.userId, anchorUserInfoBean.appId, ActivityTracker.getInstance().getCurrentActivity(), RuntimeState.targetRoleId, anchorUserInfoBean.headImg, anchorUserInfoBean.nickname, new ClickCallback() {
                    @Override
                    public void onClick() {
                        startVideoCall();
                    }
                });

            }
        });
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).showReportDialog(getTargetId(), "");
            }
        });

        mIvCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseTipParent.setVisibility(View.GONE);
            }
        });
        mIvUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps so a single burst opens one profile page.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Resolves the target to a user id and app id asynchronously; the profile page
                // opens only if the tracked current activity is still alive when the answer
                // arrives.
                ServiceLocator.getService(IArgoraService.class).getUserId(getTargetId(), new PairCallback() {
                    @Override
                    public void onPair(String userId, String appId) {
                        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                        if (currentActivity != null) {
                            if (!currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                                ServiceLocator.getService(TamiService.class).startPersonalPage(currentActivity, userId, "", false, appId);
                            }
                        }
                    }
                });
            }
        });
        mIvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source tags are set before the VIP branch, so they are in place for both the VIP
                // prompt and the gift view.
                SourceTag.sourcePrimary = mTargetId;
                SourceTag.sourceTertiary = "FromIMActivity_SendGift";
                SourceTag.sourceSecondary = mNickName;
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                UserInfoBean userInfo = registerBean.userInfo;
                // Non-VIP users get the VIP prompt instead of the gift view.
                if (!userInfo.isVip()) {
                    showGiftDialog();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new QuadCallback() {
                    @Override
                    public void onQuad(String nickname, String userId, String appId, String id) {
                        // VIP gift taps are tracked and then open the gift view with the peer's
                        // nickname, ids and the chatpage source.
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_im_chatpage_gift_click", null);
                        ServiceLocator.getService(IGiftService.class).showGiftView(nickname, userId, appId, id, "chatpage", "");
                    }
                });
            }
        });

        mIvDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SourceTag.sourcePrimary = mTargetId;
                SourceTag.sourceTertiary = "FromIMFragment_Buy_Coins";
                SourceTag.sourceSecondary = mNickName;
                // The purchase dialog opens only when the tracked current activity exists and is
                // neither destroyed nor finishing.
                if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                    if (!ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(ActivityTracker.getInstance().getCurrentActivity(), null).show();
                    }
                }

            }
        });
    }

    /**
     * The first call stores the current time as the VIP start. The countdown text shows for 24
     * hours from that stored time and is hidden afterwards. Inside the window, a runnable on
     * mHandler refreshes the text every 1000 ms. For example, a start stored 30 hours ago gives
     * 108,000,000 ms, which exceeds 86,400,000, so the text is hidden and no loop starts.
     */
    private void initDiscountTime() {
        long timeVipStart = SpUtils.getLong(AppContext.getContext(), PrefKeys.VIPSTARTTIME, 0L);
        if (timeVipStart == 0) {
            // The local value and the stored one are both set to the current time on the first
            // run, so the 24-hour window starts now.
            timeVipStart = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.VIPSTARTTIME, System.currentTimeMillis());
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int before it is widened for the long
        // comparison.
        if (System.currentTimeMillis() - timeVipStart > 24 * 60 * 60 * 1000) {
            mTvDiscountTime.setVisibility(View.GONE);
        } else {
            mTvDiscountTime.setVisibility(View.VISIBLE);
            String end = DateUtils.formatTimeToDayEnd(timeVipStart, System.currentTimeMillis());
            mTvDiscountTime.setText(end);
            final long finalTimeVipStart = timeVipStart;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String end = DateUtils.formatTimeToDayEnd(finalTimeVipStart, System.currentTimeMillis());
                    mTvDiscountTime.setText(end);
                    // Reposts itself every second and keeps running past the 24-hour mark; only
                    // onDestroy's clearing of mHandler stops it.
                    mHandler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }


    /**
     * Fills the header from the Uri title and cached user info, and shows the gift button only
     * when the target's app id equals AppConfig.getThirdPartyAppId(). It also starts the
     * room-state lookup and logs an open event. For target 999999999, it then hides the live views
     * and fetches that target's message list.
     */
    private void initUI() {
        ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new QuadCallback() {
            @Override
            public void onQuad(String nickname, String userId, String appId, String id) {
                // The gift button's visibility is set asynchronously when the user-info answer
                // arrives; until then it keeps its layout state.
                if (TextUtils.equals(appId, AppConfig.getThirdPartyAppId())) {
                    mIvGift.setVisibility(View.VISIBLE);
                } else {
                    mIvGift.setVisibility(View.INVISIBLE);
                }
            }
        });


        showInpartUI();
        // With an empty title the nickname view keeps its layout text; for 999999999 the title is
        // replaced by the name the IM service provides.
        if (!TextUtils.isEmpty(mNickName)) {
            mTvNickName.setText(mNickName);
            if ("999999999".equals(getTargetId())) {
                mTvNickName.setText(ServiceLocator.getService(IRongIMService.class).getSysName());
            } else {
                mTvNickName.setText(mNickName);
            }
        }
        // The avatar comes from Rong's user cache first, then from the third field of the local
        // database entry; with neither, no image is loaded.
        final UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(getTargetId());
        if (userInfo != null) {
            if ("999999999".equals(getTargetId())) {
                ImageLoader.loadCircleUrl(mIvUserHead, ServiceLocator.getService(IRongIMService.class).getSysPic());
            } else {
                ImageLoader.loadBoyAvatarUri(mIvUserHead, userInfo.getPortraitUri());
            }
        } else {
            StringTriple stringTriple = ServiceLocator.getService(DBService.class).queryUserInfo(getTargetId());
            if (stringTriple != null) {
                ImageLoader.loadCircleUrl(mIvUserHead, stringTriple.third);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", mTargetId);
        map.put("anchorname", mNickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_robot_im_message_click", map);

        hideLiveViewsIfSystem();
        getSystemMessageFromService();
    }

    /**
     * For 999999999 the call toggle and the top tip are hidden.
     */
    private void hideLiveViewsIfSystem() {
        if ("999999999".equals(mTargetId)) {
            mLiveToggle.setVisibility(View.GONE);
            mCloseTipParent.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the peer's fan-level link limits. It copies linkPrice into
     * RuntimeState.targetRoleId, linkMinMinutes into targetMode and linkFansLevel into liveStatus.
     * A null answer leaves all earlier values untouched.
     */
    private void queryAnchorFansLimit(UserInfoBean userInfoBean) {
        AnchorLimitFansLevelAo anchorLimitFansLevelAo = new AnchorLimitFansLevelAo();
        anchorLimitFansLevelAo.userId = UserInfoUtils2.getUserIdString();
        anchorLimitFansLevelAo.anchorUserId = userInfoBean.userId;
        anchorLimitFansLevelAo.anchorAppId = userInfoBean.appId;

        RoomRequests.queryAnchorLimitFansLevel(anchorLimitFansLevelAo, new RetrofitCallback<AnchorLimitFansLevelBean>() {

            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (anchorLimitFansLevelBean == null) {
                    return;
                }
                anchorLimitFansLevelBeans = anchorLimitFansLevelBean;
                RuntimeState.targetRoleId = anchorLimitFansLevelBean.linkPrice;
                RuntimeState.targetMode = anchorLimitFansLevelBean.linkMinMinutes;
                RuntimeState.liveStatus = anchorLimitFansLevelBean.linkFansLevel;
            }
        });
    }

    /**
     * Loads the peer profile by target id. On success it stores anchorUserInfoBean and may hide
     * the call toggle. It then registers the name and avatar with the IM user provider and copies
     * ids into RuntimeState. Last, it starts the block check and the fan-limit query, both of
     * which need this profile.
     */
    private void queryUserInfo() {
        /**
         * 请求userinfo
         */
        VsUserAo userAo = new VsUserAo();
        userAo.vsId = mTargetId;
        VivaliveRequests.queryUserVsid(userAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean == null) {
                    return;
                }

                anchorUserInfoBean = userInfoBean;
                if (!UserInfoUtils2.isAnchor() && !anchorUserInfoBean.isAnchor() && UserInfoUtils2.isVip()) {
                    /**
                     * 如果当前用户不是主播且是VIP，并且对方不是主播，就把icon隐藏了
                     */
                    mLiveToggle.setVisibility(View.GONE);
                }

                // Name and avatar are registered under the profile's numeric id converted to a
                // string, not under its user id.
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(String.valueOf(userInfoBean.id), userInfoBean.nickname, userInfoBean.headImg);
                // The peer's user id, app id, avatar and nickname overwrite the shared
                // RuntimeState fields each time a profile loads.
                RuntimeState.lastAction = userInfoBean.userId;
                RuntimeState.lastDetail = userInfoBean.appId;
                RuntimeState.lastSource = userInfoBean.headImg;
                RuntimeState.lastTarget = userInfoBean.nickname;

                ServiceLocator.getService(RoomService.class).isBlockUser(AppConfig.getCurrentAppId(), UserInfoUtils2.getUserIdString(), userInfoBean.appId, userInfoBean.userId, new RetrofitCallback<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        // The answer is ignored when the tracked activity is no longer valid, so
                        // mIsBlock keeps its previous value.
                        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                            return;
                        }
                        boolean block = (boolean) map.get("isBlock");
                        mIsBlock = block;
                    }
                });

                /**
                 * 请求主播粉丝等级限制
                 */
                queryAnchorFansLimit(userInfoBean);
            }
        });
    }

    /**
     * Sends a user_reply_robot event with the current user's ids and a JSON extra whose robotAppId
     * holds the current user's app id and whose robotUid holds the target id; the response is
     * ignored.
     */
    private void sendEventC() {
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        AppEventInformAo appEventInformAo = new AppEventInformAo();
        appEventInformAo.appId = userInfo.appId;
        appEventInformAo.userId = registerBean.userInfo.userId;
        appEventInformAo.event = "user_reply_robot";
        HashMap<String, String> map = new HashMap<>();
        map.put("robotAppId", userInfo.appId);
        map.put("robotUid", getTargetId());
        String json = new Gson().toJson(map);
        appEventInformAo.extra = json;

        VivaliveRequests.appEventInform(appEventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }


    /**
     * Same request shape as sendEventC with the event private_chat_page_call; startVideoCall calls
     * it.
     */
    private void sendEventPrivateChatPageCall() {
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        AppEventInformAo appEventInformAo = new AppEventInformAo();
        appEventInformAo.appId = userInfo.appId;
        appEventInformAo.userId = registerBean.userInfo.userId;
        appEventInformAo.event = "private_chat_page_call";
        HashMap<String, String> map = new HashMap<>();
        map.put("robotAppId", userInfo.appId);
        map.put("robotUid", getTargetId());
        String json = new Gson().toJson(map);
        appEventInformAo.extra = json;

        VivaliveRequests.appEventInform(appEventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * Sends the read report for a robot message at most once per msgId while
     * RuntimeState.blockedUserIds holds that id, and records the message id for the target in the
     * stored map. A robot-M message is reported only when it has exactly one option, using that
     * option's msgId. Messages with no parsed bean, an empty msgId or an empty angleUserId are
     * ignored.
     */
    private void sendLastMessageReport(HashMap<String, String> map, Message item) {
        RobotMessageBean robotMessageBean = RobotMessageParser.parseRobotMessage(item);
        if (robotMessageBean == null) {
            return;
        }
        if (TextUtils.isEmpty(robotMessageBean.msgId) || TextUtils.isEmpty(robotMessageBean.angleUserId)) {
            return;
        }
        StackTraceLogger.logTagged("userReadAngleMessage", new Gson().toJson(robotMessageBean));
        if (RuntimeState.blockedUserIds.contains(robotMessageBean.msgId)) {
            return;
        }
        if (robotMessageBean.isRobotM()) {

            final List<ERobtBean> eRobtBeans1 = robotMessageBean.eRobtBeans;
            // With zero or several options nothing is reported or stored, so
            // getMessageContentAndSendHttp will try this message again on its next call.
            if (eRobtBeans1 != null && eRobtBeans1.size() == 1) {
                ERobtBean eRobtBean = eRobtBeans1.get(0);
                ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(robotMessageBean.msgId, robotMessageBean.angleUserId, eRobtBean.msgId, robotMessageBean.robotType, robotMessageBean.angleAppId);
                map.put(getTargetId(), String.valueOf(item.getMessageId()));
                // The whole map is written back, so entries for other targets are kept; only this
                // target's key changes.
                SpUtils.putString(AppContext.getContext(), ImConstant.key, new Gson().toJson(map));
                RuntimeState.blockedUserIds.add(robotMessageBean.msgId);
            }

        } else {
            ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(robotMessageBean.msgId, robotMessageBean.angleUserId, robotMessageBean.angleAppId);
            map.put(getTargetId(), String.valueOf(item.getMessageId()));
            SpUtils.putString(AppContext.getContext(), ImConstant.key, new Gson().toJson(map));
            RuntimeState.blockedUserIds.add(robotMessageBean.msgId);
        }
    }

    private void sendReplyRobotEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", mTargetId);
        map.put("anchorname", mNickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_robot_im_reply_click", map);
    }

    /**
     * For users who fail the send gate, the text is inserted locally as an outgoing message with
     * status FAILED rather than sent, and the VIP prompt is shown. Any mention info from the
     * mention manager is attached first.
     */
    private void sendRobotText(String content, View v) {
        final MessageContent msgContent = TextMessage.obtain(content);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            msgContent.setMentionedInfo(mentionedInfo);
        }
        final Message sentMessage = Message.obtain(mTargetId, mConversationType, msgContent);
        RongIM.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.FAILED, msgContent, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                sentMessage.setMessageId(message.getMessageId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        showVipDialog(v);
    }

    /**
     * Posts the text with the current user's numeric id to the server; the reply is ignored.
     */
    private void sendSystemToService(String v) {
        IMMessageAddAo imMessageAddAo = new IMMessageAddAo();
        imMessageAddAo.content = v;
        imMessageAddAo.uid = String.valueOf(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id);

        VivaliveRequests.imMessageAdd(imMessageAddAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * Tracks a reply click tied to the newest peer robot message. The messageid parameter is
     * RobotMessageInfo.robotPrefixOf(robotType) joined directly to extendType, and messageType is
     * robotCodeOf(robotType). Nothing is tracked when either field is empty.
     */
    private void sendDaldeLor_im_reply_click() {
        if (mListAdapter.getCount() == 0) {
            return;
        }
        UIMessage uiMessage = getRobotLastUiMessage();
        if (uiMessage == null) {
            return;
        }
        RobotMessageBean robotMessageBean = RobotMessageParser.parseRobotMessage(uiMessage.getMessage());
        if (robotMessageBean == null) {
            return;
        }
        if (TextUtils.isEmpty(robotMessageBean.robotType) || TextUtils.isEmpty(robotMessageBean.extendType)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("messageid", RobotMessageInfo.robotPrefixOf(robotMessageBean.robotType) + robotMessageBean.extendType);
        map.put("messageType", RobotMessageInfo.robotCodeOf(robotMessageBean.robotType));
        map.put("anchorid", getTargetId());
        if (uiMessage.getUserInfo() != null)
            map.put("anchorname", uiMessage.getUserInfo().getName());
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_im_reply_click", map);
    }

    /**
     * Same lookup as the reply tracker but sends no messageType; any missing piece stops it before
     * tracking.
     */
    private void sendDaldeLor_im_videocall_click() {
        UIMessage uiMessage = getRobotLastUiMessage();
        if (uiMessage == null) {
            return;
        }
        RobotMessageBean robotMessageBean = RobotMessageParser.parseRobotMessage(uiMessage.getMessage());
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", getTargetId());
        if (robotMessageBean == null) {
            return;
        }
        if (TextUtils.isEmpty(robotMessageBean.robotType) || TextUtils.isEmpty(robotMessageBean.extendType)) {
            return;
        }
        map.put("messageid", RobotMessageInfo.robotPrefixOf(robotMessageBean.robotType) + robotMessageBean.extendType);
        if (uiMessage.getUserInfo() != null)
            map.put("anchorname", uiMessage.getUserInfo().getName());
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_im_videocall_click", map);
    }

    /**
     * Maps the cached status string for the target to header text: 0 online, 1 busy, 2 offline, 4
     * live. Anything else, including a missing entry or 3, shows online.
     */
    private void setAnchorState() {
        if (TextUtils.equals(RuntimeState.cachedUsers.get(getTargetId()), "0")) {
            mTvOnline.setText(AppContext.getContext().getString(R.string.daldelor_online));
        } else if (TextUtils.equals(RuntimeState.cachedUsers.get(getTargetId()), "1")) {
            mTvOnline.setText(AppContext.getContext().getString(R.string.daldelor_busy));
        } else if (TextUtils.equals(RuntimeState.cachedUsers.get(getTargetId()), "2")) {
            mTvOnline.setText(AppContext.getContext().getString(R.string.daldelor_offline));
        } else if (TextUtils.equals(RuntimeState.cachedUsers.get(getTargetId()), "4")) {
            mTvOnline.setText(AppContext.getContext().getString(R.string.daldelor_live));
        } else {
            mTvOnline.setText(AppContext.getContext().getString(R.string.daldelor_online));
        }
    }

    /**
     * Shows the typing texts and starts a 500 ms loop that lights one dot per tick; once all three
     * are visible they are cleared first. From dotPosition 0 the ticks show dot1, then dot1 and
     * dot2, then all three, then dot1 alone again. Each call posts a new loop; stopTyping removes
     * every queued one.
     */
    private void setTyping() {
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_robot_bottom_content);
        tvContent.setText(AppContext.getContext().getString(R.string.str_she_is_typing));
        mTvOnline.setText(AppContext.getContext().getString(R.string.daldelor_Typing));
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
                // Wraps after the third dot so the index stays in 0..2 and dotList.get never goes
                // past its three entries.
                if (dotPosition == 3) {
                    dotPosition = 0;
                }
                typingHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Shows a two-button prompt on the tracked current activity only if it is alive. The start
     * button opens the VIP screen and then tags the source as the gift flow; the end button just
     * dismisses.
     */
    private void showGiftDialog() {
        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            if (!ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                ActionDialog dialog = new ActionDialog(ActivityTracker.getInstance().getCurrentActivity());
                dialog.setDescription(AppContext.getContext().getResources().getString(R.string.str_can_not_gift));
                dialog.setStartText(R.string.str_get, new ActionDialog.OnStartClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        ServiceLocator.getService(TamiService.class).startVipActivity();
                        SourceTag.sourceTertiary = "FromIMActivity_SendGift";
                        SourceTag.sourcePrimary = getTargetId();
                        SourceTag.sourceSecondary = mNickName;
                    }
                });
                dialog.setEndText(R.string.str_later, new ActionDialog.OnEndClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

    }

    /**
     * The live badge forwards its tap to the room badge, so both lead to enterRoom. The method
     * then asks the server for the target's room state. If a room id comes back and the session
     * version is 2, it caches an AnchorInRoomStatus and shows the live or party badge. Otherwise
     * both badges hide and any cached entry for the target is removed.
     */
    private void showInpartUI() {
        llInRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Any exception from the lookup or from enterRoom is printed and the tap is
                // dropped.
                try {
                    AnchorInRoomStatus anchorInRoomStatus = RuntimeState.anchorStatusMap.get(getTargetId());
                    if (anchorInRoomStatus == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(anchorInRoomStatus.type)) {
                        return;
                    }
                    // The password flag passed to enterRoom is true only when needPassword is the
                    // string 1.
                    ServiceLocator.getService(RoomService.class).enterRoom(getActivity(), anchorInRoomStatus.roomId, 1, anchorInRoomStatus.needPassword.equals("1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        llInLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llInRoom.performClick();
            }
        });

        ImRoomAo imRoomAo = new ImRoomAo();
        imRoomAo.users = new ArrayList<>();
        // Integer.parseInt throws NumberFormatException when mTargetId is not a decimal integer,
        // and this runs during initFragment through initUI.
        imRoomAo.users.add(Integer.parseInt(mTargetId));
        SimpleDraweeView iv_in_party = rootView.findViewById(R.id.iv_in_party);
        VivaliveRequests.queryUsersRoomState(imRoomAo, new RetrofitCallback<List<ImRoomBean>>() {


            @Override
            public void onSuccess(List<ImRoomBean> imRoomData) {

                // The answer may arrive after the screen has closed, so views are touched only
                // while the activity exists and is alive.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                // Any sessionVersion other than 2 is treated the same as an empty answer.
                if (imRoomData == null || imRoomData.size() <= 0 || RuntimeState.sessionVersion != 2) {
                    llInRoom.setVisibility(View.GONE);
                    llInLive.setVisibility(View.GONE);
                    if (RuntimeState.anchorStatusMap.containsKey(mTargetId)) {
                        RuntimeState.anchorStatusMap.remove(mTargetId);
                    }
                } else {
                    // Only the first room entry in the answer is used.
                    ImRoomBean imRoomBean = imRoomData.get(0);
                    // A missing room id, including the literal text null, returns early and leaves
                    // the badges as they were.
                    if (TextUtils.isEmpty(imRoomBean.roomId) || TextUtils.equals(imRoomBean.roomId, "null")) {
                        return;
                    }
                    AnchorInRoomStatus anchorInRoomStatus = new AnchorInRoomStatus();
                    anchorInRoomStatus.needPassword = "" + imRoomBean.needPassword;
                    anchorInRoomStatus.type = "" + imRoomBean.type;
                    anchorInRoomStatus.appId = imRoomBean.appId;
                    anchorInRoomStatus.userId = imRoomBean.userId;
                    anchorInRoomStatus.uid = "" + imRoomBean.uid;
                    anchorInRoomStatus.roomId = imRoomBean.roomId;
                    anchorInRoomStatus.roomMode = "" + imRoomBean.roomMode;
                    anchorInRoomStatus.ownerAppId = "" + imRoomBean.ownerAppId;
                    anchorInRoomStatus.ownerUserId = "" + imRoomBean.ownerUserId;
                    // The cache key is the response uid, while the room-badge click looks the
                    // entry up with getTargetId().
                    RuntimeState.anchorStatusMap.put(imRoomBean.uid + "", anchorInRoomStatus);
                    // isLive() chooses between the live badge and the party badge, which loads its
                    // icon first.
                    if (anchorInRoomStatus.isLive()) {
                        llInRoom.setVisibility(View.GONE);
                        llInLive.setVisibility(View.VISIBLE);
                    } else {
                        ImageLoader.loadFrescoResource(R.drawable.icon_in_party, iv_in_party);
                        llInRoom.setVisibility(View.VISIBLE);
                        llInLive.setVisibility(View.GONE);
                    }
                    imRoomBean.roomId += imRoomBean.needPassword;
                }
            }
        });
    }

    /**
     * Shows the VIP prompt on the hosting activity unless it is finishing. Only the start button
     * gets a listener here; it opens the VIP screen and tags the source as a message send.
     */
    private void showVipDialog(View v) {

        if (getActivity() != null) {
            if (!(getActivity() instanceof Activity) || !getActivity().isFinishing()) {
                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.setDescription(AppContext.getContext().getString(R.string.daldelor_immediately));
                dialog.setStartText(AppContext.getContext().getString(R.string.daldelor_yes));
                dialog.setEndText(AppContext.getContext().getString(R.string.daldelor_no));
                dialog.show();

                dialog.setStartText(R.string.rc_yes, new ActionDialog.OnStartClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        ServiceLocator.getService(TamiService.class).startVipActivity();

                        SourceTag.sourceTertiary = "FromIMActivity_SendMessage";
                        SourceTag.sourceSecondary = mNickName;
                        SourceTag.sourcePrimary = getTargetId();
                    }
                });
            }
        }


    }

    /**
     * Cancels every pending typing tick, hides the three dots and restores the reply prompt text;
     * dotPosition is left where it was. onDestroy also calls it, whether or not typing ever
     * started.
     */
    private void stopTyping() {
        // Passing null to removeCallbacksAndMessages removes every callback and message queued on
        // typingHandler.
        typingHandler.removeCallbacksAndMessages(null);
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.INVISIBLE);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_robot_bottom_content);
        tvContent.setText(AppContext.getContext().getString(R.string.str_reply_to_her));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusBaseData) {

    }

    /**
     * Dispatches EventBus events by KEY. RobotLinkInsertMessage appends a local LiveMessage for
     * this target. anchorStatusUpdate caches a status and refreshes the header, and ReprotEvent
     * finishes the activity. anchorInRoomStatusUpdate refreshes the room badges, and
     * BlockUserEvent rechecks the block flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveMessage(EventBusBaseData eventBusBaseData) {
        if (EventBusBaseData.RobotLinkInsertMessage.equals(eventBusBaseData.KEY)) {
            if (eventBusBaseData.map.containsKey("content")) {
                String targetId = eventBusBaseData.map.get("targetId");
                String isSelf = eventBusBaseData.map.get("isSelf");
                // Events aimed at other conversations are dropped here.
                if (!targetId.equals(getTargetId())) {
                    return;
                }
                LiveMessage liveMessage = new LiveMessage();
                liveMessage.setContent(eventBusBaseData.map.get("content"));
                MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                if (mentionedInfo != null) {
                    liveMessage.setMentionedInfo(mentionedInfo);
                }
                // Built as a PRIVATE message whatever mConversationType holds.
                Message sentMessage = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, liveMessage);
                // Boolean.parseBoolean returns true only for the text true, ignoring case. That
                // case shows the message as sent by the current user with that user's cached info;
                // any other value, null included, shows it as received from the peer.
                if (Boolean.parseBoolean(isSelf)) {
                    long userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id;
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(String.valueOf(userId));
                    if (userInfo != null) {
                        liveMessage.setUserInfo(userInfo);
                    }
                    sentMessage.setSentStatus(Message.SentStatus.SENT);
                    sentMessage.setMessageDirection(Message.MessageDirection.SEND);
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(getTargetId());
                    if (userInfo != null) {
                        liveMessage.setUserInfo(userInfo);
                    }
                    sentMessage.setSentStatus(Message.SentStatus.RECEIVED);
                    sentMessage.setMessageDirection(Message.MessageDirection.RECEIVE);
                }
                // Every inserted LiveMessage gets id 1 and the current time, and it is only added
                // to the adapter, which then scrolls to the new last row.
                sentMessage.setMessageId(1);
                sentMessage.setSentTime(System.currentTimeMillis());
                UIMessage data = UIMessage.obtain(sentMessage);
                mListAdapter.add(data);
                mListAdapter.notifyDataSetChanged();
                mList.setSelection(mListAdapter.getCount() - 1);
            }
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            String userId = eventBusBaseData.map.get("userId");
            String status = eventBusBaseData.map.get("status");
            String targetId = eventBusBaseData.map.get("id");
            // The status is cached for any id, so other conversations pick it up later through
            // setAnchorState.
            RuntimeState.cachedUsers.put(targetId, status);
            if (TextUtils.equals(targetId, mTargetId)) {
                // The refresh is skipped when the header text is exactly Typing.
                if (!TextUtils.equals("Typing", mTvOnline.getText().toString())) {
                    setAnchorState();
                }
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ReprotEvent)) {
            // A report event closes the hosting activity.
            getActivity().finish();
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorInRoomStatusUpdate)) {

            String uid = eventBusBaseData.map.get("uid");
            String type = eventBusBaseData.map.get("type");
            if (TextUtils.equals(uid, mTargetId)) {
                // An empty type hides both room badges and skips the icon load.
                if (TextUtils.isEmpty(type)) {
                    llInRoom.setVisibility(View.GONE);
                    llInLive.setVisibility(View.GONE);
                    return;
                }
                SimpleDraweeView iv_in_party = rootView.findViewById(R.id.iv_in_party);
                AnchorInRoomStatus anchorInRoomStatus = RuntimeState.anchorStatusMap.get(uid);
                // The live badge shows only for a cached status of type 3 for which isLive() is
                // true; every other case, even with no cached status, shows the party badge.
                if (anchorInRoomStatus != null && TextUtils.equals(anchorInRoomStatus.type, "3") && anchorInRoomStatus.isLive()) {
                    llInRoom.setVisibility(View.GONE);
                    llInLive.setVisibility(View.VISIBLE);
                } else {
                    llInRoom.setVisibility(View.VISIBLE);
                    llInLive.setVisibility(View.GONE);
                }
                ImageLoader.loadFrescoResource(R.drawable.icon_in_party, iv_in_party);
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.BlockUserEvent)) {
            // Without the peer profile there are no ids to check, so the block flag keeps its
            // value.
            if (anchorUserInfoBean == null) {
                return;
            }
            ServiceLocator.getService(RoomService.class).isBlockUser(AppConfig.getCurrentAppId(), UserInfoUtils2.getUserIdString(), anchorUserInfoBean.appId, anchorUserInfoBean.userId, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map map) {
                    if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                        return;
                    }
                    boolean block = (boolean) map.get("isBlock");
                    mIsBlock = block;
                }
            });
        }
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // The base fragment uses the adapter returned here. The recall listener is registered at
        // the same time and removed in onDestroy.
        mListAdapter = new ConversationMessageAdapter(context);
        RecallManager.addListener(mRecallBean);
        return mListAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 点击发送按钮
     */
    @Override
    public void onSendToggleClick(View v, String text) {
        // If triggerAITalk handles the text, it returns true and nothing below runs; the runnable
        // passed to it inserts the text locally as an outgoing message.
        if (ServiceLocator.getService(IRongIMService.class).triggerAITalk(mTargetId, text, 1, false, new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, mTargetId, text);
            }
        })) return;
        // Every digit becomes an asterisk before sending or notifying; for example, call 555 12
        // becomes call *** **. The log line still records the original text.
        Pattern compile = Pattern.compile("[\\d]");
        Matcher matcher = compile.matcher(text);
        String textNew = matcher.replaceAll("*");
        LogUtil.logE(text);
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // A missing login profile or user info stops the send silently after the AI check.
        if (registerBean == null) {
            return;
        }
        UserInfoBean userInfo = registerBean.userInfo;
        if (userInfo == null) {
            return;
        }
        // For target 999999999, the first send inserts the user text and a fixed reply and clears
        // the preference flag, which defaults to true. Later sends insert the text and a feedback
        // message. Both paths post the text to the server and return before the analytics at the
        // end.
        if ("999999999".equals(mTargetId)) {
            if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.sendSendSystemMessage, true)) {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", text);
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", AppContext.getContext().getString(R.string.str_reponse_first));
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.sendSendSystemMessage, false);
            } else {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", text);
                ServiceLocator.getService(IRongIMService.class).insertFeedBackMessage("999999999");
            }
            sendSystemToService(text);
            return;
        } else if (userInfo.isVip() || userInfo.isAnchor() || mTargetId.equals("999999999") || !RuntimeState.isMediaOverlayShown()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("isShowPaySwitch", String.valueOf(RuntimeState.isMediaOverlayShown()));
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_Reply_IM_Success", map);
            // A missing or offline (2) cached status makes the app ask the server to notify the
            // peer, with the masked text as message type 0.
            if (TextUtils.isEmpty(RuntimeState.cachedUsers.get(mTargetId)) || RuntimeState.cachedUsers.get(mTargetId).equals("2")) {
                ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new QuadCallback() {
                    @Override
                    public void onQuad(String nickname, String userId, String appId, String id) {
                        NotifyAo notifyAo = new NotifyAo();
                        notifyAo.type = 0;
                        notifyAo.targetUserId = userId;
                        notifyAo.targetAppId = appId;
                        OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
                        offlineMsgNotify.content = textNew;
                        offlineMsgNotify.msgType = 0;
                        // The content field is itself JSON: an OfflineMsgNotify holding the masked
                        // text and msgType 0.
                        notifyAo.content = new Gson().toJson(offlineMsgNotify);
                        VivaliveRequests.notifyAnchor(notifyAo, new RetrofitCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {

                            }
                        });
                    }
                });
            }

            // A blocked peer stops the send here, after the offline notification has already been
            // requested.
            if (mIsBlock) {
                ToastUtils.show(AppContext.getContext().getString(R.string.str_had_add_black_list));
                return;
            }
            // The base class sends the masked text, not the original.
            super.onSendToggleClick(v, textNew);

            // For VIPs, 10 s after the send, asks the service to run its robot call check for the
            // target.
            if (UserInfoUtils2.isVip()) {
                mARobotHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(getTargetId());
                    }
                }, 10000);

            }
        } else {
            // Users who fail the gate get a local failed message and the VIP prompt, and the send
            // is tracked under a separate event.
            sendRobotText(textNew, v);
            HashMap<String, String> map = new HashMap<>();
            map.put("isShowPaySwitch", String.valueOf(RuntimeState.isMediaOverlayShown()));
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_Reply_IM_SendRobot_Success", map);
        }

        // Reached after both the allowed path and the local-only path, but not after the AI-talk,
        // 999999999 or blocked exits.
        sendEventC();
        sendDaldeLor_im_reply_click();
        sendReplyRobotEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header status is set from the cached state as soon as the view exists.
        setAnchorState();
    }

    /**
     * Uses the same gate as text send. Allowed users pass every touch event to the base class, and
     * on finger up or cancel the reply event is sent. VIPs then also get the 10 s robot call check
     * and, for a missing or offline status, an empty voice notification. Users who fail the gate
     * get the VIP prompt on up or cancel.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        if (userInfo.isVip() || userInfo.isAnchor() || "999999999".equals(mTargetId) || !RuntimeState.isMediaOverlayShown()) {
            // Blocked peers get the toast on every touch event, and the base class never receives
            // the touch.
            if (mIsBlock) {
                ToastUtils.show(AppContext.getContext().getString(R.string.str_had_add_black_list));

                return;
            }
            super.onVoiceInputToggleTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendEventC();
                // Non-VIPs stop after the reply event; the delayed check and the offline notice
                // run only for VIPs.
                if (!UserInfoUtils2.isVip() || mTargetId == null) {
                    return;
                }
                mARobotHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(getTargetId());
                    }
                }, 10000);

                if (TextUtils.isEmpty(RuntimeState.cachedUsers.get(mTargetId)) || RuntimeState.cachedUsers.get(mTargetId).equals("2")) {
                    ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new QuadCallback() {
                        @Override
                        public void onQuad(String nickname, String userId, String appId, String id) {
                            NotifyAo notifyAo = new NotifyAo();
                            notifyAo.type = 0;
                            notifyAo.targetUserId = userId;
                            notifyAo.targetAppId = appId;
                            OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
                            offlineMsgNotify.content = "";
                            offlineMsgNotify.msgType = 1;
                            // Voice sends notify with msgType 1 and empty content, while text
                            // sends use msgType 0 with the masked text.
                            notifyAo.content = new Gson().toJson(offlineMsgNotify);
                            VivaliveRequests.notifyAnchor(notifyAo, new RetrofitCallback<Object>() {
                                @Override
                                public void onSuccess(Object o) {

                                }
                            });
                        }
                    });
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            showVipDialog(v);
        }

        // This runs only when the finger is lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            sendReplyRobotEvent();
        }
    }

    /**
     * Tears down in order: EventBus, the recall listener, a global switch flag and the typing
     * animation. It then reports the stay length in whole seconds and clears the discount timer.
     * For example, 95,400 ms on screen reports 95 because of integer division.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RecallManager.removeListener(mRecallBean);
        SwitchFlags.enabled = false;
        stopTyping();
        long stayMillis = System.currentTimeMillis() - crateTime;
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", getTargetId());
        map.put("time", String.valueOf(stayMillis / 1000));
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_IM_chatpage_view", map);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles IM message events. Messages for other conversations, with an id of 0 or less, or
     * with object name app:LiveMsg are ignored, and for 999999999 the message shows at once. A
     * SENT message from the peer or any RECEIVED message first shows typing for 5 seconds. After
     * that, typing stops, the status refreshes, the robot panel is checked and the message is
     * shown; only the SENT-from-peer path also reports a robot read.
     */
    @Override
    public void onEventMainThread(final Message message) {
        RLog.d("CustomConversationFragment", "Event message : " + message.getMessageId() + ", " + message.getObjectName() + ", " + message.getSentStatus());
        // mTargetId and mConversationType are set in initFragment and are dereferenced here for
        // every event.
        if (!mTargetId.equals(message.getTargetId()) || !mConversationType.equals(message.getConversationType())) {
            /**
             * 收到的消息不属于当前会话时直接返回
             */
            return;
        }
        // Messages without a stored id (0 or below) are dropped, since showMsg locates rows by
        // message id.
        if (message.getMessageId() <= 0) {
            return;
        }
        if (message.getObjectName().equals("app:LiveMsg")) {
            return;
        }
        if ("999999999".equals(mTargetId)) {
            showMsg(message);
            return;
        }
        // Each message waits 5 s behind the typing dots, and several messages in a row each start
        // their own typing loop and their own delay.
        if (message.getSentStatus() == Message.SentStatus.SENT && message.getSenderUserId().equals(getTargetId())) {
            setTyping();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopTyping();
                    setAnchorState();
                    recevieE(message);
                    showMsg(message);
                    getMessageContentAndSendHttp(message);
                }
            }, 5000);


        } else if (message.getSentStatus() == Message.SentStatus.RECEIVED) {
            setTyping();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopTyping();
                    recevieE(message);
                    setAnchorState();
                    showMsg(message);
                }
            }, 5000);


        } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
            // Failed messages and other statuses are shown straight away without the typing
            // animation.
            showMsg(message);
        } else {
            showMsg(message);

        }
    }


    /**
     * Updates the row for a known message id, or inserts a new row at the index found by sent
     * time, then decides whether to scroll to the bottom. For example, a failed message with
     * sentTime 1000 and a delta of 200 is stored with 800 before its row is replaced.
     */
    public void showMsg(Message msg) {
        int position = mListAdapter.findPosition(msg.getMessageId());
        if (position >= 0) {
            // For failed messages, the client's clock delta is subtracted from sentTime before the
            // row's message is replaced.
            if (msg.getSentStatus().equals(Message.SentStatus.FAILED)) {
                long deltaTime = RongIMClient.getInstance().getDeltaTime();
                long time = msg.getSentTime();
                msg.setSentTime(time - deltaTime);
            }
            mListAdapter.getItem(position).setMessage(msg);
            // Rebinds only that row's view instead of notifying the whole adapter.
            mListAdapter.getView(position, getListViewChildAt(position), mList);
        } else {
            UIMessage data = UIMessage.obtain(msg);
            if (msg.getContent() instanceof CSPullLeaveMessage) {
                data.setCsConfig(mCustomServiceConfig);
            }
            long sendTime = data.getSentTime();
            // Outgoing messages that are still sending, and real-time location starts, are shifted
            // by the clock delta, and that corrected time picks their position.
            if (data.getMessageDirection() == Message.MessageDirection.SEND && data.getSentStatus() == Message.SentStatus.SENDING) {
                sendTime = data.getSentTime() - RongIMClient.getInstance().getDeltaTime();
                data.setSentTime(sendTime);
            }

            if (data.getContent() instanceof RealTimeLocationStartMessage) {
                sendTime = data.getSentTime() - RongIMClient.getInstance().getDeltaTime();
                data.setSentTime(sendTime);
            }

            // The insertion index comes from the adapter's lookup by the corrected send time.
            int positions = mListAdapter.getPositionBySendTime(sendTime);
            mListAdapter.add(data, positions);
            mListAdapter.notifyDataSetChanged();
        }
        final Class<? extends MessageContent> typeClass = msg.getContent().getClass();
        MessageTag tag = typeClass.getAnnotation(MessageTag.class);
        // Scrolls to the bottom only when mNewMessageCount is 0 or less and one of three holds:
        // the content class's MessageTag flag is 3, the last row is already visible, or the
        // current user sent the message.
        if (mNewMessageCount <= 0 && ((tag != null && tag.flag() == 3) || mList.getLastVisiblePosition() == mList.getCount() - mList.getHeaderViewsCount() - 1 || isSelfSendMessage(msg))) {
            // Transcript mode is set to always-scroll, the jump is posted, and the mode is then
            // disabled again.
            mList.setTranscriptMode(AutoRefreshListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            mList.post(new Runnable() {
                @Override
                public void run() {
                    // The posted jump can run after the fragment has lost its activity, so it
                    // checks the activity and the list first.
                    if (getActivity() == null || mList == null)
                        return;
                    mList.setSelection(mList.getCount());
                }
            });
            mList.setTranscriptMode(AutoRefreshListView.TRANSCRIPT_MODE_DISABLED);
        }
        // In customer-service conversations, a sent message starts the user-tip timer when
        // robotType is false and the config has a positive userTipTime in minutes and a tip word;
        // for example, userTipTime 2 gives 120,000 ms.
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) && msg.getMessageDirection() == Message.MessageDirection.SEND && !robotType && mCustomServiceConfig != null && mCustomServiceConfig.userTipTime > 0 && !TextUtils.isEmpty(mCustomServiceConfig.userTipWord)) {
            startTimer(0, mCustomServiceConfig.userTipTime * 60 * 1000);
        }

    }
}
