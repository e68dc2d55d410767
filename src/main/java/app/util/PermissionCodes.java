package app.util;

/**
 * Permission groups, as PermissionConstants holds them.
 */
public class PermissionCodes {

    public static final String[] STORAGE = PermissionConstants.STORAGE;
    public static final String[] AUDIO = PermissionConstants.AUDIO;
    public static final String[] CAMERA_AND_AUDIO = PermissionConstants.CAMERA_AND_AUDIO;
}
