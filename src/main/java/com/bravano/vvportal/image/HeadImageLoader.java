/*
 * Shows the user's head image from a file in the app's private files directory, fetching it from
 * the server only when the file is absent. BitmapHelper writes the same path, so a saved head
 * shows without a download.
 */
package com.bravano.vvportal.image;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.net.NetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HeadImageLoader {

    public static String getHeadPath() {
        return new File(BaseApplication.instance.getFilesDir(), "head.png").getPath();
    }

    /**
     * Shows the file at path; when it is missing and url is set, downloads url to path first.
     */
    public static void loadHead(String url, Fragment fragment, ImageView imageView, String path) {
        // An existing file wins even if url has changed.
        if (new File(path).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (url != null) {
            // Tagged with this class's simple name, so cancelRequests with that tag stops pending
            // downloads.
            BaseApplication.instance.request(HeadImageLoader.class.getSimpleName(), () -> {
                try {
                    byte[] image = NetworkHelper.request(url, null);
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        out.write(image);
                    }
                } catch (IOException e) {
                    LogTool.logError(e);
                    return;
                }
                imageView.post(() -> {
                    // post returns to the main thread; isAdded skips the update once the fragment
                    // has left its host.
                    if (fragment.isAdded()) imageView.setImageBitmap(BitmapFactory.decodeFile(path));
                });
            });
        }
    }
}
