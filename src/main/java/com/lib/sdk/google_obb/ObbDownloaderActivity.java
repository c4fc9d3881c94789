package com.lib.sdk.google_obb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the app's expansion (OBB) files before the game starts. When every file recorded with
 * addXAPKFileData is in getObbDir() with its size, onCheckFinishEvent runs; otherwise
 * ObbDownloaderService downloads them, and the screen goes on when they arrive or finishes when
 * the download fails.
 */
public class ObbDownloaderActivity extends Activity {

    private final List<String> fileNames = new ArrayList<>();
    private final List<Long> fileSizes = new ArrayList<>();

    public void addXAPKFileData(boolean isMain, int versionCode, long fileSize) {
        fileNames.add((isMain ? "main." : "patch.") + versionCode + "." + getPackageName() + ".obb");
        fileSizes.add(fileSize);
    }

    public void StartCheck() {
        long[] sizes = new long[fileSizes.size()];
        boolean delivered = true;
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = fileSizes.get(i);
            delivered &= ObbDownloaderService.isDelivered(this, fileNames.get(i), sizes[i]);
        }
        if (delivered) {
            onCheckFinishEvent();
            return;
        }
        ResultReceiver receiver = new ResultReceiver(new Handler(getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == ObbDownloaderService.RESULT_DOWNLOADED) {
                    onCheckFinishEvent();
                } else {
                    finish();
                }
            }
        };
        startService(new Intent(this, ObbDownloaderService.class)
                .putExtra(ObbDownloaderService.EXTRA_FILE_NAMES, fileNames.toArray(new String[0]))
                .putExtra(ObbDownloaderService.EXTRA_FILE_SIZES, sizes)
                .putExtra(ObbDownloaderService.EXTRA_RECEIVER, receiver));
    }

    /** Runs once the expansion files are in place. */
    protected void onCheckFinishEvent() {
    }
}
