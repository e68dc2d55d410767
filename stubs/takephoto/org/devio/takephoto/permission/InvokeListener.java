// Stand-in for org.devio.takephoto.permission.InvokeListener (TakePhoto, not served): asked before a
// TakePhoto call whether its permissions are granted.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
