package app.music.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.AppActivityManagerTest;
import com.app.activitylib.music.bean.NativeSong;
import com.belrivex.service.data.EventBusBaseData;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.activity.lib.PreferenceStore;
import app.ui2.R;
import app.util.JsonUtils;

/**
 * The room's music player, which moves on to the next song when one ends: a song whose length
 * can't be read fails to play, and the player stays on it, not playing.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPopupWindowTest {
    private int songStarts;

    @Test
    public void aSongThatCannotBeReadStopsThePlayer() throws Exception {
        NativeSong song = new NativeSong();
        song.song = "Noise.mp3";
        song.path = File.createTempFile("Noise", ".mp3").getPath();
        // the owner's song list as the list screen saved it
        PreferenceStore.getInstance().put("select_song_list", JsonUtils.toJson(List.of(song)));
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("room-owner-device", "3001");
        room.findViewById(R.id.ll_activity).performClick();
        AppActivityManagerTest.entry(R.id.activity_list_rv, room.getString(R.string.music_title)).performClick();
        EventBus.getDefault().register(this);

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.music_pop_play).performClick();
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(1, songStarts);
        assertFalse(AppActivityManager.getInstance().isPlaying());
    }

    /** A song the player starts. */
    @Subscribe
    public void onEvent(EventBusBaseData data) {
        if ("MusicChange".equals(data.KEY)) {
            songStarts++;
        }
    }
}
