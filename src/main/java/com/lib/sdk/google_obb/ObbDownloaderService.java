/*
 * Runs as a started service that takes file names, expected sizes and a ResultReceiver from its
 * intent, asks the licence checker for access, and on approval copies each file's URL into
 * getObbDir() on a worker thread. isDelivered is shared with ObbDownloaderActivity, which uses it
 * before starting the service; download uses it again to confirm each finished file. publicKey
 * must be set through setPublicKey before a start request arrives, because onStartCommand reads it
 * then.
 */
package com.lib.sdk.google_obb;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.android.vending.licensing.LicenseChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

/**
 * Downloads the app's expansion files from Google Play. Google Play's licence server, asked with
 * the app's public key, says whether and from where they may be downloaded; each file is saved in
 * getObbDir() under its name, and the outcome goes back through the caller's ResultReceiver.
 */
public class ObbDownloaderService extends Service {

    /**
     * Intent keys and result codes shared with ObbDownloaderActivity, which treats any code other
     * than RESULT_DOWNLOADED as failure.
     */
    static final String EXTRA_FILE_NAMES = "file_names";
    static final String EXTRA_FILE_SIZES = "file_sizes";
    static final String EXTRA_RECEIVER = "receiver";
    static final int RESULT_DOWNLOADED = 1;
    static final int RESULT_FAILED = 0;
    private static final String TAG = "ObbDownloader";

    /**
     * Static, so one key serves every start of the service in the process; it stays null until
     * setPublicKey is called.
     */
    private static String publicKey;

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    /**
     * A file counts as delivered only when its byte count matches exactly. For example, an empty
     * file checked against an expected size of 4 gives 0 != 4 and returns false. A missing OBB
     * directory also returns false.
     */
    static boolean isDelivered(Context context, String fileName, long fileSize) {
        File dir = context.getObbDir();
        File file = new File(dir, fileName);
        return dir != null && file.isFile() && file.length() == fileSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String[] names = intent.getStringArrayExtra(EXTRA_FILE_NAMES);
        long[] sizes = intent.getLongArrayExtra(EXTRA_FILE_SIZES);
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        new LicenseChecker(publicKey).checkAccess(new LicenseChecker.Callback() {
            @Override
            public void allow(Map<String, String> fileUrls) {
                // The download and file copy run on a new thread rather than on the callback's
                // thread. report is then called from that new thread.
                new Thread(() -> report(receiver, download(names, sizes, fileUrls), startId)).start();
            }

            @Override
            public void dontAllow(int reason) {
                Log.w(TAG, "Google Play refused the licence (" + reason + "): nothing downloaded");
                report(receiver, false, startId);
            }
        });
        // Not sticky, so Android does not restart the service with a null intent if the process is
        // killed during a download.
        return START_NOT_STICKY;
    }

    /**
     * Stops at the first file that has no URL in fileUrls, fails to copy or ends with the wrong
     * size. Files written before that point stay on disk.
     */
    private boolean download(String[] names, long[] sizes, Map<String, String> fileUrls) {
        File dir = getObbDir();
        if (dir == null) {
            return false;
        }
        dir.mkdirs();
        for (int i = 0; i < names.length; i++) {
            String url = fileUrls.get(names[i]);
            if (url == null) {
                return false;
            }
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(new File(dir, names[i]))) {
                in.transferTo(out);
            } catch (IOException e) {
                Log.w(TAG, "download of " + names[i] + " failed", e);
                return false;
            }
            // Checks each written file against its expected size, so a short transfer fails the
            // whole download.
            if (!isDelivered(this, names[i], sizes[i])) {
                return false;
            }
        }
        return true;
    }

    private void report(ResultReceiver receiver, boolean downloaded, int startId) {
        Log.i(TAG, downloaded ? "expansion files downloaded" : "expansion files not downloaded");
        receiver.send(downloaded ? RESULT_DOWNLOADED : RESULT_FAILED, null);
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        stopSelf(startId);
    }
}
