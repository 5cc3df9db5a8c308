// Stand-in for AndPermission's RequestExecutor: handed to a rationale to go on or give up.
package com.yanzhenjie.permission;

public interface RequestExecutor {

    void execute();

    void cancel();
}
