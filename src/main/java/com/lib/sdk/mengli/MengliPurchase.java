/*
 * Starts a payment through QuickGameManager from order and role details read by key via
 * getOtherInfo, and reports the outcome through PurchaseSDK's static callbacks. onCreate must run
 * first because it sets sdkInstance.
 */
package com.lib.sdk.mengli;

import android.app.Activity;
import android.os.Bundle;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.scx.lib.PurchaseSDK;

public class MengliPurchase extends PurchaseSDK {

    private QuickGameManager sdkInstance;

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        super.onCreate(bundle, activity);

        sdkInstance=QuickGameManager.getInstance();

    }

    @Override
    public void startPurchase() { // 开始支付

        // The order string fills both the product order id and the extras, so the payment callback
        // can carry it back.
        QGOrderInfo orderInfo=new QGOrderInfo();
        orderInfo.setOrderSubject(getOtherInfo("PurchaseParamGameProductName"));
        orderInfo.setProductOrderId(getOtherInfo("PurchaseParamGameOrderStr"));
        orderInfo.setExtrasParams(getOtherInfo("PurchaseParamGameOrderStr"));
        orderInfo.setGoodsId(getOtherInfo("PurchaseParamGameProductId"));
        // Double.valueOf throws on a null or non-numeric price, and then pay is never called.
        orderInfo.setAmount(Double.valueOf(getOtherInfo("PurchaseParamGameProductPrice")));
        orderInfo.setCallbackURL("");
        //订单信息设置完成

        QGRoleInfo roleInfo=new QGRoleInfo();
        roleInfo.setRoleId(getOtherInfo("PurchaseParamGameUserId"));
        roleInfo.setRoleName(getOtherInfo("PurchaseParamGameUserName"));
        roleInfo.setRoleLevel(getOtherInfo("PurchaseParamGameUserLv"));
        roleInfo.setServerName(getOtherInfo("PurchaseParamGameServerName")); //角色所在服名称
        roleInfo.setVipLevel(getOtherInfo("PurchaseParamGameUserVipLv")); //角色vip等级

        sdkInstance.pay(getGameActivity(), orderInfo, roleInfo, new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPaySuccess(String quickgameOderID, String statusCode, String orderAmount) {
                // Success finishes the purchase with null. Cancel reports cancellation; the
                // failure callback reports nothing.
                MengliPurchase.didPurchaseFinish(null);
            }

            @Override
            public void onPayFailed(String quickgameOderID, String statusCode, String orderAmount) {

            }

            @Override
            public void onPayCancel(String quickgameOderID, String statusCode, String orderAmount) {
                MengliPurchase.didPruchaseCancel();
            }
        });

    }

}
