package com.dalsanex.instarct.utils;

import android.graphics.Bitmap;

/**
 * Holds the filtered crop between the crop screen and the configure screen.
 */
public class BitmapToUse {

    private static BitmapToUse sInstance;

    private Bitmap mRedBitmap1;

    public static synchronized BitmapToUse getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapToUse();
        }
        return sInstance;
    }

    public Bitmap getRedBitmap1() {
        return mRedBitmap1;
    }

    public void setRedBitmap1(Bitmap redBitmap1) {
        mRedBitmap1 = redBitmap1;
    }
}
