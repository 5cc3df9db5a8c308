// Stand-in for PictureSelector's v2 API (not served) and its picker, cropper and camera screens:
// the model starts the platform camera or image picker for the fragment's result, and the result's
// file Uri becomes the one picked LocalMedia.
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

public class PictureSelector {

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /**
     * The mime type is ignored and only images are opened, unlike PictureSelector, which chooses
     * image, video or audio by it.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(fragment, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    /** The picked file, or an empty list when the result holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || uri.getPath() == null) return Collections.emptyList();
        return Collections.singletonList(new LocalMedia(uri.getPath()));
    }
}
