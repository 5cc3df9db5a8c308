// Stand-in for AndroidX FragmentActivity: a platform Activity whose fragment manager is the stand-in's.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper each call, unlike AndroidX.
        return new FragmentManager(getFragmentManager());
    }
}
