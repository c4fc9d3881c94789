/*
 * Package-processing SDK that, when created, stores the device's Android ID on the Device
 * singleton and launches the QKCustomService plugin with a bean built from the public user and
 * role fields. showCustom rebuilds the bean from those fields on each call, so field values set
 * after launch reach the plugin only through a later showCustom. Resume, stop and destroy are
 * passed on to the plugin with the game activity, and the float menu can be shown or closed on it.
 */
package com.lib.scx.service;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.scx.lib.Device;
import com.scx.lib.PackageProcessingSDK;

public class CustomService extends PackageProcessingSDK {

    private boolean debug = false;
    /**
     * Empty by default. These strings are passed into each bean as they are, so unset values reach
     * the plugin as empty strings.
     */
    public String userName = "";
    public String userId = "";
    public String roleId = "";
    public String roleName = "";
    public String rolePartyName = "";
    public String roleServerName = "";
    public String vipLevel = "";
    public String haveDiamond = "";


    @Override
    public void onCreate(Bundle savedInstanceState, Activity gameActivity) {
        super.onCreate(savedInstanceState, gameActivity);

        // The ID is stored on Device before lauchCustomService runs.
        String android_id = Settings.System.getString(gameActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Device.getInstance().SetAndroidId(android_id);
        Log.d("================初始化", "客服");
        lauchCustomService();
    }

    //CustomService--------start
    public void lauchCustomService() {
        // A fresh bean is built on every call, so it carries the field values as they are at that
        // moment.
        CustomServiceBean customServiceBean = getCustomServiceBean();
        QKCustomService.getInstance().launch(getGameActivity(), customServiceBean);
    }

    public void showCustom() {
        CustomServiceBean customServiceBean = getCustomServiceBean();
        QKCustomService.getInstance().showCustomService(getGameActivity(), customServiceBean);
    }

    public void showFloatMenu() {
        QKCustomService.getInstance().showFloatMenu(getGameActivity());
    }

    public void closeFloatMenu() {
        QKCustomService.getInstance().closeFloatMenu(getGameActivity());
    }


    //CustomService--------end


    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        // Superclass first, then the plugin; onStop and onDestroy use the same order.
        QKCustomService.getInstance().onResume(getGameActivity());
    }

    @Override
    public void onStop(Activity context) {
        super.onStop(context);
        QKCustomService.getInstance().onStop(getGameActivity());
    }

    @Override
    public void onDestroy(Activity context) {
        super.onDestroy(context);
        QKCustomService.getInstance().onDestroy(getGameActivity());

    }

    /**
     * Maps userId to uid, userName to username and haveDiamond to the role balance; the other role
     * fields go to setters of the same name.
     */
    private CustomServiceBean getCustomServiceBean() {
        CustomServiceBean customServiceBean = new CustomServiceBean();

        String androidid = Device.getInstance().GetAndroidId();

        customServiceBean.setUid(userId);
        customServiceBean.setUsername(userName);
        customServiceBean.setRoleBalance(haveDiamond);
        customServiceBean.setRoleId(roleId);
        customServiceBean.setRoleName(roleName);
        customServiceBean.setRolePartyName(rolePartyName);
        customServiceBean.setRoleServerName(roleServerName);
        customServiceBean.setProductCode("YOUR_PRODUCT_CODE");
        customServiceBean.setVipLevel(vipLevel);
        return customServiceBean;
    }


}
