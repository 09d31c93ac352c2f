/*
 * Starts and steers the app under Robolectric as a device would. startLauncherActivity registers
 * Picasso's provider and opens the package's launch intent. launch then gives the splash three
 * seconds of main-looper time. follow opens whatever intent an activity started last, and open is
 * the single place where an intent becomes a running activity. Nothing posted with a delay runs
 * until run moves the main looper's clock on.
 */
package com.melrizo.logosbrands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's host here: Robolectric stands in for the device. It does the device's part of a start
 * (creates Picasso's provider, launches the manifest's launcher activity, runs the clock, and opens
 * each activity an activity starts). `mvn -q test -Dtest=AppHost` runs {@link #start()}; the tests
 * drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    public static Activity startLauncherActivity() {
        // Picasso.get() takes its context from this provider, so the provider is set up before any
        // activity loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.melrizo.logosbrands.com.squareup.picasso");
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, and open then
        // builds that activity from the component's class name.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the app, lets the splash run out and returns the screen it opens. */
    public static Activity launch() {
        Activity splash = startLauncherActivity();
        // 3000 ms is past the moment the splash starts its successor; if nothing has been started
        // by then, follow throws.
        run(3000);
        return follow(splash);
    }

    /** Opens the activity that {@code from} started last, as the device would. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second follow on the same
        // activity sees the start after it, or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return open(intent);
    }

    /**
     * Loads the component's class by name and runs it through setup (create, start, resume,
     * visible). An intent with no explicit component throws a NullPointerException, and an unknown
     * class an AssertionError.
     */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the given milliseconds of the main thread's clock pass (animations, delayed posts). */
    public static void run(long millis) {
        // idleFor moves the paused main looper's clock on and runs, in order, every task that
        // falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Prints instead of asserting; it fails only if launch fails or either text view is missing
     * from the screen it reaches.
     */
    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + ", stars " + ((TextView) screen.findViewById(R.id.textViewHomeStars)).getText()
                + ", keys " + ((TextView) screen.findViewById(R.id.textViewHomeHelpers)).getText());
    }
}
