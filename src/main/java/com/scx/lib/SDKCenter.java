/*
 * Keeps every registered SDK in one list for LibMain's forwarding, plus typed references for the
 * role each SDK plays. The setter methods add to that list as well as storing the reference.
 * Analysis SDKs also go into a separate list that sendAnalysisEvent walks. All state is static, so
 * registrations last for the life of the process.
 */
package com.scx.lib;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the game's SDKs. Every SDK set or added here is driven by LibMain, in registration
 * order; the game reaches them through the getters and sendAnalysisEvent.
 */
public class SDKCenter {

    /**
     * False until set, which LibMain turns into a landscape orientation.
     */
    private static boolean isPortrait;
    /**
     * Holds every SDK in registration order. An SDK passed to a setter twice appears here twice
     * and receives each hook twice.
     */
    private static final List<BaseSDK> sdks = new ArrayList<>();
    private static final List<GameAnalysisSDK> analysisSDKs = new ArrayList<>();
    private static AccountSDK accountSDK;
    private static PurchaseSDK purchaseSDK;
    private static ShareSDK shareSDK;
    private static PackageProcessingSDK packageProcessingSDK;

    public static void setIsPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public static boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Compares the fully qualified runtime class name, such as com.lib.sdk.mengli.MengliAccount; a
     * simple class name never matches.
     */
    public static boolean hasThisSDK(String className) {
        for (BaseSDK sdk : sdks) {
            if (sdk.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    static List<BaseSDK> getSDKs() {
        return sdks;
    }

    /**
     * Replaces the account reference but leaves earlier SDKs in the list, so after a second call
     * both SDKs are still driven by LibMain.
     */
    public static void setDefaultAccountSDK(AccountSDK sdk) {
        accountSDK = sdk;
        sdks.add(sdk);
    }

    public static void addGameAnalysisSDK(GameAnalysisSDK sdk) {
        analysisSDKs.add(sdk);
        sdks.add(sdk);
    }

    public static void setDefaultPurchaseSDK(PurchaseSDK sdk) {
        purchaseSDK = sdk;
        sdks.add(sdk);
    }

    public static void setDefaultShareSDK(ShareSDK sdk) {
        shareSDK = sdk;
        sdks.add(sdk);
    }

    public static void setDefaultPackageProcessingSDK(PackageProcessingSDK sdk) {
        packageProcessingSDK = sdk;
        sdks.add(sdk);
    }

    /**
     * Null until the matching setter is called; the same holds for the other getters.
     */
    public static AccountSDK account() {
        return accountSDK;
    }

    public static PurchaseSDK purchase() {
        return purchaseSDK;
    }

    public static ShareSDK share() {
        return shareSDK;
    }

    public static PackageProcessingSDK packageProcessing() {
        return packageProcessingSDK;
    }

    /** The game's analytics entry: every registered analysis SDK gets the event. */
    public static void sendAnalysisEvent(String eventName, Bundle arg) {
        // Runs in registration order. An exception from one SDK, such as a NumberFormatException
        // on a bad price, stops the event from reaching the SDKs after it.
        for (GameAnalysisSDK sdk : analysisSDKs) {
            sdk.onAnalysisEvent(eventName, arg);
        }
    }
}
