// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter: the real class is an OpenGL ES
// shader, unavailable on the JVM host (Robolectric). Same effect on the CPU: each colour channel
// is multiplied by its factor (clamped to 0..255), alpha is kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    @Override
    int filterPixel(int argb) {
        return (argb & 0xFF000000)
                | scale((argb >> 16) & 0xFF, mRed) << 16
                | scale((argb >> 8) & 0xFF, mGreen) << 8
                | scale(argb & 0xFF, mBlue);
    }

    private static int scale(int channel, float factor) {
        return Math.max(0, Math.min(255, Math.round(channel * factor)));
    }
}
