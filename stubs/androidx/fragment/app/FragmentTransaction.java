// Stand-in for AndroidX FragmentTransaction (short names as called): hands on to the platform's.
package androidx.fragment.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    /** remove */
    public FragmentTransaction d(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** commit */
    public int b() {
        return transaction.commit();
    }
}
