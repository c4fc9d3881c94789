package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

/**
 * Stand-in for the QuickGame SDK, a sign-in and billing service that can't be had here. Login signs
 * the device in as a guest whose id is made from its ANDROID_ID; pay answers unpaid (cancelled);
 * role info, Firebase events and Facebook shares are logged.
 */
public class QuickGameManager {

    private static final String TAG = "QuickGame";
    private static final QuickGameManager instance = new QuickGameManager();

    private SDKCallback callback;
    // No billing here: every payment is unpaid.
    private boolean paid = false;

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData loginResult, QGUserHolder userHolder);

        void onLogout();

        void onGooglePlaySub(String productsIds, String packageName, boolean purchaseState,
                             boolean autoRenewing);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String quickgameOderID, String statusCode, String orderAmount);

        void onPayFailed(String quickgameOderID, String statusCode, String orderAmount);

        void onPayCancel(String quickgameOderID, String statusCode, String orderAmount);
    }

    /** Stand-in for QuickGame's Firebase event manager: it logs each event. */
    public static class FirebaseManager {
        public void logCustomEvent(String eventName, Bundle params) {
            Log.i(TAG, "Firebase event " + eventName + " " + params);
        }
    }

    public static QuickGameManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        this.callback = callback;
        Log.i(TAG, "init " + productCode);
        callback.onInitFinished(true);
    }

    public void login(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        QGUserData user = androidId == null ? null : new QGUserData("guest_" + androidId, "guest");
        Log.i(TAG, "login: " + (user == null ? "failed, no ANDROID_ID" : user.getUid()));
        callback.onLoginFinished(user, new QGUserHolder());
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo,
                    QGPaymentCallback paymentCallback) {
        Log.i(TAG, "pay " + orderInfo + " for " + roleInfo + ": " + (paid ? "paid" : "unpaid"));
        // Every payment ends in onPayCancel with an empty order id and status "-1", because paid
        // is never set. The real SDK runs its own billing flow, which can end in onPaySuccess.
        if (paid) {
            paymentCallback.onPaySuccess("qg_" + System.currentTimeMillis(), "0", orderInfo.getAmount());
        } else {
            paymentCallback.onPayCancel("", "-1", orderInfo.getAmount());
        }
    }

    public FirebaseManager getFirebaseManager(Context context) {
        return new FirebaseManager();
    }

    /**
     * Role info is only logged here, and nothing is sent anywhere, while the real SDK reports the
     * role to its own service.
     */
    public void updateRoleInfo(boolean isCreate, QGRoleInfo roleInfo) {
        Log.i(TAG, "updateRoleInfo create=" + isCreate + " " + roleInfo);
    }

    public void submitRoleInfo(String uid, QGRoleInfo roleInfo) {
        Log.i(TAG, "submitRoleInfo uid=" + uid + " " + roleInfo);
    }

    public void callFacebookShare(Activity activity, String first, String second) {
        Log.i(TAG, "callFacebookShare \"" + first + "\" \"" + second + "\"");
    }
}
