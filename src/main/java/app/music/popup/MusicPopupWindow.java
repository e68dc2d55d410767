/*
 * A popup music player panel. It restores play mode and volume from PreferenceStore and registers
 * a mixing callback with AgoraServiceImpl that updates the icons and auto-advances. Actual
 * playback goes through AppActivityManager; the popup only holds songs and songIndex.
 * updateSongList must therefore supply songs before next or auto-advance call advanceIndex.
 * playListener receives numeric state codes: 1 shown, 2 dismissed, 3 or 4 mixing started or not
 * started, 5 stopped by close or by an emptied list.
 */
package app.music.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.music.bean.NativeSong;
import com.app.activitylib.music.ui.MusicListActivity;

import app.lib.common.R;
import app.activity.lib.PreferenceStore;
import app.activity.lib.music.listener.MusicPlayListener;
import app.agora.rtc.AgoraServiceImpl;
import app.agora.rtc.AudioMixingListener;
import app.user.RuntimeState;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;

import java.util.List;

public class MusicPopupWindow extends PopupWindow implements View.OnClickListener {
    public static final String TAG = MusicPopupWindow.class.getSimpleName();
    private List<NativeSong> songs;
    private Context context;
    private boolean isPlaying;
    /**
     * 0 means loop through the list and 1 means repeat the current song. Any other value leaves
     * the mode icon unset, makes a finished mix do nothing, and is persisted unchanged by
     * togglePlayMode.
     */
    private int playMode;
    /**
     * Position in songs used by playSongAtIndex. It is set by setSongIndex and wrapped by
     * advanceIndex and updateSongList.
     */
    private int songIndex;
    private ImageView modeButton;
    private ImageView playButton;
    private TextView titleView;
    private MusicPlayListener playListener;

