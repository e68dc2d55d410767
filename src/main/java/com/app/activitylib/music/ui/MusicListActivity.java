/*
 * Shows the saved song list with play and delete actions, and opens MusicAddActivity to add more.
 * Songs come from AppActivityManager; playback is handed back to the manager, and every change to
 * the list is written to PreferenceStore under "select_song_list" and reported to the manager's
 * music listener. The activity registers with EventBus in initData and unregisters in onDestroy,
 * so songs that MusicAddActivity posts trigger refreshSongs. Row flags such as isPlay and
 * isCurrentSong decide what a tap on a song does.
 */
package com.app.activitylib.music.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.music.bean.NativeSong;
import com.belrivex.tami.common.base.BaseActivity;

import app.user.RuntimeState;
import app.tami.ui.CommonDialog;
import app.activity.lib.FileUtils;
import app.util.JsonUtils;
import app.activity.lib.PreferenceStore;
import app.music.lib.R;
import app.music.popup.MusicUtils;
import com.app.activitylib.music.adapter.SongListAdapter;
import app.activity.lib.music.listener.OnSongClickListener;
import app.activity.lib.music.listener.OnSongDeleteListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SongListAdapter adapter;
    private ImageView backButton;
    private TextView addButton;
    private TextView emptyAddButton;
    private LinearLayout emptyLayout;

    /**
     * Reference to the manager's song list; removeSong edits it in place before persisting it.
     */
    private List<NativeSong> songs;

    public static void launch(Context context){
        context.startActivity(new Intent(context,MusicListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    public void initData() {
        super.initData();
        // Must be paired with the unregister in onDestroy, or the subscription would keep
        // receiving events after the activity is gone.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        // The manager's listener is told after the default back handling has run.
        super.onBackPressed();
        if (AppActivityManager.getInstance().getMusicListener() != null) {
            AppActivityManager.getInstance().getMusicListener().onBack();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.music_list_back) {
            // The back button goes through onBackPressed so that the listener's onBack also fires.
            this.onBackPressed();
        } else if (id == R.id.music_list_add) {
            // The header add button and the empty-state add button both open the same picker.
            MusicAddActivity.launch(this);
        } else if (id == R.id.music_list_empty_add) {
            MusicAddActivity.launch(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backButton = findViewById(R.id.music_list_back);
        addButton = findViewById(R.id.music_list_add);
        emptyAddButton = findViewById(R.id.music_list_empty_add);
        emptyLayout = findViewById(R.id.music_list_empty_layout);
        recyclerView = findViewById(R.id.music_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SongListAdapter(this);
        adapter.setOnItemClickListener(new OnSongClickListener() {
            @Override
            public void onSongClick(NativeSong song) {
                // The RuntimeState flag is set before every play or stop request that starts from
                // a row tap.
                RuntimeState.isEnded = true;
                playSong(song);
            }
        });
        adapter.setOnDeleteListener(new OnSongDeleteListener() {
            @Override
            public void onSongDelete(NativeSong song) {
                showDeleteDialog(song);
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter must be set before loadSongs fills it, and updateEmptyView must run after it
        // so it reads the loaded count.
        loadSongs();
        updateEmptyView();
    }

    private void loadSongs() {
        songs = AppActivityManager.getInstance().getNativeSongs();
        // When the manager reports no music playing, stale isPlay flags are cleared so no row
        // shows as playing.
        if (songs != null && !AppActivityManager.getInstance().playingMusic) {
            for (NativeSong song : songs) {
                song.isPlay = false;
            }
        }
        // Data is only pushed when the list is non-empty; a null or empty list leaves the adapter
        // as constructed.
        if (songs != null && songs.size() > 0) {
            adapter.setData(songs);
        }
    }

    private void updateEmptyView() {
        // Visibility follows the adapter's count, not the songs list, so it reflects whatever was
        // last pushed.
        if (adapter.getItemCount() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        emptyAddButton.setOnClickListener(this);
    }

    private void showDeleteDialog(final NativeSong song) {
        // The dialog's confirm and cancel labels come from shared string resources; only the
        // positive button calls removeSong, after dismissing.
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setMessage(getString(R.string.music_delete_song_content))
                .setPositiveButton(getString(R.string.lucky_wheel_tips_close_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeSong(song);
                    }
                })
                .setNegativeButton(getString(R.string.lucky_wheel_tips_close_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void removeSong(NativeSong song) {
        // The list is persisted and redrawn, then the listener gets the removed song as its second
        // argument, where MusicAddActivity passes null on an add.
        songs.remove(song);
        PreferenceStore.getInstance().put("select_song_list", JsonUtils.toJson(songs));
        adapter.setData(songs);
        updateEmptyView();
        if (AppActivityManager.getInstance().getMusicListener() != null) {
            AppActivityManager.getInstance().getMusicListener().onSongsChanged(songs, song);
        }
    }

    /**
     * 播放歌曲
     */
    private void playSong(NativeSong song) {
        // Recovery step: if the stored path is missing on API 28 and later, the file is copied
        // again from internalpath and the updated list is saved.
        if (!MusicUtils.fileExists(song.path)) {
            //android 9.0  copy  music;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                File songFile = FileUtils.copySongFile(context, song.internalpath);
                if (songFile != null) {
                    song.path = songFile.getPath();
                    PreferenceStore.getInstance().put("select_song_list", JsonUtils.toJson(songs));
                }
            }
        }
        // Checked again after any copy attempt; a song that still has no file is removed from the
        // list, with the toast shown first.
        if (!MusicUtils.fileExists(song.path)) {
            Toast.makeText(context, getString(R.string.music_no_exist), Toast.LENGTH_SHORT).show();
            removeSong(song);
            return;
        }
        // A song already playing is stopped, the current song is resumed or switched, and any
        // other song starts fresh.
        if (song.isPlay) {
            AppActivityManager.getInstance().stopMusic();
        } else {
            if (song.isCurrentSong) {
                AppActivityManager.getInstance().playOrSwitchSong(song);
            } else {
                AppActivityManager.getInstance().playSong(song);
            }
        }
        // Redraws every row so play-state flags the manager may have changed are shown.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSongs(NativeSong song) {
        adapter.setData(songs);
        updateEmptyView();
    }
}
