/*
 * Base fragment that hands the attaching Context to the onContextAttached hook, which does nothing
 * unless a subclass overrides it.
 */
package com.bravano.vvportal;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onContextAttached(context);
    }

    /**
     * Called once the fragment is attached, for subclasses that keep their host.
     */
    protected void onContextAttached(Context context) {
    }
}
