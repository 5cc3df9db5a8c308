/*
 * Loads the profile on the shared pool, switches back to the main thread, stores the result in
 * BaseApplication and only then adds EditInfoFragment, so the fragment always starts with user and
 * orgs already set or cleared. It reports RESULT_OK to its caller once a nickname or head edit
 * lands.
 */
package com.bravano.vvportal.microlib;

import android.os.Bundle;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.fragment.EditInfoFragment;
import com.bravano.vvportal.helper.UserHelper;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.model.UserInfo;

/**
 * The start: loads the signed-in user from the server, then shows the profile screen.
 */
public class MicroLibActivity extends BaseActivity implements EditInfoFragment.EditInfoCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.request(MicroLibActivity.class.getSimpleName(), () -> {
            UserInfo user = null;
            try {
                user = UserHelper.loadUser();
            } catch (Exception e) {
                LogTool.logError(e);
            }
            // The lambda below needs an effectively final copy of user.
            UserInfo loaded = user;
            runOnUiThread(() -> showProfile(loaded));
        });
    }

    /**
     * Without a user (the server can't be reached) the screen keeps its layout defaults.
     */
    private void showProfile(UserInfo user) {
        // The activity may have closed during the load; no fragment is added then.
        if (isDestroyed()) return;
        BaseApplication.instance.setUser(user);
        if (user == null) {
            showNetworkError();
        } else {
            BaseApplication.instance.getOrgList().setValue(user.orgs);
            // The first org becomes current; with no orgs it is null.
            BaseApplication.instance.getCurrentOrg().setValue(user.orgs.isEmpty() ? null : user.orgs.get(0));
        }
        EditInfoFragment fragment = EditInfoFragment.newInstance();
        fragment.setReturnListener(this::finish);
        fragment.setEditCallback(this);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onNickNameUpdated() {
        setResult(RESULT_OK);
    }

    @Override
    public void onHeadUpdated() {
        setResult(RESULT_OK);
    }
}
