/*
 * Forwards game analytics events to two sinks at once: the Firebase manager reached through
 * QuickGameManager and a Facebook AppEventsLogger. onCreate must run before any handler, because
 * it fills the two fields every handler dereferences. Role events (register, login, level-up)
 * build a QGRoleInfo from the event bundle and push it to QuickGameManager before logging. Custom
 * events are matched by name in one long if/else chain. Purchase events take product details from
 * the MengliPurchase instance held by SDKCenter, not from the event bundle. Each event gets an
 * underscore name for Firebase and, for Facebook, either a spaced name or a standard fb_mobile_
 * name.
 */
package com.lib.sdk.mengli;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.scx.lib.GameAnalysisSDK;
import com.scx.lib.SDKCenter;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Subclass of GameAnalysisSDK whose overridden On*Event hooks receive game events as Bundles keyed
 * by "AnalysisParam..." strings. OnLogoutEvent and OnVipLvUpEvent report nothing.
 */
public class MengliAnalysis extends GameAnalysisSDK {

    /**
     * Null until onCreate; shared by all handlers for role updates and for reaching the Firebase
     * manager.
     */
    private QuickGameManager sdkInstance;
    /**
     * Facebook logger, null until onCreate, so an event arriving before onCreate fails with
     * NullPointerException.
     */
    private AppEventsLogger logger;

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        super.onCreate(bundle, activity);
        sdkInstance=QuickGameManager.getInstance();
        // Built once for the game activity and reused by every handler.
        logger= AppEventsLogger.newLogger(getGameActivity());
        //记录打开游戏
        Bundle params = new Bundle();
        // The app-open event carries an empty bundle; Firebase gets "Activated_App" and Facebook
        // the spaced form "Activated App".
        sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Activated_App", params);
        logger.logEvent("Activated App",params);
    }


    @Override
    protected void OnRegisterEvent(Bundle bundle) {
        // Same six role fields as login and level-up, but party name and balance are left unset
        // here.
        QGRoleInfo roleInfo=new QGRoleInfo();
        roleInfo.setRoleId(bundle.getString("AnalysisParamGameUserId"));
        roleInfo.setRoleLevel(bundle.getString("AnalysisParamGameUserLv"));
        roleInfo.setRoleName(bundle.getString("AnalysisParamGameUserName"));
        roleInfo.setServerName(bundle.getString("AnalysisParamGameServerName")); //角色所在服名称
        roleInfo.setVipLevel(bundle.getString("AnalysisParamGameUserVipLv")); //角色vip等级
        roleInfo.setServerId(bundle.getString("AnalysisParamGameServerId")); //区服id
        // Only the registration handler passes true as the first argument; login and level-up both
        // pass false.
        sdkInstance.updateRoleInfo(true,roleInfo);

        ((MengliAccount)SDKCenter.account()).getLoginType();

        // Firebase gets a custom name while Facebook gets its standard registration event name,
        // both with no parameters.
        Bundle params = new Bundle();
        sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Completed_Registration", params);
        logger.logEvent("fb_mobile_complete_registration",params);
    }

    @Override
    protected void OnLoginEvent(Bundle bundle) {
        // The cast throws ClassCastException if SDKCenter.account() is not a MengliAccount; the
        // account supplies the id for submitRoleInfo below.
        MengliAccount account=((MengliAccount) SDKCenter.account());


        QGRoleInfo roleInfo=new QGRoleInfo();
        roleInfo.setRoleId(bundle.getString("AnalysisParamGameUserId"));
        roleInfo.setRoleLevel(bundle.getString("AnalysisParamGameUserLv"));
        roleInfo.setRoleName(bundle.getString("AnalysisParamGameUserName"));
        roleInfo.setServerName(bundle.getString("AnalysisParamGameServerName")); //角色所在服名称
        roleInfo.setVipLevel(bundle.getString("AnalysisParamGameUserVipLv")); //角色vip等级
        roleInfo.setServerId(bundle.getString("AnalysisParamGameServerId")); //区服id
        // Login is the only role handler that sets party name and balance, both to empty strings.
        roleInfo.setRolePartyName("");
        roleInfo.setRoleBalance("");
        //发送角色信息
        sdkInstance.submitRoleInfo(account.getAccountId(),roleInfo);
        sdkInstance.updateRoleInfo(false,roleInfo);


        account.getLoginType();

        // Login uses the same name, "Login", for both sinks.
        Bundle params = new Bundle();
        sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Login", params);
        logger.logEvent("Login",params);
    }

    @Override
    protected void OnLogoutEvent(Bundle bundle) {

    }

    @Override
    protected void OnLevelUpEvent(Bundle bundle) {

        // Level-up refreshes the stored role with the new level before the level event is logged.
        QGRoleInfo roleInfo=new QGRoleInfo();
        roleInfo.setRoleId(bundle.getString("AnalysisParamGameUserId"));
        roleInfo.setRoleLevel(bundle.getString("AnalysisParamGameUserLv"));
        roleInfo.setRoleName(bundle.getString("AnalysisParamGameUserName"));
        roleInfo.setServerName(bundle.getString("AnalysisParamGameServerName")); //角色所在服名称
        roleInfo.setVipLevel(bundle.getString("AnalysisParamGameUserVipLv")); //角色vip等级
        roleInfo.setServerId(bundle.getString("AnalysisParamGameServerId")); //区服id
        sdkInstance.updateRoleInfo(false,roleInfo);


        Bundle params = new Bundle();
        // The level string is copied from the same bundle key used for the role level, so a
        // missing key yields a null LORD_LEVEL value.
        params.putString("LORD_LEVEL",bundle.getString("AnalysisParamGameUserLv"));
        sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Lord_Level", params);
        logger.logEvent("Lord Level",params);



    }

    @Override
    protected void OnVipLvUpEvent(Bundle bundle) {

    }


    @Override
    protected void OnCustomEvent(String eventName, Bundle bundle) {

        // eventName is compared with equals, so a null name throws NullPointerException; a name
        // matching no branch logs nothing. Branches are tested in order and at most one runs.
        if (eventName.equals("AnalysisTypeGameResStartLoading")) {
            Bundle params = new Bundle();
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Start_Loading", params);
            logger.logEvent("Start Loading",params);
        } else if (eventName.equals("AnalysisTypeGameResEndLoading")) {
            Bundle params = new Bundle();
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("End_Loading", params);
            logger.logEvent("End Loading",params);
        } else if (eventName.equals("AnalysisTypeGetNewGuideComplete")) {
            Bundle params = new Bundle();
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Completed_Tutorial", params);
            logger.logEvent("fb_mobile_tutorial_completion",params);
        }else if (eventName.equals("AnalysisTypeCastleLvUp")) {
            Bundle params = new Bundle();
            // Castle level comes from its own bundle key and is sent as a string under
            // CASTLE_LEVEL.
            params.putString("CASTLE_LEVEL",bundle.getString("AnalysisParamBuildCastleLv"));
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Castle_Level", params);
            logger.logEvent("Castle Level",params);
        } else if (eventName.equals("AnalysisTypeJumpFacebook")) {
            Bundle params = new Bundle();
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Visit_FB_Page", params);
            logger.logEvent("Visit FB Page",params);
        }else if (eventName.equals("AnalysisTypeUserJoinGuild")) {
            Bundle params = new Bundle();
            // Join and create send the same three guild keys; only the event names differ.
            params.putString("guild_id", bundle.getString("AnalysisParamGameGuildId"));
            params.putString("guild_name", bundle.getString("AnalysisParamGameGuildName"));
            params.putString("guild_president", bundle.getString("AnalysisParamGameGuildPresident"));
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Join_Guild", params);
            logger.logEvent("Join Guild",params);
        }else if (eventName.equals("AnalysisTypeUserCreateGuild")) {
            Bundle params = new Bundle();
            params.putString("guild_id", bundle.getString("AnalysisParamGameGuildId"));
            params.putString("guild_name", bundle.getString("AnalysisParamGameGuildName"));
            params.putString("guild_president", bundle.getString("AnalysisParamGameGuildPresident"));
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Create_Guild", params);
            logger.logEvent("Create Guild",params);
        } else if (eventName.equals("AnalysisTypePurchaseSuccess")) {
            // Purchase success logs a general purchase to both sinks, then may log one extra
            // category event chosen by pay id.
            Bundle params = new Bundle();

            // The cast assumes SDKCenter.purchase() is a MengliPurchase; its getOtherInfo values
            // are the ones startPurchase reads when placing the order, all as strings.
            MengliPurchase purchase = (MengliPurchase) SDKCenter.purchase();
            String price = purchase.getOtherInfo("PurchaseParamGameProductPrice");
            String productId = purchase.getOtherInfo("PurchaseParamGameProductId");
            String productName = purchase.getOtherInfo("PurchaseParamGameProductName");
            String gold = purchase.getOtherInfo("PurchaseParamGameCurrencyNum");
            String id = purchase.getOtherInfo("PurchaseParamGamePayId");

            params.putString("NUM_ITEMS", gold);
            // Currency is fixed at USD whatever the product; the price string is stored under
            // valueToSum as text.
            params.putString("CURRENCY", "USD");
            params.putString("CONTENT_ID", productId);
            params.putString("CONTENT", productName);
            params.putString("valueToSum", price);
            params.putString("CONTENT_TYPE", "purchase");
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Purchased", params);


            // Facebook gets a dedicated purchase call rather than logEvent. For price "4.99" the
            // amount is BigDecimal 4.99 in USD; a null price throws NullPointerException and a
            // non-numeric one NumberFormatException, so nothing after this line runs.
            Currency currency=Currency.getInstance("USD");
            BigDecimal amount=new BigDecimal(price);
            logger.logPurchase(amount,currency,params);


            // Parsed only after the Firebase and Facebook purchase events are sent, so a
            // non-integer id throws NumberFormatException with those events already logged and no
            // category event. For id "51" payId is 51 and the first branch runs; for 29 the
            // second; for 100 neither.
            int payId=Integer.parseInt(id);

            // 直购
            if (payId == 51 || payId == 46 || payId == 26 || payId == 20 || payId == 17 || payId == 16 || payId == 14 || payId == 12 || payId == 11)
            {
                // Debug log line only; the category events follow.
                Log.d("==================    ","直购");

                Bundle directPurchaseParams = new Bundle();
                directPurchaseParams.putString("NUM_ITEMS", gold);
                // PAYMENT_INFO_AVAILABLE "0" appears in the category bundles but not in the
                // general purchase bundle above.
                directPurchaseParams.putString("PAYMENT_INFO_AVAILABLE", "0");
                directPurchaseParams.putString("CURRENCY", "USD");
                directPurchaseParams.putString("CONTENT_ID", productId);
                directPurchaseParams.putString("CONTENT", productName);
                directPurchaseParams.putString("valueToSum", price);
                directPurchaseParams.putString("CONTENT_TYPE", "direct_purchase");
                sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Direct_Purchase", directPurchaseParams);
                // The price goes to Facebook twice, as the numeric valueToSum argument parsed by
                // Double.valueOf and as the string in the bundle.
                logger.logEvent("Direct Purchase",Double.valueOf(price),directPurchaseParams);

            }

            //限时礼包
            else if (payId==29 || payId==30 || payId==32 || payId==40 || payId==43 || payId==44 || payId==45 || payId==47 ||payId==48 ||payId==56 ||payId==76 ||payId==77 ||payId==288 ||payId==488 ||payId==688 ||payId==888 ||payId==1288)
            {
                // Same bundle layout as the branch above except CONTENT_TYPE and the event names.
                Log.d("==================    ","限时礼包");
                Bundle limitedTimePackageParams = new Bundle();
                limitedTimePackageParams.putString("NUM_ITEMS", gold);
                limitedTimePackageParams.putString("PAYMENT_INFO_AVAILABLE", "0");
                limitedTimePackageParams.putString("CURRENCY", "USD");
                limitedTimePackageParams.putString("CONTENT_ID", productId);
                limitedTimePackageParams.putString("CONTENT", productName);
                limitedTimePackageParams.putString("valueToSum", price);
                limitedTimePackageParams.putString("CONTENT_TYPE", "limited_time_package");
                sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Limited_Time_Package", limitedTimePackageParams);
                logger.logEvent("Limited Time Package",Double.valueOf(price),limitedTimePackageParams);
            }

        }
        else if (eventName.equals("AnalysisTypePurchaseCancel")) {
            // Cancellation reads the same stored purchase fields as success, but tags CONTENT_TYPE
            // "product" and involves no pay id check.
            Bundle params = new Bundle();

            MengliPurchase purchase = (MengliPurchase) SDKCenter.purchase();
            String price = purchase.getOtherInfo("PurchaseParamGameProductPrice");
            String productId = purchase.getOtherInfo("PurchaseParamGameProductId");
            String productName = purchase.getOtherInfo("PurchaseParamGameProductName");

            params.putString("NUM_ITEMS", purchase.getOtherInfo("PurchaseParamGameCurrencyNum"));
            params.putString("PAYMENT_INFO_AVAILABLE", "0");
            params.putString("CURRENCY", "USD");
            params.putString("CONTENT_ID", productId);
            params.putString("CONTENT", productName);
            params.putString("valueToSum", price);
            params.putString("CONTENT_TYPE", "product");
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Cancel_Purchase", params);
            // Double.valueOf throws on a null or non-numeric price after the Firebase event has
            // already been sent.
            logger.logEvent("Cancel Purchase",Double.valueOf(price),params);


        } else if (eventName.equals("AnalysisTypePurchaseClick")) {
            // A purchase click carries no NUM_ITEMS; Facebook receives its standard add-to-cart
            // event with the price as value.
            Bundle params = new Bundle();

            MengliPurchase purchase = (MengliPurchase) SDKCenter.purchase();
            String price = purchase.getOtherInfo("PurchaseParamGameProductPrice");
            String productId = purchase.getOtherInfo("PurchaseParamGameProductId");
            String productName = purchase.getOtherInfo("PurchaseParamGameProductName");

            params.putString("CONTENT_TYPE", "product");
            params.putString("CONTENT_ID", productId);
            params.putString("CONTENT", productName);
            params.putString("CURRENCY", "USD");
            params.putString("valueToSum", price);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Added_to_Cart", params);
            // As with cancellation, a bad price string fails here after Firebase has logged.
            logger.logEvent("fb_mobile_add_to_cart",Double.valueOf(price),params);


        } else if (eventName.equals("AnalysisTypeGetFirstRechargeActivityReward")) {
            // First-recharge reward is logged with no parameters.
            Bundle params = new Bundle();
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("First_Recharge", params);
            logger.logEvent("First Recharge",params);

        } else if (eventName.equals("AnalysisTypeCostDiamond")) {
            Bundle params = new Bundle();

            // The cost is forwarded as a string under COST_NUM without parsing.
            params.putString("COST_NUM",bundle.getString("AnalysisParamGameDiamondCost"));

            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Spent_Credicts", params);
            // Facebook gets its standard spent-credits name; the Firebase name is the literal
            // "Spent_Credicts".
            logger.logEvent("fb_mobile_spent_credits", params);


        } else if (eventName.equals("AnalysisTypeLoginDay")) {
            Bundle params = new Bundle();

            // The day value is spliced into the event name: "7" gives "Day7_Retention" and "Day7
            // Retention". A missing key concatenates as "null", giving "Daynull_Retention".
            String dayLevel = bundle.getString("AnalysisParamGameLoginDay");
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Day"+dayLevel+"_Retention", params);
            logger.logEvent("Day"+dayLevel+" Retention",params);


        } else if (eventName.equals("AnalysisTypeGameReachDungeon1F")) {
            // The dungeon branches log to Facebook before Firebase, the reverse of the other
            // branches. Only floors 1 to 10 and then every fifth floor up to 60 have branches;
            // other floor names reach no branch and log nothing.
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 1F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_1F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon2F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 2F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_2F", params);


        } else if (eventName.equals("AnalysisTypeGameReachDungeon3F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 3F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_3F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon4F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 4F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_4F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon5F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 5F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_5F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon6F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 6F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_6F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon7F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 7F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_7F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon8F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 8F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_8F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon9F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 9F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_9F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon10F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 10F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_10F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon15F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 15F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_15F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon20F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 20F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_20F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon25F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 25F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_25F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon30F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 30F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_30F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon35F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 35F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_35F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon40F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 40F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_40F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon45F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 45F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_45F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon50F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 50F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_50F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon55F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 55F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_55F", params);

        } else if (eventName.equals("AnalysisTypeGameReachDungeon60F")) {
            Bundle params = new Bundle();
            logger.logEvent("reach dungeon 60F", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("reach_dungeon_60F", params);

        } else if (eventName.equals("AnalysisTypeGamePassDungeon20F")) {
            // passing dungeon 20F is not reported

        } else if (eventName.equals("AnalysisTypeDayLevel26")) {
            // The day-level event maps to "Achieved Level" with no parameters.
            Bundle params = new Bundle();
            logger.logEvent("Achieved Level", params);
            sdkInstance.getFirebaseManager(getGameActivity()).logCustomEvent("Achieved_Level", params);


        }

    }
}
