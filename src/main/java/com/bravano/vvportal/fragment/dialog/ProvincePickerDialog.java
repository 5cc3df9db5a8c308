/*
 * List dialog over the R.array.province names whose tap posts the caller's from value and the
 * chosen name over the default EventBus.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.publish.alcXMn2.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a name of R.array.province and posts a ProvincePickedEvent.
 */
public class ProvincePickerDialog extends DialogFragment {

    public static ProvincePickerDialog newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        ProvincePickerDialog dialog = new ProvincePickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] provinces = getResources().getStringArray(R.array.province);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.province)
                .setItems(provinces, (dialog, which) ->
                        EventBus.getDefault().post(new ProvincePickedEvent(getArguments().getInt("from"), provinces[which])))
                .create();
    }
}
