/*
 * Routes an event name to one of six abstract handlers, so a subclass can map each game event to
 * its own analytics calls. The five fixed names get their own handlers. Any other name, including
 * names the game adds later, reaches OnCustomEvent with the name unchanged.
 */
package com.scx.lib;

import android.os.Bundle;

/**
 * An analytics SDK. SDKCenter.sendAnalysisEvent hands each event of the game to onAnalysisEvent,
 * which calls the handler of the five standard names, or OnCustomEvent for any other name.
 */
public abstract class GameAnalysisSDK extends BaseSDK {

    /**
     * Matched by exact, case-sensitive string equality in onAnalysisEvent; changing a value
     * changes which name the game must send to reach that handler.
     */
    public static final String AnalysisTypeLogin = "AnalysisTypeLogin";
    public static final String AnalysisTypeRegister = "AnalysisTypeRegister";
    public static final String AnalysisTypeLevelUp = "AnalysisTypeLevelUp";
    public static final String AnalysisTypeLogout = "AnalysisTypeLogout";
    public static final String AnalysisTypeVipLvUp = "AnalysisTypeVipLvUp";

    /**
     * A null eventName throws NullPointerException from the string switch before any handler runs.
     */
    public void onAnalysisEvent(String eventName, Bundle arg) {
        switch (eventName) {
            case AnalysisTypeLogin:
                OnLoginEvent(arg);
                break;
            case AnalysisTypeRegister:
                OnRegisterEvent(arg);
                break;
            case AnalysisTypeLevelUp:
                OnLevelUpEvent(arg);
                break;
            case AnalysisTypeLogout:
                OnLogoutEvent(arg);
                break;
            case AnalysisTypeVipLvUp:
                OnVipLvUpEvent(arg);
                break;
            // For example, AnalysisTypeCostDiamond matches no case and arrives as
            // OnCustomEvent("AnalysisTypeCostDiamond", arg).
            default:
                OnCustomEvent(eventName, arg);
                break;
        }
    }

    protected abstract void OnLoginEvent(Bundle arg);

    protected abstract void OnRegisterEvent(Bundle arg);

    protected abstract void OnLevelUpEvent(Bundle arg);

    protected abstract void OnLogoutEvent(Bundle arg);

    protected abstract void OnVipLvUpEvent(Bundle arg);

    protected abstract void OnCustomEvent(String eventName, Bundle arg);
}
