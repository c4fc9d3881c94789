/*
 * Sends game analytics to Adjust. onCreate builds a production config with verbose logging and
 * empty tracking callbacks, starts the SDK and sends one event at once. Resume and pause are
 * passed on for Adjust's session tracking. Login, register and level-up each send one fixed event.
 * OnCustomEvent matches event names in a single if-else chain, and each match sends one or more
 * events, some with partner parameters taken from the event bundle or from the purchase SDK's
 * stored order info. Logout, VIP-level and unmatched names send nothing.
 */
package com.lib.sdk.adjust;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.lib.sdk.mengli.MengliPurchase;
import com.scx.lib.GameAnalysisSDK;
import com.scx.lib.SDKCenter;

public class AdjustSdk extends GameAnalysisSDK {


    @Override
    public void onCreate(Bundle savedInstanceState, Activity gameActivity) {
        super.onCreate(savedInstanceState, gameActivity);


        String appToken = "YOUR_ADJUST_APP_TOKEN";
        // The production environment is used, so every event sent here is reported as live data.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(getGameActivity(), appToken, environment);

        // All four listeners are empty, so tracking success and failure are neither logged nor
        // handled here.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {

            }
        });

        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {

            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {

            }
        });

        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {

            }
        });

        // Set on the config before Adjust.onCreate takes it.
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);

        // Sent each time this SDK's onCreate runs, before any game event can arrive.
        AdjustEvent adjustEvent = new AdjustEvent("eze511");
        Adjust.trackEvent(adjustEvent);

    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        // Pairs with Adjust.onPause below; together they mark when the app is in the foreground.
        Adjust.onResume();
    }


    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        Adjust.onPause();
    }

    @Override
    protected void OnLoginEvent(Bundle arg) {
        // Login and register each send a single fixed event and ignore arg.
        Adjust.trackEvent(new AdjustEvent("nma4ue"));
    }

    @Override
    protected void OnRegisterEvent(Bundle arg) {
        Adjust.trackEvent(new AdjustEvent("fdqua8"));
    }

    @Override
    protected void OnLevelUpEvent(Bundle arg) {
        // getString returns null when the key is absent, and that null is then what gets passed as
        // lord_level.
        String lord_level = arg.getString("AnalysisParamGameUserLv");
        AdjustEvent adjustEvent = new AdjustEvent("ofuv6h");
        adjustEvent.addPartnerParameter("lord_level", lord_level);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Logout and VIP-level events send nothing.
     */
    @Override
    protected void OnLogoutEvent(Bundle arg) {
    }

    @Override
    protected void OnVipLvUpEvent(Bundle arg) {
    }

    @Override
    protected void OnCustomEvent(String eventName, Bundle arg) {
        // eventName must not be null, since equals is called on it, and names are compared
        // exactly, case included.
        if (eventName.equals("AnalysisTypeGameResStartLoading")) {
            Adjust.trackEvent(new AdjustEvent("fgxvw7"));
        } else if (eventName.equals("AnalysisTypeGameResEndLoading")) {
            Adjust.trackEvent(new AdjustEvent("fz7oxe"));
        } else if (eventName.equals("AnalysisTypeGetNewGuideComplete")) {
            Adjust.trackEvent(new AdjustEvent("5lw64s"));
        } else if (eventName.equals("AnalysisTypeCastleLvUp")) {
            // Same rule as level-up: a missing key passes null as castle_level.
            String castle_level = arg.getString("AnalysisParamBuildCastleLv");
            AdjustEvent adjustEvent = new AdjustEvent("7oigsp");
            adjustEvent.addPartnerParameter("castle_level", castle_level);
            Adjust.trackEvent(adjustEvent);
        } else if (eventName.equals("AnalysisTypeJumpFacebook")) {
            Adjust.trackEvent(new AdjustEvent("mr6v3y"));
        } else if (eventName.equals("AnalysisTypeUserJoinGuild")) {
            Adjust.trackEvent(new AdjustEvent("h4owem"));
        } else if (eventName.equals("AnalysisTypeUserCreateGuild")) {
            Adjust.trackEvent(new AdjustEvent("v2n476"));
        } else if (eventName.equals("AnalysisTypePurchaseSuccess")) {
            // SDKCenter.purchase() must return a MengliPurchase here or the cast throws
            // ClassCastException. Order details come from that SDK's stored info, not from arg.
            MengliPurchase purchase = (MengliPurchase) SDKCenter.purchase();

            String order_price = purchase.getOtherInfo("PurchaseParamGameProductPrice");
            String order_pay_id = purchase.getOtherInfo("PurchaseParamGamePayId");
            String order_id = purchase.getOtherInfo("PurchaseParamGameOrderStr");
            String product_id = purchase.getOtherInfo("PurchaseParamGameProductId");
            String product_name = purchase.getOtherInfo("PurchaseParamGameProductName");

            // The price string must parse as a double: "4.99" gives revenue 4.99 in USD. A null or
            // non-numeric price throws, and then nothing for this purchase is sent.
            double revenue = Double.valueOf(order_price);
            AdjustEvent adjustEvent = new AdjustEvent("3x3hbp");
            // Revenue and order ID are set on the event itself, and the same values are also sent
            // again as partner parameters.
            adjustEvent.setRevenue(revenue, "USD");
            adjustEvent.setOrderId(order_id);
            adjustEvent.addPartnerParameter("order_id", order_id);
            adjustEvent.addPartnerParameter("price", order_price);
            adjustEvent.addPartnerParameter("product_id", product_id);
            adjustEvent.addPartnerParameter("product_name", product_name);
            adjustEvent.addPartnerParameter("currency_type", "USD");
            Adjust.trackEvent(adjustEvent);
            // A second event, with no parameters, follows every successful purchase.
            Adjust.trackEvent(new AdjustEvent("91j6wk"));
            // The pay ID must be an integer string or parseInt throws, after the two events above
            // have already been sent. Its value adds at most one category event: pay ID 14 adds
            // directPurchaseEvent, 288 adds limitedTimePackageEvent, and 13 adds neither.
            int pay_id = Integer.parseInt(order_pay_id);
            switch (pay_id) {
                case 11:
                case 12:
                case 14:
                case 16:
                case 17:
                case 20:
                case 26:
                case 46:
                case 51:
                    Log.d("==================    ", "直购");
                    // Carries the same partner parameters as the purchase event but no revenue or
                    // order ID.
                    AdjustEvent directPurchaseEvent = new AdjustEvent("svp0il");
                    directPurchaseEvent.addPartnerParameter("order_id", order_id);
                    directPurchaseEvent.addPartnerParameter("price", order_price);
                    directPurchaseEvent.addPartnerParameter("product_id", product_id);
                    directPurchaseEvent.addPartnerParameter("product_name", product_name);
                    directPurchaseEvent.addPartnerParameter("currency_type", "USD");
                    Adjust.trackEvent(directPurchaseEvent);
                    break;

                case 29:
                case 30:
                case 32:
                case 40:
                case 43:
                case 44:
                case 45:
                case 47:
                case 48:
                case 56:
                case 76:
                case 77:
                case 288:
                case 488:
                case 688:
                case 888:
                case 1288:
                    Log.d("==================    ", "限时礼包");
                    // Same parameters and the same lack of revenue as directPurchaseEvent, under
                    // its own token.
                    AdjustEvent limitedTimePackageEvent = new AdjustEvent("3l7bzu");
                    limitedTimePackageEvent.addPartnerParameter("order_id", order_id);
                    limitedTimePackageEvent.addPartnerParameter("price", order_price);
                    limitedTimePackageEvent.addPartnerParameter("product_id", product_id);
                    limitedTimePackageEvent.addPartnerParameter("product_name", product_name);
                    limitedTimePackageEvent.addPartnerParameter("currency_type", "USD");
                    Adjust.trackEvent(limitedTimePackageEvent);
                    break;
                default:
                    break;
            }
        } else if (eventName.equals("AnalysisTypePurchaseCancel")) {
            // Cancel and click send the same partner parameters as a purchase but no revenue.
            // Their price is still parsed, so a null or non-numeric price throws before the event
            // is sent.
            MengliPurchase purchase = (MengliPurchase) SDKCenter.purchase();
            String order_price = purchase.getOtherInfo("PurchaseParamGameProductPrice");
            String product_id = purchase.getOtherInfo("PurchaseParamGameProductId");
            String product_name = purchase.getOtherInfo("PurchaseParamGameProductName");

            String order_id = purchase.getOtherInfo("PurchaseParamGameOrderStr");
            double price = Double.valueOf(order_price);
            AdjustEvent adjustEvent = new AdjustEvent("16p181");
            adjustEvent.addPartnerParameter("order_id", order_id);
            adjustEvent.addPartnerParameter("price", order_price);
            adjustEvent.addPartnerParameter("product_id", product_id);
            adjustEvent.addPartnerParameter("product_name", product_name);
            adjustEvent.addPartnerParameter("currency_type", "USD");
            Adjust.trackEvent(adjustEvent);
        } else if (eventName.equals("AnalysisTypePurchaseClick")) {
            MengliPurchase purchase = (MengliPurchase) SDKCenter.purchase();
            String order_price = purchase.getOtherInfo("PurchaseParamGameProductPrice");
            String product_id = purchase.getOtherInfo("PurchaseParamGameProductId");
            String product_name = purchase.getOtherInfo("PurchaseParamGameProductName");
            String order_id = purchase.getOtherInfo("PurchaseParamGameOrderStr");

            double price = Double.valueOf(order_price);
            AdjustEvent adjustEvent = new AdjustEvent("goie8j");
            adjustEvent.addPartnerParameter("order_id", order_id);
            adjustEvent.addPartnerParameter("price", order_price);
            adjustEvent.addPartnerParameter("product_id", product_id);
            adjustEvent.addPartnerParameter("product_name", product_name);
            adjustEvent.addPartnerParameter("currency_type", "USD");
            Adjust.trackEvent(adjustEvent);
        } else if (eventName.equals("AnalysisTypeGetFirstRechargeActivityReward")) {
            Adjust.trackEvent(new AdjustEvent("uzxxls"));
        } else if (eventName.equals("AnalysisTypeCostDiamond")) {
            Adjust.trackEvent(new AdjustEvent("kkakt3"));
        } else if (eventName.equals("AnalysisTypeLoginDay")) {
            // The day count must be an integer string. Only days 2, 7, 14, 30, 60 and 90 send an
            // event, each with its own token: day 7 sends one event and day 8 sends none. The
            // checks are separate ifs, but the values are all different, so at most one matches.
            String loginDay = arg.getString("AnalysisParamGameLoginDay");
            int iloginDay = Integer.parseInt(loginDay);
            if (iloginDay == 2) {
                Adjust.trackEvent(new AdjustEvent("jvrk25"));
            }
            if (iloginDay == 7) {
                Adjust.trackEvent(new AdjustEvent("589gcb"));
            }
            if (iloginDay == 14) {
                Adjust.trackEvent(new AdjustEvent("1nhm4p"));
            }
            if (iloginDay == 30) {
                Adjust.trackEvent(new AdjustEvent("v6qyus"));
            }
            if (iloginDay == 60) {
                Adjust.trackEvent(new AdjustEvent("x9nbyu"));
            }
            if (iloginDay == 90) {
                Adjust.trackEvent(new AdjustEvent("lvqexg"));
            }
        } else if (eventName.equals("AnalysisTypeGameReachDungeon1F")) {
            // Floors 1 to 10 each have a token, then every fifth floor from 15 to 60; any other
            // floor number falls through to no event.
            Adjust.trackEvent(new AdjustEvent("xop421"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon2F")) {
            Adjust.trackEvent(new AdjustEvent("4j020p"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon3F")) {
            Adjust.trackEvent(new AdjustEvent("x3mzh3"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon4F")) {
            Adjust.trackEvent(new AdjustEvent("tumo5k"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon5F")) {
            Adjust.trackEvent(new AdjustEvent("3fh50b"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon6F")) {
            Adjust.trackEvent(new AdjustEvent("loqyrp"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon7F")) {
            Adjust.trackEvent(new AdjustEvent("zcmz4z"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon8F")) {
            Adjust.trackEvent(new AdjustEvent("f9exo4"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon9F")) {
            Adjust.trackEvent(new AdjustEvent("qvn9h2"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon10F")) {
            Adjust.trackEvent(new AdjustEvent("8k5kwo"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon15F")) {
            Adjust.trackEvent(new AdjustEvent("holqk1"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon20F")) {
            Adjust.trackEvent(new AdjustEvent("b9q9ug"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon25F")) {
            Adjust.trackEvent(new AdjustEvent("48dl9g"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon30F")) {
            Adjust.trackEvent(new AdjustEvent("4g0fv3"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon35F")) {
            Adjust.trackEvent(new AdjustEvent("f7ahxa"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon40F")) {
            Adjust.trackEvent(new AdjustEvent("q754s1"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon45F")) {
            Adjust.trackEvent(new AdjustEvent("q1uw9m"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon50F")) {
            Adjust.trackEvent(new AdjustEvent("glvjd8"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon55F")) {
            Adjust.trackEvent(new AdjustEvent("rul2rr"));
        } else if (eventName.equals("AnalysisTypeGameReachDungeon60F")) {
            Adjust.trackEvent(new AdjustEvent("pxn8dy"));
        } else if (eventName.equals("AnalysisTypeGamePassDungeon20F")) {
        }
    }

}
