package app.rong.imkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.helper.TamiIMRongHelper;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.rong.imkit.custommessage.TargetRewardMessage;
import app.im.provider.ExitRoomTemplateProvider;
import app.rong.imkit.rongim.ConversationActivity;
import app.rong.imkit.rongim.MyPicturePagerActivity;
import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.ui2.R;
import app.user.UserInfoUtils2;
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
    }

    @Subscribe
    public void onEvent(EventBusBaseData data) {
        if (EventBusBaseData.IMNUMCHANGE.equals(data.KEY)) {
            unreadCounts.add(data.map.get("num"));
        } else if (EventBusBaseData.getTargetReward.equals(data.KEY)) {
            rewards.add(data.map.get("extra"));
        }
    }

    @Test
    public void textFromOneUserReachesTheOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IRongIMService im = ServiceLocator.getService(IRongIMService.class);
        EventBus.getDefault().register(this);

        RegisterBean alice = login("im-alice", false);
        TamiIMRongHelper.connectImIfNeeded();
        waitFor(() -> unreadCounts.contains("0"));
        im.clear();
        RegisterBean bob = login("im-bob", true);
        TamiIMRongHelper.connectImIfNeeded();
        waitFor(() -> unreadCounts.size() >= 2);

        // Bob opens the chat as startConversation addresses it and sends a text
        String aliceId = String.valueOf(alice.userInfo.id);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=" + aliceId + "&title=Alice"));
        FragmentActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("hello alice");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Alice's client counted it as unread
        assertEquals("1", unreadCounts.get(unreadCounts.size() - 1));

        // Alice's conversation list shows Bob's chat with the text
        im.clear();
        UserInfoUtils2.saveRegisterBean(app, alice);
        TamiIMRongHelper.connectImIfNeeded();
        waitFor(() -> unreadCounts.size() >= 4);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment list = im.getConversationListFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.getView().findViewById(R.id.rc_list);
        assertEquals(1, listView.getCount());
        listView.measure(0, 0);
        listView.layout(0, 0, 1080, 1920);
        TextView content = listView.getChildAt(0).findViewById(R.id.rc_conversation_content);
        assertEquals("hello alice", content.getText().toString());
        assertTrue(unreadCounts.contains("1"));
        EventBus.getDefault().unregister(this);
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
        waitFor(() -> String.valueOf(carol.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        im.clear();
        RegisterBean server = login("im-server", false);
        TamiIMRongHelper.connectImIfNeeded();
        waitFor(() -> String.valueOf(server.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));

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
        waitFor(() -> String.valueOf(dave.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        im.clear();
        RegisterBean erin = login("im-erin", false);
        TamiIMRongHelper.connectImIfNeeded();
        waitFor(() -> String.valueOf(erin.userInfo.id).equals(RongIMClient.getInstance().getCurrentUserId()));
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Quick login against the backend stand-in; a VIP when vip is true. */
    private static RegisterBean login(String device, boolean vip) throws Exception {
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        List<RegisterBean> user = new ArrayList<>();
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                user.add(registerBean);
            }
        });
        waitFor(() -> !user.isEmpty());
        if (vip) {
            user.get(0).userInfo.vipStatus = 1;
        }
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
        return user.get(0);
    }
}
