package com.scx.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchase SDK: the game stores the PurchaseParamGame... values with setOtherInfo, then calls
 * startPurchase(). The outcome goes back to the game through didPurchaseFinish or didPruchaseCancel.
 */
public abstract class PurchaseSDK extends BaseSDK {

    private final Map<String, String> otherInfo = new HashMap<>();

    public void setOtherInfo(String key, String value) {
        otherInfo.put(key, value);
    }

    public String getOtherInfo(String key) {
        return otherInfo.get(key);
    }

    public abstract void startPurchase();

    public static void didPurchaseFinish(String result) {
        LibMain.sendToGame("OnPurchaseFinish", result == null ? "" : result);
    }

    public static void didPruchaseCancel() {
        LibMain.sendToGame("OnPurchaseCancel", "");
    }
}
