// Stand-in for Tencent MMKV: the served library needs its native part, which can't load on this host.
// The app only initializes it, so this keeps the one call: it makes MMKV's root folder and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
