/*
 * Runs at launch to ask for storage read permission. If a string resource enables the expansion
 * file check, it gives the downloader base class the expected file's version and size and starts
 * that check. Otherwise it goes straight to the finish step. The finish step stores the expansion
 * file's full path on the Device singleton, or an empty string when no file exists there, then
 * starts MainActivity and closes this screen. The permission helper reports back through the
 * PermissionInterface methods implemented here.
 */
package com.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.lib.sdk.google_obb.ObbDownloaderActivity;
import com.lib.sdk.google_obb.ObbDownloaderService;
import com.loact.slg.rpg.R;
import com.scx.lib.Device;

import java.io.File;

import legend.bmt.legendmenu.StaticActivity;

import net.thdl.THAdsManager;

//获取权限后检查 obb 文件，然后跳转至MainActivity
public class FirstActivity extends ObbDownloaderActivity implements PermissionInterface {
    /**
     * Set in onCreateTH before the permission request is made, which is what lets
     * onRequestPermissionsResult hand results to it.
     */
    PermissionHelper mPermissionHelper;

    /**
     * Called from onCreate. It runs StaticActivity.Start before the superclass setup, then builds
     * the helper with this activity as both context and callback target, and requests the
     * permissions listed by getPermissions. The keep-screen-on flag keeps the display awake while
     * this window is shown.
     */
    public void onCreateTH(Bundle savedInstanceState) {
        StaticActivity.Start(this);

        super.onCreate(savedInstanceState);
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns true only when something exists at the path. An empty name, or any exception thrown
     * while checking, gives false. A null name would throw, because isEmpty is called before the
     * try block.
     */
    public static boolean fileIsExist(String fileName) {
        if (fileName.isEmpty()) return false;

        File file = null;
        try {
            file = new File(fileName);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs when the downloader check finishes, or directly when no expansion file is needed. A
     * missing file is stored on Device as an empty string rather than as a path to nothing. The
     * finish call removes this launcher, so back does not return to it.
     */
    @Override
    protected void onCheckFinishEvent() {
        super.onCheckFinishEvent();

        String _path = GetObbFileFullPath();
        if (!fileIsExist(_path))
            _path = "";
        Device.getInstance().SetObbPath(_path);

        startActivity(new Intent().setClass(this, MainActivity.class));
        finish();
    }

    /**
     * 得到obb 文件的完整路径
     * 目录为 getObbDir()，不存在时先创建
     **/
    private String GetObbFileFullPath() {
        // If getObbDir returns null the path stays empty, and fileIsExist then reports false for
        // it.
        String _path = "";
        File fileDir = getObbDir();

        if (fileDir != null) {
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Example: with versionCode 12 this gives the obb directory path, then a slash, then
            // main.12.<package>.obb.
            _path = fileDir.getPath() + "/" + GetObbFileName();
        }
        Log.d("obb_create", "_path: " + _path);
        return _path;
    }

    /**
     * Builds main.<versionCode>.<packageName>.obb. If the package info cannot be read, the name
     * stays empty and the full path ends in a bare slash.
     */
    private String GetObbFileName() {
        String _obbname = "";

        try {
            String packageName = this.getPackageName();
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(packageName, 0);
            _obbname = "main." + packageInfo.versionCode + "." + packageName + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return _obbname;
    }

    @Override
    public String[] getPermissions() {
        // Only storage read access is asked for; the helper requests exactly this list.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void requestPermissionsSuccess() {

        // All three values come from string resources. obb_use must equal "true" exactly to enable
        // the check, and obb_size must parse as a long or Long.parseLong throws.
        String need = getResources().getString(R.string.obb_use);
        String obb_size = getResources().getString(R.string.obb_size);
        String obb_key = getResources().getString(R.string.obb_public_key);

        if (need.equals("true")) {
            // Stays 0 if the package info cannot be read, and that 0 is then passed on as the
            // expected file version.
            int versionCode = 0;

            try {
                versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The key and the file data are set before StartCheck, so the check runs with them in
            // place.
            ObbDownloaderService.setPublicKey(obb_key);
            addXAPKFileData(true, versionCode, Long.parseLong(obb_size));
            StartCheck();
        } else {
            onCheckFinishEvent();
        }
    }

    @Override
    public void requestPermissionsFail() {
        // A refused permission ends this activity without ever reaching MainActivity.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results go to the helper; nothing is done here with its boolean return.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求成功
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code given to the helper through PermissionInterface.
        return 10000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreateTH does all of the setup, including the superclass onCreate, and it runs before
        // THAdsManager.a is called with this activity.
        onCreateTH(savedInstanceState);
        THAdsManager.a(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        THAdsManager.b("reward");
    }
}
