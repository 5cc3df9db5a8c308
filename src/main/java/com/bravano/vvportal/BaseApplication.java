/*
 * Application-wide state reached through the static instance: build feature flags, the signed-in
 * user, the user's orgs and chosen org as LiveData, and a shared pool for background network work.
 * onCreate sets instance first, and helpers that read BaseApplication.instance depend on that
 * having run. Background tasks are grouped by a tag string, so one screen can cancel all its own
 * work at once.
 */
package com.bravano.vvportal;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import com.bravano.vvportal.database.migration.SeriesChannelNameMigration;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.bravano.vvportal.model.UserInfo;
import com.publish.alcXMn2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; assigned once per process.
     */
    public static BaseApplication instance;

    public Config config;

    private UserInfo user;

    private final MutableLiveData<List<OrgBean>> orgList = new MutableLiveData<>();
    private final MutableLiveData<OrgBean> currentOrg = new MutableLiveData<>();

    /**
     * Cached pool: an idle thread is reused, otherwise a new one starts, so requests never wait in
     * a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Pending futures per tag; touched only inside the synchronized methods, since HashMap is not
     * thread-safe.
     */
    private final Map<String, List<Future<?>>> requests = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Resources res = getResources();
        config = new Config(res.getBoolean(R.bool.org_enabled), res.getBoolean(R.bool.student_info_enabled));
        // Runs on every process start, after instance and config are set.
        SeriesChannelNameMigration.runMigration();
    }

    /**
     * The signed-in user, or null while nobody is signed in.
     */
    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public MutableLiveData<List<OrgBean>> getOrgList() {
        return orgList;
    }

    public MutableLiveData<OrgBean> getCurrentOrg() {
        return currentOrg;
    }

    /**
     * Runs a network request in the background, queued under tag for cancelRequests.
     */
    public synchronized void request(String tag, Runnable task) {
        List<Future<?>> list = requests.computeIfAbsent(tag, k -> new ArrayList<>());
        // Drops finished futures first, so a tag that is used often does not keep a growing list.
        list.removeIf(Future::isDone);
        list.add(executor.submit(task));
    }

    public synchronized void cancelRequests(String tag) {
        // Removing the tag means a later request under it starts a fresh list; cancel(true)
        // interrupts running tasks and leaves finished ones alone.
        List<Future<?>> list = requests.remove(tag);
        if (list != null) {
            for (Future<?> future : list) future.cancel(true);
        }
    }

    /**
     * Features switched on or off for this build (res/values/bools.xml).
     */
    public static class Config {

        private final boolean orgEnabled, studentInfoEnabled;

        public Config(boolean orgEnabled, boolean studentInfoEnabled) {
            this.orgEnabled = orgEnabled;
            this.studentInfoEnabled = studentInfoEnabled;
        }

        public boolean isOrgEnabled() {
            return orgEnabled;
        }

        public boolean isStudentInfoEnabled() {
            return studentInfoEnabled;
        }
    }
}
