/*
 * Base for screen tests. Each test starts a profile server serving the shipped profile.json,
 * optionally changed, at the app's configured server URL, and then launches MicroLibActivity until
 * the profile rows exist. The main looper is driven by hand: taps advance its clock a second so
 * they pass ClickUtil, and waits idle it until a condition holds. Teardown destroys the activity
 * and stops the server. ClickUtil's static click time is reset before every test.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravano.vvportal.microlib.MicroLibActivity;
import com.bravano.vvportal.util.ClickUtil;
import com.publish.alcXMn2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import profileserver.ProfileServer;

/**
 * Starts the profile server stand-in and the app as a person would, and drives the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProfileScreen {

    protected ProfileServer server;
    protected ActivityController<MicroLibActivity> controller;
    protected MicroLibActivity activity;

    /** The shipped profile with the given fields changed: name, value, name, value... */
    protected void startServer(Object... changes) throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        JSONObject profile = new JSONObject(new String(Files.readAllBytes(new File("stubs/profileserver/profile.json").toPath()), StandardCharsets.UTF_8));
        // Changes come in name and value pairs that replace or add top-level keys; an odd count
        // throws on the missing value.
        for (int i = 0; i < changes.length; i += 2) profile.put((String) changes[i], changes[i + 1]);
        // A temporary copy keeps the shipped profile file unchanged between tests.
        File file = File.createTempFile("profile", ".json");
        Files.write(file.toPath(), profile.toString().getBytes(StandardCharsets.UTF_8));
        server = new ProfileServer(BaseApplication.instance.getString(R.string.server_url), file);
    }

    /** Launches the app and waits until the profile screen is shown. */
    protected void launch() throws Exception {
        controller = Robolectric.buildActivity(MicroLibActivity.class).setup();
        activity = controller.get();
        // The account row appearing marks the screen as shown; a missing row fails after 10 s.
        waitFor(() -> activity.findViewById(R.id.tv_edit_info_account) != null);
    }

    protected void start(Object... changes) throws Exception {
        startServer(changes);
        launch();
    }

    /** The clock starts anew with each test, the last click time does not. */
    @Before
    public void forgetLastClick() throws Exception {
        Field lastClick = ClickUtil.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Robolectric's clock restarts with each test but this static field does not. A time left
        // from an earlier test can exceed the new clock, making now - lastClick negative and every
        // click fast.
        lastClick.setLong(null, 0);
    }

    @After
    public void stop() {
        // Either may be null if the test failed before starting it, or never started a server.
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The looper is idled before every check, so work posted by the last step runs before the
        // condition is read.
        for (idle(); !condition.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second after the last one, so that it is not dropped as a fast click. */
    protected void tap(int id) {
        // Moving the looper clock one second makes now - lastClick at least 1000, past the 500 ms
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Closes the app and starts it again, against a new server when there are changes. */
    protected void restart(Object... changes) throws Exception {
        controller.pause().stop().destroy();
        // Without changes the same server keeps running, so edits it received earlier are served
        // at the new start.
        if (changes.length > 0) {
            server.stop();
            startServer(changes);
        }
        launch();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The text box of the latest dialog. */
    protected static EditText box() {
        // Assumes the latest dialog's custom view is the EditText itself.
        return (EditText) shadowOf(dialog()).getView();
    }

    /** Presses OK on the latest dialog and waits for the server's answer to show as a toast. */
    protected static String ok() throws Exception {
        // Clearing toasts first keeps an earlier toast from being taken as this answer.
        ShadowToast.reset();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
