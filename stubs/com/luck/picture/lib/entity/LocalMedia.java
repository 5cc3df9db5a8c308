// Stand-in for PictureSelector's LocalMedia: one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String cutPath;

    /**
     * Here the picked path is stored even uncropped, unlike PictureSelector, where only a crop
     * sets it.
     */
    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCutPath() {
        return cutPath;
    }
}