    public MusicPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // State 1 is reported only after the window is actually shown.
        if (playListener != null) {
            playListener.onStateChanged(1);
        }
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_activity_music, null);
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.daldelor_bottom_alpha_pop);
        // Giving the window a background drawable, even an empty one, is what lets outside touches
        // and the back key dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        View emptyView = inflate.findViewById(R.id.music_empty_view);

        // Tapping the empty area only dismisses the panel, like the scale button; music keeps
        // playing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView closeView = (ImageView)inflate.findViewById(R.id.music_pop_close);
        ImageView scaleView = (ImageView)inflate.findViewById(R.id.music_pop_scale);
        titleView = (TextView)inflate.findViewById(R.id.music_pop_song_title);
        ImageView nativeView = (ImageView)inflate.findViewById(R.id.music_pop_native);
        titleView.setSelected(true);
        modeButton = (ImageView)inflate.findViewById(R.id.music_pop_mode);
        ImageView nextView = (ImageView)inflate.findViewById(R.id.music_pop_next);
        playButton = (ImageView)inflate.findViewById(R.id.music_pop_play);
        SeekBar seekBar = (SeekBar)inflate.findViewById(R.id.music_pop_seekbar);

        nativeView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (playListener != null) {
                    playListener.onStateChanged(2);
                }
            }
        });

        // The stored value is handled as an Object and applied only when it is an Integer.
        // Otherwise playMode keeps its default of 0 (loop).
        Object mode = PreferenceStore.getInstance().getInt("song_mode", 0);

        if (mode instanceof Integer) {
            this.playMode = (Integer)mode;
        }
        
        if (this.playMode == 0) {
            modeButton.setImageResource(R.drawable.music_loop_icon);
        } else if (playMode == 1) {
            modeButton.setImageResource(R.drawable.music_repeat_icon);
        }

        AgoraServiceImpl.getInstance().setAudioMixingListener(new AudioMixingListener() {
            @Override
            public void onAudioMixingStateChanged(boolean finished, final boolean started, int state, int errorCode) {
                String tag = TAG;
                String info = "onAudioMixingChanged: isPlaying = " + started;
                StackTraceLogger.traceCallerLocation("playMusic", "playMusic onAudioMixingChanged " + started);
                // 标记被置位时跳过本次回调，并清除标记
                if (RuntimeState.isEnded) {
                    RuntimeState.isEnded = false;
                    StackTraceLogger.traceCallerLocation("playMusic", "playMusic onAudioMixingChanged return");
                    return;
                }
                // Once dismissAndStop sets stopped, every mixing callback is ignored until
                // setSongIndex clears the flag again.
                if (AppActivityManager.getInstance().stopped)
                    return;
                // All view and listener work is posted to the UI thread through ThreadUtils.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playListener != null)
                            playListener.onStateChanged(started ? 3 : 4);
                        AppActivityManager.getInstance().playingMusic = started;
                        // Stores the flag, then branches on it: a finished mix advances or restarts
                        // per playMode.
                        if ((AppActivityManager.getInstance().useNativePlayer = finished)) {
                            if (playMode == 0)
                                advanceIndex();
                            else if (playMode == 1)
                                restartPlayback();
                        }
                        // The icon reads playingMusic, so it has to run after that flag is
                        // assigned above.
                        refreshPlayIcon();
                    }
                });
            }
        });
        initVolume(seekBar);
        closeView.setOnClickListener(this);
        scaleView.setOnClickListener(this);
    }

    private void initVolume(SeekBar seekBar) {
        if (seekBar == null)
            return;
        seekBar.setMax(100);
        Object value = PreferenceStore.getInstance().getInt("song_voice", 0);
        int songVoice = 0;
        if (value instanceof Integer)
            songVoice = (Integer) value;
        // A stored 0 is treated as unset and becomes 50, so a volume saved at 0 comes back as 50.
        if (songVoice == 0)
            songVoice = 50;
        seekBar.setProgress(songVoice);
        // The starting volume goes through adjustAudioMixingVolume just as each later change does.
        AgoraServiceImpl.getInstance().adjustAudioMixingVolume(songVoice);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is applied to the mix at once. The value is persisted only
                // when the drag ends.
                AgoraServiceImpl.getInstance().adjustAudioMixingVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PreferenceStore.getInstance().putInt("song_voice", seekBar.getProgress());
            }
        });
    }

    /**
     * Wraps around the list. With 3 songs, index 2 becomes 0, index 0 becomes 1, and a negative
     * index becomes 0. With an empty list, size - 1 is -1, so the index becomes 0 and
     * playSongAtIndex plays nothing.
     */
    private void advanceIndex() {
        if (songIndex >= songs.size() - 1 || songIndex < 0)
            songIndex = 0;
        else
            songIndex = songIndex + 1;
        playSongAtIndex();
    }

    private void restartPlayback() {
        playSongAtIndex();
    }

    private void pausePlayback() {
        AppActivityManager.getInstance().stopMusic();
    }

    private void playSongAtIndex() {
        // An index past the end is silently ignored instead of throwing.
        if (songIndex < songs.size()) {
            NativeSong song = songs.get(songIndex);
            AppActivityManager.getInstance().playSong(song);
        }
    }

    private void startPlayback() {
        // Resumes or switches to the manager's current song, not songs.get(songIndex).
        AppActivityManager.getInstance().playOrSwitchSong(AppActivityManager.getInstance().getCurrentSong());
    }

    private void updateTitle() {
        NativeSong currentSong = AppActivityManager.getInstance().getCurrentSong();
        if (currentSong != null)
            titleView.setText(currentSong.song);
    }

    public void setSongIndex(int songIndex) {
        this.songIndex = songIndex;
        // Clearing stopped re-enables the mixing callback after a close or after an emptied list.
        AppActivityManager.getInstance().stopped = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.music_pop_native) {
            MusicListActivity.launch(context);
        } else if (id == R.id.music_pop_next) {
            // The flag makes the next mixing callback skip its state update and any auto-advance,
            // so one tap moves exactly one song.
            RuntimeState.isEnded = true;
            advanceIndex();
        } else if (id == R.id.music_pop_mode) {
            togglePlayMode();
        } else if (id == R.id.music_pop_play) {
            togglePlayback();
        } else if (id == R.id.music_pop_close) {
            // Close dismisses first, which reports state 2, then stops everything and reports
            // state 5. Scale only dismisses.
            dismiss();
            dismissAndStop(true);
        } else if (id == R.id.music_pop_scale) {
            dismiss();
        }
    }

    /**
     * Flips between 0 and 1 and swaps the icon to match. The result is saved immediately so
     * initView restores it next time.
     */
    private void togglePlayMode() {
        if (this.playMode == 0) {
            modeButton.setImageResource(R.drawable.music_repeat_icon);
            this.playMode = 1;
        } else if (playMode == 1) {
            modeButton.setImageResource(R.drawable.music_loop_icon);
            this.playMode = 0;
        }
        PreferenceStore.getInstance().putInt("song_mode", this.playMode);
    }

    private void togglePlayback() {
        if (AppActivityManager.getInstance().isPlaying()) {
            StackTraceLogger.traceCallerMethod("clickPlay  上 ");
            pausePlayback();
        } else {
            StackTraceLogger.traceCallerMethod("clickPlay  下 ");
            // When isEffectLoaded is set, the current song restarts through playSong and the flag
            // is consumed. Otherwise playOrSwitchSong decides what to do.
            if (RuntimeState.isEffectLoaded) {
                AppActivityManager.getInstance().playSong(AppActivityManager.getInstance().getCurrentSong());
                RuntimeState.isEffectLoaded = false;
            } else
                startPlayback();
        }
    }

    /**
     * Sets stopped before notifying, so mixing callbacks triggered by stopAll return early. Close
     * passes true for notifySwitch; an emptied list passes false. The window itself is not
     * dismissed here.
     */
    private void dismissAndStop(boolean notifySwitch) {
        AppActivityManager.getInstance().stopped = true;
        if (playListener != null)
            playListener.onStateChanged(5);
        AppActivityManager.getInstance().stopAll(notifySwitch);
    }

    public void setPlayListener(MusicPlayListener listener) {
        playListener = listener;
    }

    /**
     * Replaces the song list reference. If the deleted song was playing, the index is clamped and
     * that slot replays. For example, with 3 songs at index 2, deleting the playing last song
     * leaves size 2; index 2 >= 2 resets to 0, and song 0 starts.
     */
    public void updateSongList(List<NativeSong> songList, NativeSong deleteSong) {
        songs = songList;
        if (songList.size() == 0) {  // 表示删除当前歌曲后，没歌曲可播放了
            dismissAndStop(false);
        } else {
            // 若删除的是当前播放的歌曲，重新播放当前位置的歌曲
            if (deleteSong != null && deleteSong.isPlay) {
                if (songIndex >= songs.size())
                    songIndex = 0;
                playSongAtIndex();
            }
            refreshPlayIcon();
        }
    }

    /**
     * Shows the stop icon while playingMusic is true and the play icon otherwise. It then re-reads
     * the title from the manager's current song; a null song leaves the old title.
     */
    public void refreshPlayIcon() {
        playButton.setImageResource(AppActivityManager.getInstance().playingMusic
                ? R.drawable.music_stop_icon
                : R.drawable.music_play_icon);
        updateTitle();
    }
}
