package com.app.activitylib.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.music.bean.NativeSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.activity.lib.PreferenceStore;
import app.base.AppContext;
import app.music.lib.R;
import app.util.JsonUtils;

/**
 * Tapping a song in the room's music list plays it: it becomes the current song and the list is
 * saved with that mark, so the music player finds it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicListActivityTest {

    private static NativeSong song(String name, File file) throws Exception {
        file.createNewFile();
        NativeSong song = new NativeSong();
        song.song = name;
        song.singer = "Band";
        song.songtime = "03:00";
        song.path = file.getPath();
        return song;
    }

    @Test
    public void tappingASongMakesItCurrentAndSavesTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppActivityManager manager = AppActivityManager.getInstance();
        manager.initCache(app);
        List<NativeSong> songs = new ArrayList<>();
        songs.add(song("First", new File(app.getCacheDir(), "first.mp3")));
        songs.add(song("Second", new File(app.getCacheDir(), "second.mp3")));
        manager.setSongs(songs);

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.music_list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();

        assertEquals("Second", manager.getCurrentSong().song);
        assertTrue(songs.get(1).isPlay);
        assertFalse(songs.get(0).isCurrentSong);
        List<NativeSong> saved = JsonUtils.parseList((String) PreferenceStore.getInstance().get("select_song_list", ""), NativeSong.class);
        assertEquals(2, saved.size());
        assertTrue(saved.get(1).isCurrentSong);
    }
}
