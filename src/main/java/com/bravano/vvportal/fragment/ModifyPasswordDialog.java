/*
 * Dialog with two masked boxes, old then new password, whose OK sends both to EditInfoWorker as
 * edit type 8 when a network is available. Unlike ModifyInfoDialog it closes on OK, as a builder
 * button does, whatever the server later answers.
 */
package com.bravano.vvportal.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.net.NetworkHelper;
import com.bravano.vvportal.worker.edit.EditInfoWorker;
import com.publish.alcXMn2.R;

/**
 * Old and new password; the server checks the old one.
 */
public class ModifyPasswordDialog extends DialogFragment {

    public static ModifyPasswordDialog newInstance() {
        return new ModifyPasswordDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etOld = passwordBox(R.string.old_password);
        EditText etNew = passwordBox(R.string.new_password);
        // A plain vertical layout stacks the boxes; their hints stand in for labels.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etOld);
        layout.addView(etNew);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.modify_password)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (NetworkHelper.isNetworkAvailable()) {
                        // Array order matters: old password first, new one second.
                        EditInfoWorker.editInfo(8, new String[]{etOld.getText().toString(), etNew.getText().toString()});
                    } else {
                        ((BaseActivity) getActivity()).showNetworkError();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private EditText passwordBox(int hint) {
        EditText et = new EditText(getActivity());
        et.setHint(hint);
        // The password variation masks the typed characters; it needs the text class beside it to
        // take effect.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return et;
    }
}
