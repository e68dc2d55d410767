/*
 * Opens a guild's invitation-to-host message in its chat row, taps reject, and checks that the
 * backend got a reply naming the invite with type 2. The API client is restarted with an
 * interceptor. The interceptor answers every request locally with a 200 JSON reply and records
 * each request body. The test then polls, idling the main looper between sleeps, until a body has
 * been recorded.
 */
package app.rong.imkit.provider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import api.client.ApiClient;
import app.base.AppContext;
import app.common.SpUtils;
import app.network.ServiceFactory;
import app.rong.imkit.config.R;
import app.rong.imkit.custommessage.UserHostInvitationMessage;
import app.user.UserInfoUtils2;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * A guild's invitation to host in a chat: its reject button replies to the guild with the reject type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserHostInvitationItemProviderTest {

    @Test
    public void rejectRepliesWithTheRejectType() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Stores a signed-in user (userId u-42) under the key the user helpers read, so code that
        // needs the current user finds one.
        SpUtils.putString(AppContext.getContext(), UserInfoUtils2.KEY_USER_INFO, "{\"userInfo\":{\"userId\":\"u-42\"},\"token\":\"t\"}");
        // the backend client answers each request itself and keeps its body
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Clearing the client and the cached services first makes the configuration below, with
        // its interceptor, the one that requests pass through.
        ApiClient.reset();
        ServiceFactory.clear();
        ApiClient.start(ApiClient.config().setDebug(true).setProHost("http://127.0.0.1/").setInterceptor(chain -> {
            Buffer body = new Buffer();
            // Copies the request body into an okio buffer so its JSON can be kept as text.
            chain.request().body().writeTo(body);
            bodies.add(body.readUtf8());
            // The response is built here and the chain is never proceeded, so no request leaves
            // the process.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200,\"data\":{}}")).build();
        }));

        UserHostInvitationItemProvider provider = new UserHostInvitationItemProvider();
        View row = provider.newView(RuntimeEnvironment.getApplication(), null);
        UserHostInvitationMessage invitation = new UserHostInvitationMessage();
        // The extra carries the guild user, guild app and invite ids, and inviteId i-1 is what the
        // reply must echo.
        invitation.setExtra("{\"guildUserId\":\"g-7\",\"guildAppId\":\"4\",\"inviteId\":\"i-1\"}");
        provider.bindView(row, 0, invitation, UIMessage.obtain(Message.obtain("g-7", Conversation.ConversationType.PRIVATE, invitation)));
        row.findViewById(R.id.tv_reject).performClick();

        // Waits at most 250 rounds of 20 ms, about 5 s, and stops as soon as one body is recorded.
        for (int i = 0; i < 250 && bodies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With nothing sent, get(0) throws instead of failing the assert; otherwise the message
        // lists every recorded body.
        assertTrue(bodies.toString(), bodies.get(0).contains("\"inviteId\":\"i-1\"") && bodies.get(0).contains("\"type\":2"));
    }
}
