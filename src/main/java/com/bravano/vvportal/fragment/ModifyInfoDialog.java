/*
 * Dialog for one text field of the profile, chosen by type, that reports the typed value over the
 * default EventBus instead of saving it.
 */
package com.bravano.vvportal.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.publish.alcXMn2.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one text field. OK posts a ModifyInfoEvent and leaves the dialog open; the screen closes
 * it once the server has taken the value.
 */
public class ModifyInfoDialog extends DialogFragment {

    public static ModifyInfoDialog newInstance(String value, int type) {
        Bundle args = new Bundle();
        args.putString("value", value);
        args.putInt("type", type);
        ModifyInfoDialog dialog = new ModifyInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int type = getArguments().getInt("type");
        EditText etValue = new EditText(getActivity());
        etValue.setText(getArguments().getString("value"));
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(type == 1 ? R.string.nick_name : type == 3 ? R.string.stu_num : R.string.stu_name)
                .setView(etValue)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The click listener is replaced after show, so the button no longer dismisses the dialog
        // by itself; the null listener above only makes the button appear.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                EventBus.getDefault().post(new ModifyInfoEvent(type, type == 1 ? 3 : type + 2, etValue.getText().toString()))));
        return dialog;
    }
}
