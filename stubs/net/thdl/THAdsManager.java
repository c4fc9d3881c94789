package net.thdl;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the THAdsManager ad service, which is not part of this project: it logs what it is
 * asked for and shows no ad.
 */
public class THAdsManager {

    private static final String TAG = "THAdsManager";

    public static void a(Activity activity) {
        Log.i(TAG, "set up for " + activity.getClass().getName());
    }

    public static void b(String placement) {
        Log.i(TAG, "load ad \"" + placement + "\" (no ad is shown)");
    }
}
