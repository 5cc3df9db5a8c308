/*
 * Base activity with the shared UI helpers: short toasts, the network error toast, a permission
 * rationale dialog and the phone-binding dialog, whose OK sends the typed number through
 * EditInfoWorker when a network is up.
 */
package com.bravano.vvportal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bravano.vvportal.net.NetworkHelper;
import com.bravano.vvportal.worker.edit.EditInfoWorker;
import com.publish.alcXMn2.R;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class BaseActivity extends FragmentActivity {

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showNetworkError() {
        showToast(R.string.network_error);
    }

    /**
     * Explains why the permissions are needed: OK asks again, cancel gives up.
     */
    public void showPermissionRationale(int message, Context context, List<String> permissions, RequestExecutor executor) {
        // Not cancelable, so the dialog closes only through a button and the executor always gets
        // either execute or cancel.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> executor.execute())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }

    /**
     * The title bar colour.
     */
    public int getTitleStyle() {
        // Returns a resolved colour int, the kind PopupFragmentTitle.setStyle expects.
        return getColor(R.color.title_bar);
    }

    public void openBindPhone() {
        EditText etPhone = new EditText(this);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(this)
                .setTitle(R.string.s0022)
                .setView(etPhone)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The network is checked at tap time; without one the typed number is dropped
                    // and only the error toast shows.
                    if (NetworkHelper.isNetworkAvailable()) {
                        // Type 7 carries the raw text, checked by nothing beyond the phone
                        // keyboard.
                        EditInfoWorker.editInfo(7, etPhone.getText().toString());
                    } else {
                        showNetworkError();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
