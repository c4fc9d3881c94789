/*
 * Supplies empty lifecycle hooks, so an SDK overrides only the ones it needs. It also keeps the
 * game activity passed to onCreate for later calls such as ShareSDK.shareImage.
 */
package com.scx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of every SDK that SDKCenter registers. LibMain forwards the game activity's callbacks to
 * these hooks; each is empty unless an SDK overrides it.
 */
public abstract class BaseSDK {

    /**
     * Null until onCreate runs and replaced on each onCreate, so after the activity is recreated
     * it points at the new one.
     */
    private Activity gameActivity;

    /**
     * Subclasses that override this must call super, as MengliAccount does, or getGameActivity
     * stays null.
     */
    public void onCreate(Bundle savedInstanceState, Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void onStart(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onResume(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onStop(Activity context) {
    }

    public void onDestroy(Activity context) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig, Activity context) {
    }

    public void onWindowFocusChanged(boolean hasFocus, Activity context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Activity context) {
    }
}
