package app.agora.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.AppContext;
import app.voice.model.StreamEvent;

/**
 * The room voice engine as the room screens use it: init, a listener, join, then the seat role.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgoraServiceImplTest {

    private final List<String> events = new ArrayList<>();

    private AgoraServiceImpl joinRoom(String channel, int uid) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AgoraServiceImpl engine = AgoraServiceImpl.getInstance();
        engine.init(app, "test-app-id");
        // events are reused objects, so record what they say when delivered
        engine.addListener(event -> events.add(event.mCode + " " + event.mChannel + " " + event.getUid()));
        assertTrue(engine.joinChannel("", channel, uid));
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    @After
    public void tearDown() {
        AgoraServiceImpl.getInstance().destroy();
    }

    @Test
    public void joinReachesJoinSuccess() {
        joinRoom("1001_room", 42);

        assertTrue(events.contains(StreamEvent.USER_JOINED + " 1001_room 42"));
    }

    @Test
    public void takingASeatMakesTheUserBroadcaster() {
        AgoraServiceImpl engine = joinRoom("1002_room", 43);
        events.clear();

        // app role 2 (on a seat) is the engine's broadcaster
        assertTrue(engine.setClientRole(2));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith(StreamEvent.ROLE + " 1002_room"));
    }

    @Test
    public void roomMusicReportsStartThenFinish() throws Exception {
        AgoraServiceImpl engine = joinRoom("1003_room", 44);
        List<String> mixing = new ArrayList<>();
        engine.setAudioMixingListener((finish, start, reason, errorCode) -> mixing.add(start + " " + finish));
        File song = File.createTempFile("song", ".mp3");
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        // the room music player starts a song through startAudioMixing
        engine.startAudioMixing(song.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("true false", mixing.get(0));
        assertEquals("false true", mixing.get(mixing.size() - 1));
    }

    @Test
    public void cameraToggledJustBeforeLeavingDoesNotCrash() {
        AgoraServiceImpl engine = joinRoom("1004_room", 45);

        // the seat's camera is switched, and the room is left before the main thread gets to it
        engine.enableVideo(true);
        engine.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
