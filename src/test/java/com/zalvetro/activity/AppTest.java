/*
 * Robolectric base for screen tests: before each test it starts an ApiServer, points
 * Constant.BASE_URL at it and signs in user 1, and after each test it stops the server. Because
 * CommonRepository answers on a background thread, tests call settle after an action to pump the
 * main looper until no ProgressDialog shows, then read errorShown or startedScreen.
 */
package com.zalvetro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvetro.model.UserItem;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.ApiServer;

/** Each test has a new API server and user 1 signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // BASE_URL is read on each request, so assigning it here redirects every repository call
        // in the test.
        Constant.BASE_URL = server.baseUrl();
        signIn("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the user as sign-in would: the server's record of that id, or a user it does not know. */
    protected void signIn(String userId) {
        // An id unknown to the server still signs in, as a user with only user_id set.
        String user = server.user(userId) != null ? server.user(userId).toString() : "{\"user_id\":\"" + userId + "\"}";
        SharedPrefUtil.saveUser(new Gson().fromJson(user, UserItem.class));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main thread until no request is under way. */
    protected static void settle() {
        // Up to 1000 rounds of 20 ms looper time plus a 10 ms real sleep let the request thread
        // post its answer, which gives about 10 seconds of real waiting before the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) busy |= dialog instanceof ProgressDialog && dialog.isShowing();
            if (!busy) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer from the server");
    }

    /** The message of the error dialog on screen. */
    protected static String errorShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog has been dismissed, meaning no error is on screen.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    protected static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
