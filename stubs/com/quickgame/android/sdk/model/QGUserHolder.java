package com.quickgame.android.sdk.model;

/** Stand-in for QuickGame's login holder, which the project does not read. */
public class QGUserHolder {
}
