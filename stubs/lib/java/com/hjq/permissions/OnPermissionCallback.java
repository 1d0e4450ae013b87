// Stand-in for XXPermissions (com.hjq.permissions; not served by the registry): the result of a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted permissions; allGranted when none was denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The denied permissions; doNotAskAgain when the user can no longer be asked. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
