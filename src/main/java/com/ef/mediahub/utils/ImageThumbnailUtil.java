/*
 * Makes a reduced bitmap from an image file and saves it next to the source file under the
 * source's base name.
 */
package com.ef.mediahub.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.ef.mediahub.Log;

import java.io.File;

public class ImageThumbnailUtil {

    public Bitmap createThumbnail(String srcImagePath) {

        Log.d("Mediahub", "Create thumbnail for path: " + srcImagePath);

         Bitmap originalBitmap= BitmapFactory.decodeFile(srcImagePath);

        // Both sides are divided by 5 with integer division, so a 4000x3000 image gives an 800x600
        // thumbnail, and sides under 5 pixels become 0.
        int thumbWidth = originalBitmap.getWidth()/5;
        int thumbHeight = originalBitmap.getHeight()/5;

        return ThumbnailUtils.extractThumbnail(originalBitmap,
                thumbWidth,
                thumbHeight);
    }

    public void saveThumbnail(Context context, Bitmap bitmap, File originalFile) {
        FileManager manager = new FileManager(context);

        // The thumbnail goes in the same directory as the original file.
        File dir = new File(originalFile.getParent());
        String originalName = originalFile.getName();
        // Only the text after the last dot is removed, so "clip.final.mp4" becomes "clip.final",
        // and a name with no dot is kept whole.
        int dotIndex = originalName.lastIndexOf('.');
        if(dotIndex != -1) {
            originalName = originalName.substring(0, dotIndex);
        }
        manager.saveFile(dir, originalName, bitmap, true);
    }
}
