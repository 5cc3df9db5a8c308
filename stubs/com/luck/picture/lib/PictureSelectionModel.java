// Stand-in for PictureSelector's selection model: each option is kept on the request intent.
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PictureSelectionModel {

    private final Fragment fragment;
    private final Intent intent;

    PictureSelectionModel(Fragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    private PictureSelectionModel option(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        intent.putExtra("maxSelectNum", num);
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra("selectionMode", mode);
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        intent.putExtra("cropWidth", width).putExtra("cropHeight", height);
        return this;
    }

    public PictureSelectionModel isCamera(boolean value) { return option("isCamera", value); }
    public PictureSelectionModel isZoomAnim(boolean value) { return option("isZoomAnim", value); }
    public PictureSelectionModel previewImage(boolean value) { return option("previewImage", value); }
    public PictureSelectionModel enableCrop(boolean value) { return option("enableCrop", value); }
    public PictureSelectionModel circleDimmedLayer(boolean value) { return option("circleDimmedLayer", value); }
    public PictureSelectionModel freeStyleCropEnabled(boolean value) { return option("freeStyleCropEnabled", value); }
    public PictureSelectionModel showCropFrame(boolean value) { return option("showCropFrame", value); }
    public PictureSelectionModel showCropGrid(boolean value) { return option("showCropGrid", value); }
    public PictureSelectionModel rotateEnabled(boolean value) { return option("rotateEnabled", value); }
    public PictureSelectionModel scaleEnabled(boolean value) { return option("scaleEnabled", value); }

    /**
     * Starts the intent as built, so the camera or picker app gets these options only as extras it
     * does not define, unlike PictureSelector, whose own screens apply them.
     */
    public void forResult(int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
