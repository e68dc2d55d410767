/*
 * Single-method callback that receives a tapped NativeSong.
 */
package app.activity.lib.music.listener;

import com.app.activitylib.music.bean.NativeSong;

public interface OnSongClickListener {
    void onSongClick(NativeSong song);
}
