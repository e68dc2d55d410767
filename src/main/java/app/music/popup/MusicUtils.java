/*
 * Local audio helpers. loadLocalSongs queries MediaStore's external audio rows flagged as music
 * and builds a NativeSong per row with a formatted duration. It keeps only files over 800000 bytes
 * and splits hyphenated display names into singer and title. fileExists reports whether a path
 * exists, returning false if the check throws.
 */
package app.music.popup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.activitylib.music.bean.NativeSong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    private MusicUtils() {
        // Throwing here blocks instantiation even through reflection; only the static helpers are
        // meant to be used.
        throw new IllegalStateException("no contructor");
    }

    public static boolean fileExists(String filePath) {
        boolean exists = true;
        try {
            File file = new File(filePath);
            exists = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!exists) {
            return false;
        }
        return true;
    }

    /**
     * Converts milliseconds to m:ss with seconds zero-padded. For example, 185000 gives 185 secs,
     * which is "3:05". Minutes are neither padded nor capped, so 3725000 gives "62:05".
     */
    private static String formatDuration(int duration) {
        int secs = duration / 1000;
        int seconds = secs % 60;
        if (seconds < 10) {
            return secs / 60 + ":" + "0" + seconds;
        }
        return secs / 60 + ":" + seconds;
    }

    public static List<NativeSong> loadLocalSongs(Context context) {
        ArrayList<NativeSong> result = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        // A null cursor yields an empty list. The cursor is closed only after every row has been
        // read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NativeSong nativeSong = new NativeSong();
                nativeSong.song = cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                nativeSong.singer = cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                nativeSong.path = cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                nativeSong.duration  = cursor.getInt(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                nativeSong.size = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                nativeSong.songtime = formatDuration(nativeSong.duration);
                if (nativeSong.size > 800000L) {
                    if (!TextUtils.isEmpty(nativeSong.song) && nativeSong.song.contains("-")) {
                        // Splits on every hyphen but uses only the first two parts, without
                        // trimming. "A - B - C.mp3" gives singer "A " and song " B ", and " C.mp3"
                        // is dropped.
                        String[] str = nativeSong.song.split("-");
                        nativeSong.singer = str[0];
                        nativeSong.song = str[1];
                    }
                    result.add(nativeSong);
                }
            }
            cursor.close();
        }
        return result;
    }
}
