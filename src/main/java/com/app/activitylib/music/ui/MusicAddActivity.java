/*
 * Shows the audio files found on the device and lets the user add them to a saved song list.
 * initData wires the views, loads the saved list from AppActivityManager, and then either scans
 * local songs or first asks for storage permission. A picked song is appended to the list, written
 * to PreferenceStore as JSON, and announced through EventBus and the manager's music listener.
 * markAddedSongs must run after both lists are loaded so that rows for songs already saved are
 * flagged.
 */
package com.app.activitylib.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.music.bean.NativeSong;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;

import app.base.core.common.permission.PermissionRequest;
import app.activity.lib.FileUtils;
import app.util.JsonUtils;
import app.util.PermissionConstants;
import app.activity.lib.PreferenceStore;
import app.music.lib.R;
import app.music.popup.MusicUtils;
import com.app.activitylib.music.adapter.AddSongAdapter;
import app.activity.lib.music.listener.OnSongClickListener;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.List;

public class MusicAddActivity extends BaseActivity {

    public static final String TAG = MusicAddActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private ImageView backButton;
    private LinearLayout emptyLayout;
    private AddSongAdapter adapter;

    /**
     * Saved song list from AppActivityManager; each tap that adds a song appends it here, and the
     * whole list is then persisted.
     */
    private List<NativeSong> songs;
    /**
     * Despite the name, this holds the scanned device songs shown by the adapter; entries already
     * saved get isAdd set by markAddedSongs.
     */
    private List<NativeSong> selectedSongs;

    public static void launch(Context context){
        context.startActivity(new Intent(context,MusicAddActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_add;
    }

    @Override
    public void initData() {
        super.initData();

        recyclerView = findViewById(R.id.music_add_rv);
        emptyLayout = findViewById(R.id.music_list_empty_layout);
        backButton = findViewById(R.id.music_add_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; markAddedSongs fills it once the scan has run.
        adapter = new AddSongAdapter(null, this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnSongClickListener() {
            @Override
            public void onSongClick(NativeSong song) {
                // The contains check uses NativeSong equality, so tapping a song already in the
                // saved list does nothing.
                if (!songs.contains(song)) {
                    //android 9.0  copy  music;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On API 28 and later the file is copied first; if the copy fails, a toast
                        // is shown and neither the song nor the list is changed.
                        File songFile = FileUtils.copySongFile(context, song.path);
                        if (songFile == null) {
                            Toast.makeText(MusicAddActivity.this, "add music failed,please try again", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The original path is kept in internalpath so that markAddedSongs can
                            // still match the scanned entry and MusicListActivity can copy the
                            // file again later.
                            song.internalpath = song.path;
                            song.path = songFile.getPath();
                        }
                    }
                    songs.add(song);
                    // The whole list is serialized on every add, under the same key that
                    // MusicListActivity writes on delete.
                    String json = JsonUtils.toJson(songs);
                    PreferenceStore.getInstance().put("select_song_list", json);
                    markAddedSongs();
                    // MusicListActivity subscribes to NativeSong events and redraws its list when
                    // this is posted.
                    EventBus.getDefault().post(song);
                    if (AppActivityManager.getInstance().getMusicListener() != null) {
                        AppActivityManager.getInstance().getMusicListener().onSongsChanged(songs, null);
                    }
                }
            }
        });
        // This runs after the listener is set, which is fine because the listener only fires on
        // later taps.
        songs = AppActivityManager.getInstance().getNativeSongs();
        if(EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE)){
            selectedSongs = MusicUtils.loadLocalSongs(this);
            markAddedSongs();
            if (adapter.getItemCount() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // Without permission, nothing is scanned yet; the permission callback does the scan
            // and sets visibility instead.
            storagePermissionTask();
        }
    }

    /**
     * Flags each scanned entry whose path equals a saved song's path or its internalpath. For
     * example, a saved song with copied path C and original path P marks the scanned entry at P.
     * Flags are only ever set to true here, never cleared, and the nested loop costs saved ×
     * scanned comparisons.
     */
    private void markAddedSongs() {
        if (songs != null && selectedSongs != null) {
            for (NativeSong song : songs) {
                for (NativeSong selectedSong : selectedSongs) {
                    if (TextUtils.equals(song.path, selectedSong.path) ||
                            TextUtils.equals(song.internalpath, selectedSong.path)) {
                        selectedSong.isAdd = true;
                    }
                }
            }
        }
        // The adapter is refreshed even when either list is null, so this runs on every call.
        adapter.setData(selectedSongs);
    }

    /**
     * The request code 123 here matches the one passed in the PermissionRequest below.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "MusicAddActivity",1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                selectedSongs = MusicUtils.loadLocalSongs(MusicAddActivity.this);
                markAddedSongs();
                // Same empty-state switch as initData: show the list if the scan found anything,
                // otherwise show the empty layout.
                if (adapter.getItemCount() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                // If permission is refused, the screen closes, since it has nothing it can list.
                finish();
            }
        });
        // commitNowAllowingStateLoss adds the proxy fragment synchronously and does not throw if
        // the activity state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment)
                .commitNowAllowingStateLoss();
    }

}
