// Stand-in for AndPermission (not served) and the system permission prompt: start() checks each
// permission with checkSelfPermission; granted -> onGranted, otherwise the rationale (when set),
// whose execute() checks again and cancel() gives up; without a rationale -> onDenied.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public interface Rationale {
        void showRationale(Context context, List<String> permissions, RequestExecutor executor);
    }

    public interface Action {
        void onAction(List<String> permissions);
    }

    private final Context context;
    private List<String> permissions;
    private Rationale rationale;
    private Action granted, denied;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Fragment fragment) {
        return new AndPermission(fragment.getActivity());
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    public AndPermission rationale(Rationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public AndPermission onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (allGranted()) {
            granted.onAction(permissions);
        } else if (rationale != null) {
            // The rationale shows whenever any permission is missing, and the actions get every
            // permission, not only the missing ones; execute() re-checks with no system prompt,
            // unlike AndPermission, which then asks the system.
            rationale.showRationale(context, permissions, new RequestExecutor() {
                @Override
                public void execute() {
                    (allGranted() ? granted : denied).onAction(permissions);
                }

                @Override
                public void cancel() {
                    denied.onAction(permissions);
                }
            });
        } else {
            denied.onAction(permissions);
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
