package com.quvideo.xiaoying.common;

import java.nio.charset.Charset;

/**
 * File and text-encoding constants.
 */
public class FileUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");
}
