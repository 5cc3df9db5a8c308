/*
 * Lists the org names held in BaseApplication and, on a tap, makes the chosen org the current one,
 * notifying that LiveData's observers.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.publish.alcXMn2.R;

import java.util.List;

/**
 * Picks one of the user's orgs as the current org.
 */
public class OrgPickerDialog extends DialogFragment {

    public static OrgPickerDialog newInstance() {
        return new OrgPickerDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once at creation, so the list must be set before the dialog is shown, as
        // MicroLibActivity does after loading the user.
        List<OrgBean> orgs = BaseApplication.instance.getOrgList().getValue();
        String[] names = new String[orgs.size()];
        for (int i = 0; i < names.length; i++) names[i] = orgs.get(i).getName();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.org_name)
                .setItems(names, (dialog, which) -> BaseApplication.instance.getCurrentOrg().setValue(orgs.get(which)))
                .create();
    }
}
