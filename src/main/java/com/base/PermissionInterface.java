package com.base;

/**
 * What a screen that asks for permissions through PermissionHelper tells it, and hears back.
 */
public interface PermissionInterface {

    String[] getPermissions();

    int getPermissionsRequestCode();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
