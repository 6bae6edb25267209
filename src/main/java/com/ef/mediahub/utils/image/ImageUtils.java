package com.ef.mediahub.utils.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

/**
 * Size helpers for CustomPicassoCache.
 */
public class ImageUtils {

    /**
     * About 1/7 of the heap the system gives this app (the large heap when the manifest asks for
     * it), e.g. 18 MiB of a 128 MiB memory class.
     */
    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();
        return (int) (1024L * 1024L * memoryClass / 7);
    }

    /**
     * The bytes the bitmap's pixels take. The cache adds and subtracts this for the same bitmap,
     * so it must give the same value both times.
     */
    public static int getBitmapBytes(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
