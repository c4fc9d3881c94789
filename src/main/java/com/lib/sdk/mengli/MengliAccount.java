package com.lib.sdk.mengli;

import android.app.Activity;
import android.os.Bundle;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.scx.lib.AccountSDK;

/**
 * Signs the player in through QuickGame. The login result is kept for getAccountId and
 * getLoginType, and the game is told that login finished.
 */
public class MengliAccount extends AccountSDK {

    private QuickGameManager sdkInstance;
    private QGUserData userData;

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        super.onCreate(bundle, activity);
        sdkInstance = QuickGameManager.getInstance();
        sdkInstance.init(getGameActivity(), "YOUR_PRODUCT_CODE", new SDKCallback() {
            @Override
            public void onLoginFinished(QGUserData loginResult, QGUserHolder userHolder) {
                // A failed login gives no user data, and the game gets an empty account id.
                userData = loginResult;
                didLoginFinish(getAccountId());
            }
        });
    }

    @Override
    public void login() {
        sdkInstance.login(getGameActivity());
    }

    public String getAccountId() {
        return userData == null ? "" : userData.getUid();
    }

    public String getLoginType() {
        return userData == null ? "" : userData.getLoginType();
    }
}
