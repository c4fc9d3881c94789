package com.qk.plugin.customservice;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the QK customer-service client, which can't be had here: it logs each call and the
 * bean it gets, and shows nothing.
 */
public class QKCustomService {

    private static final String TAG = "QKCustomService";
    private static final QKCustomService instance = new QKCustomService();

    public static QKCustomService getInstance() {
        return instance;
    }

    public void launch(Activity activity, CustomServiceBean bean) {
        Log.i(TAG, "launch " + bean);
    }

    public void showCustomService(Activity activity, CustomServiceBean bean) {
        Log.i(TAG, "showCustomService " + bean);
    }

    public void showFloatMenu(Activity activity) {
        Log.i(TAG, "showFloatMenu");
    }

    public void closeFloatMenu(Activity activity) {
        Log.i(TAG, "closeFloatMenu");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
