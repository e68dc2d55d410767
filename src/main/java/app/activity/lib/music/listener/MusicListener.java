package app.activity.lib.music.listener;

import com.app.activitylib.music.bean.NativeSong;

import java.util.List;

/**
 * Told by the music screens when the room's song list changes and when the list screen is left.
 */
public interface MusicListener {

    /**
     * @param updateSong the song removed, or null when songs were added
     */
    void onSongsChanged(List<NativeSong> songs, NativeSong updateSong);

    void onBack();
}
