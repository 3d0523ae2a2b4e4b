// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage: the real library renders its filters
// with OpenGL ES, which the JVM host (Robolectric) has not got. This one applies the filter to the
// pixels on the CPU. Only the members the app calls.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap mImage;
    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    /** A new bitmap of the image's size with the filter applied; the image itself is left as it is. */
    public Bitmap getBitmapWithFilterApplied() {
        int w = mImage.getWidth();
        int h = mImage.getHeight();
        int[] pixels = new int[w * h];
        mImage.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = mFilter.filterPixel(pixels[i]);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
