package com.quickgame.android.sdk.bean;

/** Stand-in for QuickGame's signed-in user. */
public class QGUserData {

    private final String uid;
    private final String loginType;

    public QGUserData(String uid, String loginType) {
        this.uid = uid;
        this.loginType = loginType;
    }

    public String getUid() {
        return uid;
    }

    public String getLoginType() {
        return loginType;
    }
}
