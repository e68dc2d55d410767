/*
 * Drives the room's music feature through real activities, with the device's media store supplied
 * by MediaSongs, a content provider whose query hands back one static cursor that the test fills
 * first. The test writes a song file, registers the provider and grants storage permissions before
 * it enters the room. It then follows the started intents from the room to the song list and the
 * picker, building each activity from the intent the previous one started. The tap helper lays a
 * RecyclerView out at a fixed size, so its rows exist as children before one is clicked.
 */
package com.app.activitylib.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.AppActivityManagerTest;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * Room music from the device: the room owner opens music from the room's activity menu (with no
 * songs yet, the song list), adds a song the device's media store holds, and taps it in the list:
 * it becomes the room's current song and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Test
    public void ownerAddsADeviceSongAndPlaysItInTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a song on the device, as the media store lists it
        File file = new File(app.getExternalFilesDir(null), "Band-Evening.mp3");
        // setLength of 900000 bytes gives the file the size that the cursor's SIZE column reports,
        // so the file and the media store row agree; try-with-resources closes the handle before
        // the app reads the file.
        try (RandomAccessFile song = new RandomAccessFile(file, "rw")) {
            song.setLength(900000);
        }
        // The columns carry the MediaStore audio names, so a query can read them by name; the
        // row's DATA points at the file just written, and DURATION 180000 is three minutes in
        // milliseconds.
        MediaSongs.songs = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
        MediaSongs.songs.addRow(new Object[]{"Band-Evening.mp3", "Band", file.getPath(), 180000, 900000L});
        // Registering under MediaStore.AUTHORITY sends the resolver's media store queries to
        // MediaSongs; this and the permission grant come before the room is entered.
        Robolectric.buildContentProvider(MediaSongs.class).create(MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveRoomActivity room = AppActivityManagerTest.enterRoom("room-owner-device", "3001");

        // ll_activity opens the room's activity menu, and entry finds the menu row titled with the
        // music string.
        room.findViewById(R.id.ll_activity).performClick();
        AppActivityManagerTest.entry(R.id.activity_list_rv, room.getString(R.string.music_title)).performClick();
        // no songs yet: the song list opens in place of the player
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.music_list_empty_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertNotNull("the song picker did not open", add);
        // The picker is built from its recorded intent in the same way; row 0 is the only song the
        // cursor holds.
        MusicAddActivity picker = Robolectric.buildActivity(MusicAddActivity.class, add).setup().get();
        tap(picker.findViewById(R.id.music_add_rv), 0);
        ImageView back = picker.findViewById(R.id.music_add_back);
        assertNotNull(back.getDrawable());
        back.performClick();
        // isFinishing turns true once finish is called, which the back arrow must do; the list
        // activity stays alive below it.
        assertTrue("the back arrow left the song picker open", picker.isFinishing());

        RecyclerView listed = list.findViewById(R.id.music_list_rv);
        // Visible means the list has left its empty state after the picker's add, without being
        // resumed again.
        assertEquals(View.VISIBLE, listed.getVisibility());
        tap(listed, 0);
        // The current song is set asynchronously, so the test polls until the manager reports one
        // instead of reading it at once.
        StandInLogin.waitFor(() -> AppActivityManager.getInstance().getCurrentSong() != null);

        // The expected name is the display name "Band-Evening.mp3" without its leading "Band-".
        assertEquals("Evening.mp3", AppActivityManager.getInstance().getCurrentSong().song);
        assertTrue(AppActivityManager.getInstance().getCurrentSong().isPlay);
    }

    /** The device's media store, holding the songs a test puts on the device. */
    public static class MediaSongs extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test fills this
         * field before create, so every query sees the same cursor.
         */
        static MatrixCursor songs;

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, so the provider is kept.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets this one cursor, whatever its uri, projection, selection or order;
            // it is null if no test has set it.
            return songs;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written here: inserts give no uri, and deletes and updates touch zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Measures the list at an exact 1080 px width and at most 1920 px height and lays it out at
     * that size, so the adapter binds rows as children. getChildAt then takes the position as a
     * child index, which matches the adapter position only while the list is unscrolled and the
     * row lies within the first 1920 px.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }
}
