package app.activity.lib.music.listener;

/**
 * Told the room music player's state: 1 opened, 2 song changed, 3 playing, 4 paused, 5 stopped.
 */
public interface MusicPlayListener {
    void onStateChanged(int state);
}
