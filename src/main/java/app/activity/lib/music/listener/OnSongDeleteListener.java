/*
 * Single-method callback that hands one NativeSong to onSongDelete.
 */
package app.activity.lib.music.listener;

import com.app.activitylib.music.bean.NativeSong;

public interface OnSongDeleteListener {
    void onSongDelete(NativeSong song);
}
