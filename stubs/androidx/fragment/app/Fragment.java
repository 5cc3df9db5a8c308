// Stand-in for AndroidX Fragment (its AARs need their own R classes, and the app calls members under
// short names the real library doesn't have): runs on the platform's android.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment extends android.app.Fragment implements LifecycleOwner {

    private LifecycleRegistry lifecycle;

    /**
     * Moved on start/resume/pause/stop and destroyed with the view; a new one for the next view.
     */
    @Override
    public Lifecycle getLifecycle() {
        if (lifecycle == null) {
            lifecycle = new LifecycleRegistry(this);
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        return lifecycle;
    }

    /** The LifecycleOwner for LiveData observers of the view. */
    public LifecycleOwner d1() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        r1();
    }

    public void r1() {
        if (lifecycle != null) lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        lifecycle = null;
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        p1();
    }

    public void p1() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        s1();
    }

    public void s1() {
        super.onDetach();
    }

    public Context F0() {
        return getContext();
    }

    public Context U0() {
        return getContext();
    }

    public android.app.Activity x0() {
        return getActivity();
    }
}
