/*
 * Two-item list dialog whose tap posts the caller's from value and the chosen gender over the
 * default EventBus.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.publish.alcXMn2.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks gender 1 or 2 and posts a GenderPickedEvent.
 */
public class GenderPickerDialog extends DialogFragment {

    public static GenderPickerDialog newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        GenderPickerDialog dialog = new GenderPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters: the first entry becomes gender 1, the second gender 2.
        String[] genders = {getString(R.string.sts_15010), getString(R.string.sts_15013)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.gender)
                .setItems(genders, (dialog, which) ->
                        EventBus.getDefault().post(new GenderPickedEvent(getArguments().getInt("from"), which + 1)))
                .create();
    }
}
