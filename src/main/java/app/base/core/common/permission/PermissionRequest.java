package app.base.core.common.permission;

/**
 * What a permission request asks for: the permissions, the request code, the tag of the asking
 * screen and the request code used when the user is sent to the settings screen.
 */
public class PermissionRequest {

    public String[] permissions;
    public int requestCode;
    public String tag;
    public int settingsRequestCode;

    public PermissionRequest(String[] permissions, int requestCode, String tag, int settingsRequestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.tag = tag;
        this.settingsRequestCode = settingsRequestCode;
    }
}
