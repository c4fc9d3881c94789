/*
 * Hosts the Unity game and forwards each lifecycle callback, new intent, activity result,
 * permission result and configuration change to LibMain after the superclass has handled it. On
 * creation it first prepares LibMain for Unity. It then registers account, analytics, purchase,
 * share and package-processing implementations with SDKCenter, skipping any class already
 * registered. Last, OnInit runs LibMain's onCreate once all of them are in place. The back key
 * opens an exit confirmation dialog whose positive button finishes the activity.
 */
package com.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.game.UnityPlayerActivity;
import com.lib.scx.service.CustomService;
import com.lib.sdk.adjust.AdjustSdk;
import com.lib.sdk.mengli.MengliAccount;
import com.lib.sdk.mengli.MengliAnalysis;
import com.lib.sdk.mengli.MengliPurchase;
import com.lib.sdk.mengli.MengliShare;
import com.scx.lib.LibMain;
import com.scx.lib.SDKCenter;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Runs before any SDK is registered; OnInit later passes LibMain.getsSavedInstanceState
       // instead of this bundle.
       LibMain.initForUnity(savedInstanceState, this);

        //注册各个 SDK ----------start
        SDKCenter.setIsPortrait(false);
        // Each check by class name keeps a repeated onCreate from registering a second instance.
        // The two analytics classes are added to the analysis list, while the others are set as
        // the default of their kind.
        if (!SDKCenter.hasThisSDK(MengliAccount.class.getName())) {
            SDKCenter.setDefaultAccountSDK(new MengliAccount());
        }
        if (!SDKCenter.hasThisSDK(MengliAnalysis.class.getName())) {
            SDKCenter.addGameAnalysisSDK(new MengliAnalysis());
        }
        if (!SDKCenter.hasThisSDK(AdjustSdk.class.getName())) {
            SDKCenter.addGameAnalysisSDK(new AdjustSdk());
        }
        if (!SDKCenter.hasThisSDK(MengliPurchase.class.getName())) {
            SDKCenter.setDefaultPurchaseSDK(new MengliPurchase());
        }
        if (!SDKCenter.hasThisSDK(MengliShare.class.getName())) {
            SDKCenter.setDefaultShareSDK(new MengliShare());
        }
        if (!SDKCenter.hasThisSDK(CustomService.class.getName())) {
            SDKCenter.setDefaultPackageProcessingSDK(new CustomService());
        }
        //注册各个 SDK ----------end

        OnInit();
    }

    /**
     * Runs after registration, so LibMain's onCreate sees every registered SDK. It is protected
     * and not final, so a subclass can replace this step.
     */
    protected void OnInit() {
        LibMain.onCreate(LibMain.getsSavedInstanceState(), this);
    }

    /**
     * Every lifecycle override below calls the superclass first, then the matching LibMain method
     * with this activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
       LibMain.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
          LibMain.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
         LibMain.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
          LibMain.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
         LibMain.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
          LibMain.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
          LibMain.onStop(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
           LibMain.onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
           LibMain.onWindowFocusChanged(hasFocus, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
          LibMain.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          LibMain.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key shows the dialog. Every key, back included, returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A new dialog is built on each back press. Both buttons share listener, which tells
            // them apart by the which argument.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Tips");
            alertDialog.setMessage("Do you want to exit the game?"); //这个是对话框内容
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", listener);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Sure", listener);
            alertDialog.show();

        }
        return false;
    }

    /**
     * Only the positive button acts, by finishing the activity. Negative and neutral do nothing,
     * and the dialog closes itself after any button click.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    //取消对话框
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    //退出游戏
                    finish();
                    break;
            }
        }
    };
}
