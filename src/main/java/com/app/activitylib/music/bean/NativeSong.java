package com.app.activitylib.music.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A song file on the device. Two songs are equal when they have the same path, so a list loaded
 * back from the preferences matches the songs scanned again.
 */
public class NativeSong implements Serializable {
    public String song;
    public String singer;
    public String path;
    // where the file was picked from, before it was copied into the app's music folder
    public String internalpath;
    public int duration;
    public long size;
    public String songtime;
    public boolean isPlay;
    public boolean isCurrentSong;
    // already in the room list (picker screen)
    public boolean isAdd;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NativeSong)) {
            return false;
        }
        return TextUtils.equals(path, ((NativeSong) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
