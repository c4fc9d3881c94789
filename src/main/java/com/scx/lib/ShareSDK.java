package com.scx.lib;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The share SDK. shareImage offers the image file at imgPath, with its title and description,
 * through Android's share sheet.
 */
public abstract class ShareSDK extends BaseSDK {

    public abstract void shareText(String text, int index);

    public void shareImage(String imgPath, String imgUrl, String imgTitle, String imgDescription,
                           String targetUrl, String quote, String hashTag, int shareType, int isFree) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
        intent.putExtra(Intent.EXTRA_SUBJECT, imgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, imgDescription);
        getGameActivity().startActivity(Intent.createChooser(intent, imgTitle));
    }
}
