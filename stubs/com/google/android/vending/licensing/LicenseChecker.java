package com.google.android.vending.licensing;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Play's licence server, which can't be reached here. It always refuses: no
 * key passes it, and it gives no expansion file to download.
 */
public class LicenseChecker {

    public static final int NOT_LICENSED = 1;

    /** allow gives the download URL of each expansion file by its name. */
    public interface Callback {
        void allow(Map<String, String> fileUrls);

        void dontAllow(int reason);
    }

    private final String publicKey;

    public LicenseChecker(String publicKey) {
        this.publicKey = publicKey;
    }

    public void checkAccess(Callback callback) {
        Log.i("LicenseServer", "licence check with key " + publicKey + ": not licensed");
        callback.dontAllow(NOT_LICENSED);
    }
}
