package com.scx.lib;

/**
 * The account SDK: the game calls login(), and the SDK tells the game through didLoginFinish.
 */
public abstract class AccountSDK extends BaseSDK {

    public abstract void login();

    /** An empty account id tells the game that login failed. */
    public static void didLoginFinish(String accountId) {
        LibMain.sendToGame("OnLoginFinish", accountId);
    }
}
