/*
 * Starts MainActivity under Robolectric with Adjust's static methods mocked and Facebook logging
 * to the log. It then checks how the registered SDKs react to lifecycle callbacks, login,
 * analytics events, purchases, sharing and customer service. Most checks read either Robolectric's
 * captured log, where the SDKs and the Unity bridge leave their calls, or the Adjust events
 * captured from the static mock. Every test begins after one activity start, which already tracks
 * one Adjust event, so event indexes and token lists in the tests start after it.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.lib.scx.service.CustomService;
import com.lib.sdk.mengli.MengliAccount;
import com.quickgame.android.sdk.QuickGameManager;
import com.scx.lib.Device;
import com.scx.lib.GameAnalysisSDK;
import com.scx.lib.PurchaseSDK;
import com.scx.lib.SDKCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static mock of Adjust: its static calls are recorded instead of run, and verify and the
     * captor read them back.
     */
    private MockedStatic<Adjust> adjust;
    private ActivityController<MainActivity> controller;

    @Before
    public void startMainActivity() {
        // Must be closed after each test, because Mockito allows only one static mock of a class
        // per thread.
        adjust = Mockito.mockStatic(Adjust.class);
        // Debug mode with the APP_EVENTS behaviour makes Facebook log its app events, which the
        // tests find by their "_eventName" text.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Starts Facebook's init provider under the app's authority, as Android would when the app
        // process starts.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.loact.slg.rpg.FacebookInitProvider");
        // Set before the activity starts, so the device id and the account id built from it use
        // a1b2c3.
        setAndroidId("a1b2c3");
        // Clears earlier output, so the counts cover only this activity's start and the test's own
        // steps.
        ShadowLog.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeAdjust() {
        adjust.close();
    }

    private static void setAndroidId(String androidId) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The same value goes into both the Secure and System settings tables under the ANDROID_ID
        // key; passing null stores null in both.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, androidId);
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, androidId);
    }

    private static String log() {
        // Joins every captured log line as "tag: message", the form the assertions search.
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg)
                .collect(Collectors.joining("\n"));
    }

    private static int count(String text) {
        // Counts literal occurrences. Splitting with limit -1 keeps trailing empty pieces, so
        // "xAxA" split on "A" gives three pieces and a count of 2.
        return log().split(Pattern.quote(text), -1).length - 1;
    }

    private List<AdjustEvent> adjustEvents() {
        ArgumentCaptor<AdjustEvent> captor = ArgumentCaptor.forClass(AdjustEvent.class);
        // atLeast(0) lets verification pass even with no calls, while the captor collects every
        // trackEvent argument in call order.
        adjust.verify(() -> Adjust.trackEvent(captor.capture()), atLeast(0));
        return captor.getAllValues();
    }

    private List<String> adjustTokens() {
        return adjustEvents().stream().map(event -> event.eventToken).collect(Collectors.toList());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Stores the five values a purchase reads on the registered purchase SDK. Price and pay id
     * vary between tests so each branch, or a parse failure, can be reached.
     */
    private static PurchaseSDK purchase(String price, String payId) {
        PurchaseSDK purchase = SDKCenter.purchase();
        purchase.setOtherInfo("PurchaseParamGameProductPrice", price);
        purchase.setOtherInfo("PurchaseParamGamePayId", payId);
        purchase.setOtherInfo("PurchaseParamGameProductId", "diamond_100");
        purchase.setOtherInfo("PurchaseParamGameProductName", "100 Diamonds");
        purchase.setOtherInfo("PurchaseParamGameCurrencyNum", "100");
        return purchase;
    }

    @Test
    public void everySdkStartsOnceAndIsRegisteredOnceAcrossARecreate() {
        MainActivity main = controller.get();
        assertEquals(1, count("QuickGame: init"));
        assertEquals(1, count("Firebase event Activated_App"));
        assertEquals(1, count("QKCustomService: launch"));
        // times(1) here and times(2) after the recreate below show that Adjust's onCreate runs
        // once per activity creation.
        adjust.verify(() -> Adjust.onCreate(any()), times(1));
        // The one Adjust event tracked at start; the other tests count it as index 0.
        assertEquals(List.of("eze511"), adjustTokens());
        // Landscape, because SDKCenter.isPortrait was left false.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());

        // A recreate runs onCreate on a new activity; the counts rising to 2 show that each SDK's
        // onCreate ran once more.
        controller.recreate();
        assertEquals(2, count("QuickGame: init"));
        assertEquals(2, count("QKCustomService: launch"));
        adjust.verify(() -> Adjust.onCreate(any()), times(2));
        // The SDKs now hold the new activity, because BaseSDK.onCreate replaces the stored one.
        assertSame(controller.get(), SDKCenter.purchase().getGameActivity());
        assertSame(controller.get(), SDKCenter.share().getGameActivity());
    }

    @Test
    public void lifecycleCallbacksReachTheSdks() {
        // setup already resumed the activity, so this chain reaches each SDK's onResume, onPause,
        // onStop and onDestroy.
        controller.pause().stop().destroy();
        adjust.verify(Adjust::onResume);
        adjust.verify(Adjust::onPause);
        String log = log();
        assertTrue(log.contains("QKCustomService: onResume"));
        assertTrue(log.contains("QKCustomService: onStop"));
        assertTrue(log.contains("QKCustomService: onDestroy"));
    }

    @Test
    public void backKeyAsksBeforeExit() {
        MainActivity main = controller.get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle());
        // The click handler is posted to the main looper, so idle runs it before the finishing
        // check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginReachesTheAccountTheRoleAndTheGame() {
        MengliAccount account = (MengliAccount) SDKCenter.account();
        account.login();
        // The account id carries the Android ID set in setup, a1b2c3.
        assertTrue(log().contains("Unity: SDKManager.OnLoginFinish(\"guest_a1b2c3\")"));
        assertEquals("guest", account.getLoginType());
        // The login analytics event submits the role with user id 7 as roleId and adds one Adjust
        // event after the start-up one.
        SDKCenter.sendAnalysisEvent(GameAnalysisSDK.AnalysisTypeLogin, bundle("AnalysisParamGameUserId", "7"));
        assertTrue(log().contains("submitRoleInfo uid=guest_a1b2c3 {roleId=7"));
        assertEquals(List.of("eze511", "nma4ue"), adjustTokens());

        // With no Android ID, login hands the game an empty account id, which AccountSDK treats as
        // a failed login.
        setAndroidId(null);
        account.login();
        assertTrue(log().contains("Unity: SDKManager.OnLoginFinish(\"\")"));
        assertEquals("", account.getAccountId());
    }

    @Test
    public void analyticsEventsReachBothSdks() {
        SDKCenter.sendAnalysisEvent(GameAnalysisSDK.AnalysisTypeLevelUp, bundle("AnalysisParamGameUserLv", "5"));
        // A name outside the five standard ones, so each analysis SDK handles it through
        // OnCustomEvent.
        SDKCenter.sendAnalysisEvent("AnalysisTypeJumpFacebook", new Bundle());
        String log = log();
        assertTrue(log.contains("Firebase event Lord_Level Bundle[{LORD_LEVEL=5}]"));
        assertTrue(log.contains("\"_eventName\":\"Lord Level\""));
        assertTrue(log.contains("Firebase event Visit_FB_Page"));
        assertTrue(log.contains("\"_eventName\":\"Visit FB Page\""));
        List<AdjustEvent> events = adjustEvents();
        // Index 0 is the start-up event, so the level-up event is index 1, with lord_level 5 taken
        // from the bundle; the custom event is index 2.
        assertEquals("ofuv6h", events.get(1).eventToken);
        assertEquals("5", events.get(1).partnerParameters.get("lord_level"));
        assertEquals("mr6v3y", events.get(2).eventToken);

        // The cart event reads price and currency from the purchase SDK's stored values, so those
        // are set first.
        purchase("4.99", "11");
        SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseClick", new Bundle());
        String cart = log().lines().filter(line -> line.contains("Added_to_Cart")).findFirst().get();
        assertTrue(cart.contains("CURRENCY=USD") && cart.contains("valueToSum=4.99"));
    }

    @Test
    public void eachStandardNameGoesToItsHandlerAndAnyOtherToCustom() {
        List<String> handled = new ArrayList<>();
        // A bare subclass that records which handler ran, independent of the real analysis SDKs.
        GameAnalysisSDK sdk = new GameAnalysisSDK() {
            protected void OnLoginEvent(Bundle arg) { handled.add("login"); }
            protected void OnRegisterEvent(Bundle arg) { handled.add("register"); }
            protected void OnLevelUpEvent(Bundle arg) { handled.add("levelUp"); }
            protected void OnLogoutEvent(Bundle arg) { handled.add("logout"); }
            protected void OnVipLvUpEvent(Bundle arg) { handled.add("vipLvUp"); }
            protected void OnCustomEvent(String eventName, Bundle arg) { handled.add(eventName); }
        };
        for (String name : new String[]{"AnalysisTypeLogin", "AnalysisTypeRegister", "AnalysisTypeLevelUp",
                "AnalysisTypeLogout", "AnalysisTypeVipLvUp", "AnalysisTypeCostDiamond"}) {
            sdk.onAnalysisEvent(name, new Bundle());
        }
        // Each standard name reaches its own handler in the order sent, and the unknown name
        // arrives unchanged through OnCustomEvent.
        assertEquals(List.of("login", "register", "levelUp", "logout", "vipLvUp", "AnalysisTypeCostDiamond"),
                handled);
    }

    @Test
    public void purchaseEndsUnpaidOrWhenPaidFinished() throws Exception {
        // With QuickGameManager's paid flag false, startPurchase reports a cancel to the game and
        // no finish.
        purchase("4.99", "11").startPurchase();
        assertTrue(log().contains("Unity: SDKManager.OnPurchaseCancel"));
        assertFalse(log().contains("OnPurchaseFinish"));

        // Reflection sets the private paid flag on the shared QuickGameManager instance. The
        // finally block restores it, so later tests see an unpaid manager again.
        Field paid = QuickGameManager.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(QuickGameManager.getInstance(), true);
        try {
            SDKCenter.purchase().startPurchase();
        } finally {
            paid.set(QuickGameManager.getInstance(), false);
        }
        // The game receives OnPurchaseFinish with an empty string.
        assertTrue(log().contains("Unity: SDKManager.OnPurchaseFinish(\"\")"));

        ShadowLog.clear();
        // A price that is not a number throws NumberFormatException before any pay call is logged.
        assertThrows(NumberFormatException.class, () -> purchase("free", "11").startPurchase());
        assertFalse(log().contains("QuickGame: pay"));
    }

    @Test
    public void purchaseSuccessAddsTheEventOfThePayIdGroup() {
        // Pay id 11 adds Direct_Purchase and three Adjust events after the start-up one; the
        // revenue of index 1 is the price, 4.99.
        purchase("4.99", "11");
        SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseSuccess", new Bundle());
        assertEquals(1, count("Firebase event Direct_Purchase"));
        assertEquals(List.of("eze511", "3x3hbp", "91j6wk", "svp0il"), adjustTokens());
        assertEquals(4.99, adjustEvents().get(1).revenue, 0);

        // Pay id 29 takes the Limited_Time_Package group. Its three events are indexes 4 to 6, and
        // index 6 is that group's own token.
        purchase("4.99", "29");
        SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseSuccess", new Bundle());
        assertEquals(1, count("Firebase event Limited_Time_Package"));
        assertEquals("3l7bzu", adjustTokens().get(6));

        // Pay id 99 is in neither group, so only the two shared events follow, at indexes 7 and 8.
        // The group counts stay at 1 while Purchased reaches 3.
        purchase("4.99", "99");
        SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseSuccess", new Bundle());
        assertEquals(3, count("Firebase event Purchased"));
        List<String> tokens = adjustTokens();
        assertEquals(List.of("3x3hbp", "91j6wk"), tokens.subList(7, tokens.size()));
        assertEquals(1, count("Firebase event Direct_Purchase"));
        assertEquals(1, count("Firebase event Limited_Time_Package"));
    }

    @Test
    public void unparsablePriceOrPayIdStopsThePurchaseEvent() {
        // Pay id "none" fails to parse only after the Purchased and fb_mobile_purchase events have
        // been logged, and the exception propagates out of sendAnalysisEvent.
        purchase("4.99", "none");
        assertThrows(NumberFormatException.class,
                () -> SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseSuccess", new Bundle()));
        assertEquals(1, count("Firebase event Purchased"));
        assertTrue(log().contains("\"_eventName\":\"fb_mobile_purchase\""));

        // The price "free" fails before another fb_mobile_purchase is logged, and neither failed
        // attempt adds an Adjust event.
        purchase("free", "11");
        assertThrows(NumberFormatException.class,
                () -> SDKCenter.sendAnalysisEvent("AnalysisTypePurchaseSuccess", new Bundle()));
        assertEquals(1, count("\"_eventName\":\"fb_mobile_purchase\""));
        assertEquals(List.of("eze511"), adjustTokens());
    }

    @Test
    public void dungeonFloorsAndLoginDaysSendOnlyTheirEvents() {
        // The 5F floor has its own event and the 11F floor has none. Both login days, 7 and 3,
        // send retention events, and two Adjust events follow the start-up one.
        SDKCenter.sendAnalysisEvent("AnalysisTypeGameReachDungeon5F", new Bundle());
        SDKCenter.sendAnalysisEvent("AnalysisTypeGameReachDungeon11F", new Bundle());
        SDKCenter.sendAnalysisEvent("AnalysisTypeLoginDay", bundle("AnalysisParamGameLoginDay", "7"));
        SDKCenter.sendAnalysisEvent("AnalysisTypeLoginDay", bundle("AnalysisParamGameLoginDay", "3"));
        String log = log();
        assertTrue(log.contains("Firebase event reach_dungeon_5F"));
        assertFalse(log.contains("reach_dungeon_11F"));
        assertTrue(log.contains("Firebase event Day7_Retention"));
        assertTrue(log.contains("Firebase event Day3_Retention"));
        assertEquals(List.of("eze511", "3fh50b", "589gcb"), adjustTokens());
    }

    @Test
    public void textGoesToFacebookShareAndImageToTheShareSheet() {
        // The text is split at # into two quoted parts; without a #, the second part is empty.
        SDKCenter.share().shareText("first#second", 0);
        assertTrue(log().contains("callFacebookShare \"first\" \"second\""));
        SDKCenter.share().shareText("plain", 0);
        assertTrue(log().contains("callFacebookShare \"plain\" \"\""));

        SDKCenter.share().shareImage("/sdcard/castle.png", "", "My castle", "Come and play", "", "", "", 0, 0);
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("file:///sdcard/castle.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void customServiceGetsTheRoleFieldsAndTheDeviceItsId() {
        CustomService custom = (CustomService) SDKCenter.packageProcessing();
        // Role fields set directly appear in the customer-service call, and unset fields show as
        // empty values.
        custom.roleName = "Knight";
        custom.vipLevel = "3";
        custom.showCustom();
        custom.showFloatMenu();
        custom.closeFloatMenu();
        String log = log();
        assertTrue(log.contains("showCustomService {uid=, username=, roleBalance=, roleId=, roleName=Knight"));
        assertTrue(log.contains("vipLevel=3}"));
        assertTrue(log.contains("QKCustomService: showFloatMenu"));
        assertTrue(log.contains("QKCustomService: closeFloatMenu"));
        // The Android ID set in setup has reached Device by the time the activity has started.
        assertEquals("a1b2c3", Device.getInstance().GetAndroidId());
    }
}
