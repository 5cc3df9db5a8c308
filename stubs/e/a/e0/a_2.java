// Stand-in: RxJava 2's Schedulers under the short name the migration calls; hands on to io.reactivex.
package e.a.e0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a_2 {

    /** Schedulers.io() */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
