package com.scx.lib;

/**
 * What the game reads of the device: its Android ID and the path of the OBB file ("" when there is
 * none).
 */
public class Device {

    private static final Device instance = new Device();

    private String androidId;
    private String obbPath = "";

    public static Device getInstance() {
        return instance;
    }

    public void SetAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String GetAndroidId() {
        return androidId;
    }

    public void SetObbPath(String obbPath) {
        this.obbPath = obbPath;
    }

    public String GetObbPath() {
        return obbPath;
    }
}
