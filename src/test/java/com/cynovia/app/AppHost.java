package com.cynovia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.cynovia.app.Custom.Api.HttpClient;
import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Ui.SplashActivity;
import com.cynovia.app.view.MainActivity;

import api.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the start example: the stub API server on the app's base URL,
 * a device id, the main looper run while the network answers, and the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Application app;
    protected ApiServer api;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The user allowed the app's VPN earlier.
        ShadowVpnService.setPrepareResult(null);
        api = ApiServer.start(app.getString(R.string.api_base_url));
        // A device starts each run with fresh statics; Robolectric keeps a class's statics between tests.
        clearStatic(ApplicationUtility.class, "applicationUtility");
        clearStatic(HttpClient.class, "httpClient");
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopHost() {
        api.stop();
    }

    /** Runs the main looper, while the network threads answer, until done holds. */
    protected static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 1000)
                throw new AssertionError("The app did not reach the expected state");
            step();
        }
    }

    protected static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /** Starts, as Android would, the activity the app asked for last; null when it asked for none. */
    protected Activity startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))
            return null;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app at SplashActivity and returns the MainActivity it goes on to. */
    protected MainActivity launchMain() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity[] next = new Activity[1];
        settle(() -> (next[0] = startNext()) != null);
        return (MainActivity) next[0];
    }

    /** How often the app logged this message under this tag (Lg logs through android.util.Log). */
    protected static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
