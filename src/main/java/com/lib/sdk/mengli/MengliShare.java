package com.lib.sdk.mengli;

import android.app.Activity;
import android.os.Bundle;

import com.quickgame.android.sdk.QuickGameManager;
import com.scx.lib.ShareSDK;

/**
 * Routes text sharing to the QuickGame Facebook share call.
 */
public class MengliShare extends ShareSDK {

    private QuickGameManager sdkInstance;

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        super.onCreate(bundle, activity);
        sdkInstance=QuickGameManager.getInstance();

    }

    @Override
    public void shareImage(String imgPath, String imgUrl, String imgTitle, String imgDescription,
                           String targetUrl, String quote, String hashTag, int shareType, int isFree) {
        super.shareImage(imgPath, imgUrl, imgTitle, imgDescription, targetUrl, quote, hashTag,
                shareType, isFree);
    }

    // text is expected as "<first>#<second>" for the Facebook share call
    @Override
    public void shareText(String text, int index) {
        // Text without '#', or ending in it, passes an empty second part. For "a#b#c", only "a"
        // and "b" are passed.
        String[] array = text.split("#");
        sdkInstance.callFacebookShare(getGameActivity(),array[0],array.length > 1 ? array[1] : "");
    }

}
