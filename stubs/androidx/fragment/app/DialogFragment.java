// Stand-in for AndroidX DialogFragment on the platform fragments: the dialog shows while the fragment
// is added; removing the fragment closes the dialog, and closing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }


    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            // onCreateDialog always gets null here, unlike AndroidX, which passes the saved state.
            dialog = onCreateDialog(null);
            dialog.setOnDismissListener(d -> dismiss());
            dialog.show();
        }
    }

    public void dismiss() {
        if (isAdded() && !isRemoving()) getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
