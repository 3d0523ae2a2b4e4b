package com.dalsanex.instarct.utils;

import android.graphics.Bitmap;

/**
 * Holds the filtered crop between the crop screen and the configure screen.
 */
public class BitmapToUse {

    private static BitmapToUse sInstance;

    private Bitmap mRedBitmap;

    public static synchronized BitmapToUse getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapToUse();
        }
        return sInstance;
    }

    public Bitmap getRedBitmap() {
        return mRedBitmap;
    }

    public void setRedBitmap(Bitmap redBitmap) {
        mRedBitmap = redBitmap;
    }
}
