/*
 * Implements QuickGameManager.SDKCallback with empty bodies, so init, login, logout and
 * subscription notifications sent to it cause no action here.
 */
package com.lib.sdk.mengli;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

public class SDKCallback implements QuickGameManager.SDKCallback {

    @Override
    public void onInitFinished(boolean success) {

    }

    @Override
    public void onLoginFinished(QGUserData loginResult, QGUserHolder userHolder) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onGooglePlaySub(String productsIds, String packageName, boolean purchaseState, boolean autoRenewing) {

    }
}
