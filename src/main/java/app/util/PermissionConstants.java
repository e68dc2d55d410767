/*
 * Groups manifest permission names into arrays that are requested together, so a screen asks for
 * storage, audio, camera or location with one constant.
 */
package app.util;

import android.Manifest;

/**
 * Permission groups the screens ask for.
 */
public class PermissionConstants {

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_AND_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Storage, camera and audio in one array: the two STORAGE names followed by the two
     * CAMERA_AND_AUDIO names, in that order.
     */
    public static final String[] PERMISSION_STORAGE_CAMERA_AND_AUDIO = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
