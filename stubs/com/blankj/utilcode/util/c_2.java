// Stand-in for AndroidUtilCode's collection check, under the short name the app calls.
package com.blankj.utilcode.util;

import java.util.Collection;

public class c_2 {

    /** True when the collection is not null and not empty. */
    public static boolean b(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
