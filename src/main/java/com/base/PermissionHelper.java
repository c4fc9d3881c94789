package com.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions that a PermissionInterface names, and tells it whether all of
 * them were granted.
 */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    /** Succeeds at once when every permission is held, else asks for the missing ones. */
    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionInterface.getPermissions()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]),
                    permissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * Returns whether the result answers this helper's request. An empty result is a request that
     * the user cancelled, and fails like a denial.
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            permissionInterface.requestPermissionsFail();
        }
        return true;
    }
}
