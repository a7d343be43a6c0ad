/*
 * Receives a permission request's outcome: granted, or the denied permissions.
 */
package fs_mall.com.fs_yixiang.Interface;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
