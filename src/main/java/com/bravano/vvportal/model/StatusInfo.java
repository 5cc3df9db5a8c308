/*
 * Holds a status code and a time. Each of the three predicates tests code against a different
 * value, so at most one is true.
 */
package com.bravano.vvportal.model;

import org.json.JSONObject;

public class StatusInfo {

    public int code;
    public long time;

    public StatusInfo(long time, int code, JSONObject jsMsg) {
        this.time = time;
        this.code = code;
    }

    /**
     * Leaves code at 0, so every predicate returns false.
     */
    public StatusInfo() {

    }

    /**
     * 是否未接受
     */
    public boolean isPending() {
        return code == 1215;
    }

    /**
     * 是否已冻结
     */
    public boolean isLocked() {
        return code == 4012;
    }

    /**
     * 是否已启用
     */
    public boolean isEnabled() {
        return code == 1;
    }
}
