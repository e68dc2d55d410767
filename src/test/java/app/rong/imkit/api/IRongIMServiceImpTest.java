package app.rong.imkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInLogin.runFor;
import static standin.server.StandInLogin.runUntil;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.helper.TamiIMRongHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.rong.imkit.custommessage.GiftMessage;
import app.rong.imkit.custommessage.TargetRewardMessage;
import app.im.provider.ExitRoomTemplateProvider;
import app.rong.imkit.rongim.ConversationActivity;
import app.rong.imkit.rongim.MyPicturePagerActivity;
import app.service.ServiceLocator;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoCache;
import app.user.UserInfoUtils2;
import app.tami.ui.ActionDialog;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.mine.PersonalActivity;
import io.rong.imkit.model.UIConversation;
import android.view.View;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * Private chat: a VIP opens the chat with another user and sends a text; it reaches the other user's
 * IM client (the unread count the app observes goes up), and the other user's message list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class IRongIMServiceImpTest {
    private final List<String> unreadCounts = new ArrayList<>();
    private final List<String> rewards = new ArrayList<>();

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
        // the robot switch off: with it on, home opens on the anchors' preview, whose looping animations
        // keep a frame pending, so the logins' waits (which run no frames) miss their replies; and a user
        // made a VIP only on the device (home's account refresh makes him a non-VIP again) has his texts
        // answered by the robot instead of sent to the other user
        System.setProperty("standin.server.showRobotMsg", "false");
    }

    @Subscribe
    public void onEvent(EventBusBaseData data) {
        if (EventBusBaseData.IMNUMCHANGE.equals(data.KEY)) {
            unreadCounts.add(data.map.get("num"));
        } else if (EventBusBaseData.getTargetReward.equals(data.KEY)) {
            rewards.add(data.map.get("extra"));
        }
    }

    /**
     * From the home screen: Bob, a VIP, opens Alice's profile, taps its message button and sends a
     * text. Alice's home counts it unread; her messages tab lists the system conversation on top and
     * Bob's chat with the text and his online dot. She opens it from the list and, not a VIP, replies:
     * her first reply goes to the server's AI chat, the next is kept as failed and the VIP offer opens.
     */
    @Test
    public void chatFromTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        EventBus.getDefault().register(this);
        ShadowChoreographer.setPaused(true);
        RegisterBean alice = StandInLogin.login("im-alice");
        String aliceId = String.valueOf(alice.userInfo.id);
        home();
        // 20 s after home opens, it drops the system conversation's welcome
        for (int i = 0; i < 50 && messages(IRongIMServiceImp.systemId).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        im.clear();
        runFor(100);
        RegisterBean bob = login("vip-device", true);
        HomeActivity bobHome = home();

        FragmentActivity chat = chatFromProfile(bobHome, alice.userInfo.userId, alice.userInfo.appId, alice.userInfo.nickname);
        assertEquals(aliceId, chat.getIntent().getData().getQueryParameter("targetId"));
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("hello alice");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Alice's unread count: the welcome and Bob's text
        assertEquals("2", unreadCounts.get(unreadCounts.size() - 1));
        // home's Chats tab shows the count white on its badge, inside the tab
        View bar = bobHome.findViewById(R.id.ll_tab), tab = bobHome.findViewById(R.id.cl_tab_3);
        TextView count = bobHome.findViewById(R.id.tv_message_num);
        bar.measure(View.MeasureSpec.makeMeasureSpec(bobHome.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bar.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        assertEquals("2", count.getText().toString());
        assertTrue(count.isShown() && count.getCurrentTextColor() == Color.WHITE && count.getLeft() >= 0 && count.getRight() <= tab.getWidth());
        // on the VIP's Messages tab, Alice's row shows her level: the number in white, centred on its badge
        bobHome.findViewById(R.id.cl_tab_3).performClick();
        View[] badge = new View[1];
        runUntil(() -> {
            ListView list = bobHome.findViewById(R.id.rc_list);
            if (list != null) {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (aliceId.equals(((UIConversation) list.getItemAtPosition(i)).getConversationTargetId())) {
                        badge[0] = list.getChildAt(i).findViewById(R.id.iv_level);
                    }
                }
            }
            return badge[0] != null && badge[0].getVisibility() == View.VISIBLE;
        });
        badge[0].measure(0, 0);
        badge[0].layout(0, 0, badge[0].getMeasuredWidth(), badge[0].getMeasuredHeight());
        View picture = badge[0].findViewById(R.id.user_level_charisma_url), level = badge[0].findViewById(R.id.user_level_charisma_num);
        assertTrue(picture.getWidth() > 0 && Math.abs(level.getLeft() + level.getRight() - picture.getRight()) <= 2);
        assertEquals(Color.WHITE, ((TextView) level).getCurrentTextColor());

        im.clear();
        UserInfoUtils2.saveRegisterBean(app, alice);
        HomeActivity aliceHome = home();
        aliceHome.findViewById(R.id.cl_tab_3).performClick();
        ListView list = null;
        for (int i = 0; i < 100 && (list = aliceHome.findViewById(R.id.rc_list)) == null; i++) {
            runFor(50);
        }
        ListView rows = list;
        runUntil(() -> rows.getCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(IRongIMServiceImp.systemId, rows.getItemAtPosition(0) == null ? null : ((UIConversation) rows.getItemAtPosition(0)).getConversationTargetId());
        // the system picture's address is out of reach here: the row shows the default picture
        assertNotNull(rows.getChildAt(0).findViewById(R.id.rc_left).getBackground());
        View bobRow = rows.getChildAt(1);
        assertEquals("hello alice", ((TextView) bobRow.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.iv_live_onlie).getVisibility());
        // the unread count sits on its red dot
        assertTrue(bobRow.findViewById(R.id.rc_unread_message).isShown() && ((ImageView) bobRow.findViewById(R.id.rc_unread_message_icon)).getDrawable() != null);

        rows.performItemClick(bobRow, 1, 1);
        Intent open = shadowOf(aliceHome).getNextStartedActivity();
        assertEquals(String.valueOf(bob.userInfo.id), open.getData().getQueryParameter("targetId"));
        FragmentActivity reply = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // the server's showRobotMsg for this user, which home stores
        RuntimeState.setMediaOverlayShown(true);
        for (String text : new String[]{"hi bob", "are you there"}) {
            ((EditText) reply.findViewById(R.id.rc_edit_text)).setText(text);
            reply.findViewById(R.id.rc_send_toggle).performClick();
            runFor(500);
        }
        List<Message> mine = messages(String.valueOf(bob.userInfo.id));
        Message last = mine.get(mine.size() - 1);
        assertEquals("are you there", ((TextMessage) last.getContent()).getContent());
        assertEquals(Message.SentStatus.FAILED, last.getSentStatus());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionDialog && ShadowDialog.getLatestDialog().isShowing());
        EventBus.getDefault().unregister(this);
    }

    /**
     * A VIP opens the chat with another user from his profile; the other user's new text shows in
     * the open chat, after the typing indicator the chat shows first.
     */
    @Test
    public void openChatShowsTheOtherUsersNewMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        ShadowChoreographer.setPaused(true);
        RegisterBean ivan = StandInLogin.login("im-ivan");
        home();
        im.clear();
        // home's first frame, which the login's reply waits behind
        runFor(100);
        RegisterBean hana = login("im-hana", true);
        HomeActivity home = home();
        FragmentActivity chat = chatFromProfile(home, ivan.userInfo.userId, ivan.userInfo.appId, ivan.userInfo.nickname);

        // Ivan, on his own device, answers
        im.clear();
        UserInfoUtils2.saveRegisterBean(app, ivan);
        TamiIMRongHelper.connectImIfNeeded();
        runUntil(() -> String.valueOf(ivan.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(hana.userInfo.id), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("free tonight?")), null, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(bubbles(chat).toString(), bubbles(chat).contains("free tonight?"));
    }

    /**
     * From an anchor's profile a VIP opens the chat and sends a gift from the chat's gift panel: the
     * gift costs its price in coins and reaches the chat.
     */
    @Test
    public void giftFromTheChatCostsItsPrice() throws Exception {
        ShadowChoreographer.setPaused(true);
        StandInLogin.login("vip-device");
        HomeActivity home = home();
        FragmentActivity chat = chatFromProfile(home, "a1001", "4", "Layla");
        // the gift button shows once the chat knows the other is an anchor; the app lets one tap through each half second
        runUntil(() -> UserInfoCache.containsUserInfo(chat.getIntent().getData().getQueryParameter("targetId")));
        assertTrue(chat.findViewById(R.id.iv_gift).isShown());
        // the gift and coin buttons, the menu, the tip's close and the input bar's toggles each draw a picture
        for (int id : new int[]{R.id.iv_gift, R.id.iv_diamond, R.id.iv_im_more, R.id.iv_close_tip, R.id.rc_voice_toggle, R.id.rc_plugin_toggle, R.id.rc_live_toggle}) {
            assertTrue(chat.findViewById(id).isShown() && ((ImageView) chat.findViewById(id)).getDrawable() != null);
        }
        chat.findViewById(R.id.iv_close_tip).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.rel_top_tip).getVisibility());
        runFor(600);
        chat.findViewById(R.id.iv_gift).performClick();
        runUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("GiftPopView") != null);
        View panel = chat.getSupportFragmentManager().findFragmentByTag("GiftPopView").getView();
        RecyclerView gifts = panel.findViewById(R.id.recyclerView_gift);
        runUntil(() -> gifts.findViewHolderForAdapterPosition(0) != null);
        View first = gifts.findViewHolderForAdapterPosition(0).itemView;
        long price = Long.parseLong(((TextView) first.findViewById(R.id.gift_money)).getText().toString());
        TextView coins = panel.findViewById(R.id.tv_coins);
        long before = Long.parseLong(coins.getText().toString());
        first.performClick();
        runFor(600);
        panel.findViewById(R.id.tv_gift_send).performClick();
        runUntil(() -> !String.valueOf(before).contentEquals(coins.getText()));
        assertEquals(String.valueOf(before - price), coins.getText().toString());
        assertEquals(before - price, UserInfoUtils2.getGold());
        List<Message> sent = messages(chat.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(sent.get(sent.size() - 1).getContent() instanceof GiftMessage);
    }

    /**
     * The phone turns while the chat's gift panel is open: the system brings the panel back without
     * its gifts, and a tap on its send leaves the coins as they were.
     */
    @Test
    public void sendInAGiftPanelBroughtBackAfterATurnSpendsNothing() throws Exception {
        ShadowChoreographer.setPaused(true);
        StandInLogin.login("vip-device");
        HomeActivity home = home();
        ActivityMgr.startPersonal(home, "a1001", false, "4", "Popular");
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        runUntil(() -> "Layla".contentEquals(name.getText()));
        profile.findViewById(R.id.iv_message).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class, open).setup();
        FragmentActivity chat = screen.get();
        runUntil(() -> UserInfoCache.containsUserInfo(open.getData().getQueryParameter("targetId")));
        runFor(600);
        chat.findViewById(R.id.iv_gift).performClick();
        runUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("GiftPopView") != null);
        long before = UserInfoUtils2.getGold();
        // the turn: the system saves the chat, closes it and makes it again from what it saved
        Bundle state = new Bundle();
        screen.pause().stop().saveInstanceState(state).destroy();
        FragmentActivity turned = Robolectric.buildActivity(ConversationActivity.class, open).setup(state).get();
        runFor(600);
        turned.getSupportFragmentManager().findFragmentByTag("GiftPopView").getView().findViewById(R.id.tv_gift_send).performClick();
        runFor(600);
        assertEquals(before, UserInfoUtils2.getGold());
    }

    /** From home, another user's profile and its message button: the chat it opens. */
    private static FragmentActivity chatFromProfile(HomeActivity home, String userId, String appId, String nickname) throws InterruptedException {
        ActivityMgr.startPersonal(home, userId, false, appId, "Popular");
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        runUntil(() -> nickname.contentEquals(name.getText()));
        profile.findViewById(R.id.iv_message).performClick();
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** The signed-in user's messages with another. */
    private static List<Message> messages(String targetId) {
        List<Message> list = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                list.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return list;
    }

    /** Home as the login opens it, with its first tab shown. */
    private static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        // the language and preference screens home opens for a new user are left unopened
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }


    /**
     * The bubbles of a chat opened from the messages tab, drawn by the app's providers: what the gift
     * panel, a mutual like and an ended call leave in the chat (gift, tip, call card), a recalled
     * text; and in the system chat the welcome card and the canned reply to the user's first text.
     */
    @Test
    public void chatBubblesFromTheMessagesTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        ShadowChoreographer.setPaused(true);
        RegisterBean frank = StandInLogin.login("im-frank");
        String frankId = String.valueOf(frank.userInfo.id);
        home();
        im.clear();
        runFor(100);
        RegisterBean gina = login("im-gina", true);
        HomeActivity home = home();
        // 20 s after home opens, it drops the system conversation's welcome
        for (int i = 0; i < 50 && messages(IRongIMServiceImp.systemId).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        im.sendGiftMessage("3", "", "Rose", frankId);
        im.sendTipContent(frankId, app.getString(R.string.you_like_both));
        im.insertLinkMessage(true, frankId, app.getString(R.string.tami_cancel));
        RongIM.getInstance().sendMessage(Message.obtain(frankId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("oops")), null, null, null);
        List<Message> sent = messages(frankId);
        RongIMClient.getInstance().recallMessage(sent.get(sent.size() - 1), null, new RongIMClient.ResultCallback<io.rong.message.RecallNotificationMessage>() {
            @Override
            public void onSuccess(io.rong.message.RecallNotificationMessage recall) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });

        home.findViewById(R.id.cl_tab_3).performClick();
        ListView[] list = new ListView[1];
        runUntil(() -> (list[0] = home.findViewById(R.id.rc_list)) != null && list[0].getCount() == 2);
        FragmentActivity frankChat = openRow(home, list[0], frankId);
        List<String> texts = bubbles(frankChat);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.str_send_gift, "Rose")));
        assertTrue(texts.toString(), texts.contains("x 3"));
        // the gift bubble reads "Sent Rose x 3", its count apart from the gift's name
        View giftName = frankChat.findViewById(R.id.tv_send_gift_name);
        assertTrue(((View) giftName.getParent()).findViewById(R.id.tv_num).getLeft() > giftName.getRight());
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.you_like_both)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.tami_cancel)));
        assertTrue(texts.toString(), texts.contains("she" + app.getString(R.string.rc_recalled_a_message)));
        assertEquals(texts.toString(), 5, texts.size());

        FragmentActivity system = openRow(home, list[0], IRongIMServiceImp.systemId);
        for (String text : new String[]{"hello", "help me"}) {
            ((EditText) system.findViewById(R.id.rc_edit_text)).setText(text);
            system.findViewById(R.id.rc_send_toggle).performClick();
            runFor(200);
        }
        texts = bubbles(system);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.str_team_welcome)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.str_reponse_first)));
        assertTrue(texts.toString(), texts.contains("help me"));
    }

    /** Taps the messages-tab row of the conversation with targetId and opens the chat it starts. */
    private static FragmentActivity openRow(HomeActivity home, ListView list, String targetId) {
        for (int i = 0; i < list.getCount(); i++) {
            if (targetId.equals(((UIConversation) list.getItemAtPosition(i)).getConversationTargetId())) {
                list.performItemClick(null, i, i);
            }
        }
        FragmentActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The texts the chat's message list shows. */
    private static List<String> bubbles(FragmentActivity chat) {
        ListView list = chat.findViewById(R.id.rc_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A signalling message (here the target reward the server sends) reaches the receiver's listener
     * and from there the handler registered for its type.
     */
    @Test
    public void signallingMessageReachesItsHandler() throws Exception {
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        EventBus.getDefault().register(this);
        RegisterBean carol = login("im-carol", false);
        im.clear();
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(carol.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        im.clear();
        RegisterBean server = login("im-server", false);
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(server.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));

        TargetRewardMessage reward = new TargetRewardMessage();
        reward.setExtra("{\"coins\":50}");
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(carol.userInfo.id), Conversation.ConversationType.PRIVATE, reward), null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"coins\":50}", rewards.get(0));
        EventBus.getDefault().unregister(this);
    }

    /**
     * A text arriving while the user is on another screen shows the in-app banner with the sender
     * and the text; a tap on it opens the chat.
     */
    @Test
    public void newMessageShowsTheBanner() throws Exception {
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        RegisterBean dave = login("im-dave", false);
        im.clear();
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(dave.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        im.clear();
        RegisterBean erin = login("im-erin", false);
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(erin.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        // the connection is older than the app's 6 s quiet time
        IRongIMServiceImp.mConnectTime = 0;

        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(dave.userInfo.id), Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi dave")), null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View banner = home.findViewById(R.id.chat_notifier);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
        assertEquals("hi dave", ((TextView) banner.findViewById(R.id.tv_chat_notifier_content)).getText().toString());
        assertEquals(erin.userInfo.nickname, ((TextView) banner.findViewById(R.id.tv_chat_notifier_name)).getText().toString());
        banner.performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(String.valueOf(erin.userInfo.id), chat.getData().getQueryParameter("targetId"));
    }

    /**
     * A tap on a picture in a chat opens the picture viewer with that message; a tap on the picture
     * closes the viewer.
     */
    @Test
    public void pictureOpensTheViewer() throws Exception {
        ImageMessage picture = ImageMessage.obtain(Uri.parse("http://media.example/p.jpg"), Uri.parse("http://media.example/p.jpg"));
        picture.setRemoteUri(Uri.parse("http://media.example/p.jpg"));
        Message message = Message.obtain("7", Conversation.ConversationType.PRIVATE, picture);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.view.View bubble = new ExitRoomTemplateProvider().newView(chat, null);

        new ExitRoomTemplateProvider().onItemClick(bubble, 0, picture, UIMessage.obtain(message));

        Intent intent = shadowOf(chat).getNextStartedActivity();
        MyPicturePagerActivity viewer = Robolectric.buildActivity(MyPicturePagerActivity.class, intent).setup().get();
        viewer.findViewById(R.id.iv_image).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Quick login against the backend stand-in; a VIP (on this device) when vip is true. */
    private static RegisterBean login(String device, boolean vip) throws Exception {
        RegisterBean user = StandInLogin.login(device);
        if (vip) {
            user.userInfo.vipStatus = 1;
            UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user);
        }
        return user;
    }

    /**
     * A text whose attached sender info carries no portrait still reaches the receiver: the banner
     * shows the sender and the text.
     */
    @Test
    public void messageFromASenderWithoutPortraitShowsTheBanner() throws Exception {
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        RegisterBean frank = login("im-frank", false);
        im.clear();
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(frank.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        im.clear();
        RegisterBean grace = login("im-grace", false);
        TamiIMRongHelper.connectImIfNeeded();
        StandInLogin.waitFor(() -> String.valueOf(grace.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        IRongIMServiceImp.mConnectTime = 0;

        TextMessage text = TextMessage.obtain("hi frank");
        text.setUserInfo(new io.rong.imlib.model.UserInfo(String.valueOf(grace.userInfo.id), grace.userInfo.nickname, null));
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(frank.userInfo.id), Conversation.ConversationType.PRIVATE, text), null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View banner = home.findViewById(R.id.chat_notifier);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
        assertEquals("hi frank", ((TextView) banner.findViewById(R.id.tv_chat_notifier_content)).getText().toString());
        assertEquals(grace.userInfo.nickname, ((TextView) banner.findViewById(R.id.tv_chat_notifier_name)).getText().toString());
    }
}
