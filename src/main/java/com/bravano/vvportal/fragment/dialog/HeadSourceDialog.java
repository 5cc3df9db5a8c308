/*
 * Two-item dialog that forwards the user's choice to a Callback set by the host; it does no camera
 * or gallery work itself.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.publish.alcXMn2.R;

/**
 * Camera or gallery, for a new head image.
 */
public class HeadSourceDialog extends DialogFragment {

    /**
     * Held only in this field, not in the arguments, so a dialog the system recreates has none.
     */
    private Callback callback;

    public static HeadSourceDialog newInstance() {
        return new HeadSourceDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] sources = {getString(R.string.camera), getString(R.string.gallery)};
        return new AlertDialog.Builder(getActivity())
                .setItems(sources, (dialog, which) -> {
                    // Without a callback a tap just closes the dialog.
                    if (callback == null) return;
                    // Position 0 is the camera entry; any other position counts as gallery.
                    if (which == 0) callback.onCameraSelected();
                    else callback.onGallerySelected();
                })
                .create();
    }

    public interface Callback {
        void onCameraSelected();

        void onGallerySelected();
    }
}
