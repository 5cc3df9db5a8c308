/*
 * Writes a head bitmap to the same file HeadImageLoader reads, replacing any earlier one.
 */
package com.bravano.vvportal.helper;

import android.graphics.Bitmap;

import com.bravano.vvportal.image.HeadImageLoader;
import com.bravano.vvportal.logs.LogTool;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    /**
     * Stores the head as PNG at HeadImageLoader.getHeadPath(); nothing for null.
     */
    public static void saveHeadBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(HeadImageLoader.getHeadPath())) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write failures are logged, not thrown, so callers cannot tell whether the file was
            // replaced.
            LogTool.logError(e);
        }
    }
}
