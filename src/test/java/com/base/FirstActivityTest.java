/*
 * Drives FirstActivity under Robolectric through its start-up paths: the storage permission
 * request, the answers to it, and the expansion-file check. Each test builds a fresh activity,
 * clears the recorded permission dialog and deletes the expected OBB file, so a test has that file
 * only if it writes one. The tests check which activity starts next, whether the screen finishes,
 * and which OBB path reaches Device.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;

import com.lib.sdk.google_obb.ObbDownloaderService;
import com.scx.lib.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private FirstActivity first;
    private File obb;

    @Before
    public void startFirstActivity() {
        // Registers an external storage directory in Robolectric's environment, which getObbDir
        // builds its path on.
        ShadowEnvironment.addExternalDir("sdcard");
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The permission dialog that Robolectric records as a started activity
        shadowOf(first).getNextStartedActivity();
        // The same name that addXAPKFileData(true, 1, size) builds: "main." plus version 1, then
        // the package name, then ".obb".
        obb = new File(first.getObbDir(), "main.1.com.loact.slg.rpg.obb");
        obb.getParentFile().mkdirs();
        obb.delete();
    }

    /**
     * Uses 10000, the request code the activity asked with (as asksForStorageAndKeepsTheScreenOn
     * checks), so the answer is accepted.
     */
    private void answerPermission(int result) {
        first.onRequestPermissionsResult(10000,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void asksForStorageAndKeepsTheScreenOn() {
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The masked flag is non-zero only if the window keeps the screen on.
        assertNotEquals(0, first.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void grantedPermissionWithoutObbStartsTheGame() {
        answerPermission(PackageManager.PERMISSION_GRANTED);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals("", Device.getInstance().GetObbPath());
    }

    @Test
    public void deniedOrOtherResultsDoNotStartTheGame() {
        // Request code 1 does not match 10000, so this result is ignored and the activity keeps
        // running. The denial that follows finishes the activity without starting the game.
        first.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(first.isFinishing());
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void heldPermissionStartsTheGameAtOnce() {
        // The permission is granted before the activity is built, so no request is recorded and
        // the check succeeds at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(again.isFinishing());
    }

    @Test
    public void deliveredObbStartsTheGameWithItsPath() throws IOException {
        // Writes exactly 4 bytes, so the file matches the size of 4 given to addXAPKFileData. It
        // counts as delivered, and StartCheck finishes without the download service.
        try (FileOutputStream out = new FileOutputStream(obb)) {
            out.write(new byte[4]);
        }
        first.addXAPKFileData(true, 1, 4);
        first.StartCheck();
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(obb.getPath(), Device.getInstance().GetObbPath());
    }

    @Test
    public void missingOrWrongSizedObbIsRefusedByTheLicenceServer() throws IOException {
        // Leaves an empty file: 0 bytes against the expected 4, so StartCheck starts the download
        // service instead.
        new FileOutputStream(obb).close();
        // The service reads this key when it starts.
        ObbDownloaderService.setPublicKey("key");
        first.addXAPKFileData(true, 1, 4);
        first.StartCheck();
        Intent download = shadowOf(first).getNextStartedService();
        assertEquals(ObbDownloaderService.class.getName(), download.getComponent().getClassName());
        // Starts the service from the intent the activity sent. The test expects the licence check
        // to refuse, so the failure code goes back to the activity.
        Robolectric.buildService(ObbDownloaderService.class, download).create().startCommand(0, 1);
        // Runs the ResultReceiver callback, which is posted to the main looper, so the activity
        // sees the result and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
