// Stand-in for AndroidX Fragment (its AARs need their own R classes): runs on the platform's
// android.app.Fragment, adding the members the app calls that the platform lacks.
package androidx.fragment.app;

import android.content.Context;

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
    public LifecycleOwner getViewLifecycleOwner() {
        // The fragment itself, unlike AndroidX, which gives a separate owner per view and throws
        // without one.
        return this;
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
    public void onDestroyView() {
        if (lifecycle != null) lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        lifecycle = null;
        super.onDestroyView();
    }

    public Context requireContext() {
        // Null when unattached, unlike AndroidX, which throws.
        return getContext();
    }
}
