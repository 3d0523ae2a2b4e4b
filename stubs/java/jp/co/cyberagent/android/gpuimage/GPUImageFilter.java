// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilter: the real class is an OpenGL ES
// shader program, unavailable on the JVM host (Robolectric). The base filter leaves each pixel as
// it is; GPUImage (stand-in) applies filters on the CPU through filterPixel.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    /** The filtered colour of one ARGB pixel. */
    int filterPixel(int argb) {
        return argb;
    }
}
