/*
 * Runs one start of the app in Robolectric and prints what happens, with no assertions. The test
 * first prepares what a device would provide: permissions, the Facebook init provider, an
 * ANDROID_ID, shared storage and, optionally, an OBB file. It then builds FirstActivity, answers
 * its permission request and runs any service it starts. Only if FirstActivity starts another
 * activity is MainActivity built from that intent. The test then makes the SDKCenter calls in
 * order, each depending on the earlier setup.
 */
package com.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.lib.scx.service.CustomService;
import com.lib.sdk.google_obb.ObbDownloaderService;
import com.scx.lib.Device;
import com.scx.lib.GameAnalysisSDK;
import com.scx.lib.PurchaseSDK;
import com.scx.lib.SDKCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start, with Robolectric as the Android host: Android's part (providers, the
 * device's ANDROID_ID and shared storage, a user who taps Allow), then the absent Unity game's
 * part, calling the Java side as the game's scripts do. Run: mvn -q test -Dtest=StartExample
 * (with obb_use "true", -Dobb=FILE puts FILE in the OBB folder first).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Routes android.util.Log output to stdout, so the classes' log lines appear in order
        // between the "==" markers.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        // Android's part, as a phone does it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Debug and app-event logging are switched on before the provider below is created, so
        // they are already in effect when the SDK initialises there.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.loact.slg.rpg.FacebookInitProvider");
        // The same ID goes into both the Secure and the System tables, so code reading ANDROID_ID
        // from either table gets the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e7b12d846");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e7b12d846");
        ShadowEnvironment.addExternalDir("sdcard");

        // With -Dobb=FILE, that file lies in the OBB folder as the expected expansion file.
        String obb = System.getProperty("obb");
        // The file is copied only when -Dobb is given; without it the OBB folder stays empty.
        if (obb != null) {
            int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            // Files.copy does not create parent folders, so the OBB folder is made first; copy
            // also fails if the target file already exists.
            app.getObbDir().mkdirs();
            // The name follows main.<versionCode>.<package>.obb, so a versionCode of 12 gives
            // main.12.<package>.obb.
            Files.copy(Paths.get(obb), new File(app.getObbDir(),
                    "main." + versionCode + "." + app.getPackageName() + ".obb").toPath());
        }

        System.out.println("== Android starts FirstActivity");
        // setup() runs the whole start-up lifecycle through onResume.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // getLastRequestedPermission() is null if FirstActivity asked for nothing during setup,
        // and this line then throws a NullPointerException.
        System.out.println("== FirstActivity asks for " + shadowOf(first).getLastRequestedPermission().requestedPermissions[0]
                + " (code " + shadowOf(first).getLastRequestedPermission().requestCode + "); the user taps Allow");
        // getNextStartedActivity() removes the intent it returns, so this clears any activity
        // started before the answer. The later call then sees only what the permission result
        // starts.
        shadowOf(first).getNextStartedActivity();
        // Robolectric does not deliver permission results by itself. The grant is recorded first,
        // so any permission check made while handling the result sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        first.onRequestPermissionsResult(10000, first.getPermissions(),
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The value is null when FirstActivity started no service, and the download step is then
        // skipped.
        Intent download = shadowOf(first).getNextStartedService();
        if (download != null) {
            System.out.println("== Android runs " + download.getComponent().getClassName());
            Robolectric.buildService(ObbDownloaderService.class, download).create().startCommand(0, 1);
            // Idling the main looper runs any work the service posted, before the test looks for
            // the next activity.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("== FirstActivity finishing: " + first.isFinishing() + ", starts "
                + (next == null ? "nothing" : next.getComponent().getClassName()));
        // With no next activity the game part is skipped and the test ends here.
        if (next == null) {
            return;
        }
        // MainActivity is built with the exact intent FirstActivity started, so it receives that
        // intent's extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The game's part, as its scripts call the Java side.
        System.out.println("== game: login");
        SDKCenter.account().login();

        System.out.println("== game: analytics");
        Bundle role = new Bundle();
        role.putString("AnalysisParamGameUserId", "10001");
        role.putString("AnalysisParamGameUserName", "Knight");
        role.putString("AnalysisParamGameUserLv", "1");
        role.putString("AnalysisParamGameServerName", "S1");
        role.putString("AnalysisParamGameServerId", "1");
        role.putString("AnalysisParamGameUserVipLv", "0");
        SDKCenter.sendAnalysisEvent(GameAnalysisSDK.AnalysisTypeRegister, role);
        SDKCenter.sendAnalysisEvent(GameAnalysisSDK.AnalysisTypeLogin, role);
        // The same Bundle is reused, so the level-up event carries level "2" with the other fields
        // unchanged.
        role.putString("AnalysisParamGameUserLv", "2");
        SDKCenter.sendAnalysisEvent(GameAnalysisSDK.AnalysisTypeLevelUp, role);

        System.out.println("== game: buy an item");
        PurchaseSDK purchase = SDKCenter.purchase();
        purchase.setOtherInfo("PurchaseParamGameProductName", "100 Diamonds");
        purchase.setOtherInfo("PurchaseParamGameOrderStr", "order-20261217-1");
        purchase.setOtherInfo("PurchaseParamGameProductId", "diamond_100");
        purchase.setOtherInfo("PurchaseParamGameProductPrice", "4.99");
        purchase.setOtherInfo("PurchaseParamGamePayId", "11");
        purchase.setOtherInfo("PurchaseParamGameCurrencyNum", "100");
        purchase.setOtherInfo("PurchaseParamGameUserId", "10001");
        purchase.setOtherInfo("PurchaseParamGameUserName", "Knight");
        purchase.setOtherInfo("PurchaseParamGameUserLv", "2");
        purchase.setOtherInfo("PurchaseParamGameServerName", "S1");
        purchase.setOtherInfo("PurchaseParamGameUserVipLv", "0");
        purchase.startPurchase();
        SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseSuccess", new Bundle());
        SDKCenter.sendAnalysisEvent("AnalysisTypeGameReachDungeon5F", new Bundle());

        System.out.println("== game: share");
        SDKCenter.share().shareText("first#second", 0);
        File image = new File(app.getCacheDir(), "screenshot.png");
        // Opening and closing the stream creates an empty file, so the path handed to shareImage
        // exists.
        new FileOutputStream(image).close();
        SDKCenter.share().shareImage(image.getPath(), "", "My castle", "Come and play", "", "", "", 0, 0);
        // Prints the next intent MainActivity started, or null if sharing started none.
        System.out.println("== share sheet: " + shadowOf(main).getNextStartedActivity());

        System.out.println("== game: customer service");
        // The cast throws ClassCastException if packageProcessing() returns anything other than a
        // CustomService.
        CustomService custom = (CustomService) SDKCenter.packageProcessing();
        // userId takes the same "guest_" plus ANDROID_ID form that login builds from the ID
        // written earlier.
        custom.userId = "guest_5f3c9a0e7b12d846";
        custom.roleId = "10001";
        custom.roleName = "Knight";
        custom.roleServerName = "S1";
        custom.vipLevel = "0";
        custom.haveDiamond = "100";
        custom.showCustom();

        // The quotes around the OBB path make an empty result visible in the output.
        System.out.println("== game: device android id " + Device.getInstance().GetAndroidId()
                + ", obb path \"" + Device.getInstance().GetObbPath() + "\"");
    }
}
