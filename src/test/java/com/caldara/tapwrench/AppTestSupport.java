package com.caldara.tapwrench;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.caldara.tapwrench.stubserver.SiteApiServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * What the tests share: the stub site API, waiting for network answers, the launcher, and following
 * the screens it opens.
 */
public final class AppTestSupport {

    public static void startSiteApi() {
        SiteApiServer.ensureStarted(8765);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) return;
                Thread.sleep(50);
            }
            assertTrue("condition never held", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static MainActivity launch() {
        startSiteApi();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the launcher's row with that title. */
    public static void openModule(MainActivity launcher, String title) {
        ListView modules = launcher.findViewById(R.id.modulesListView);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if (title.equals(modules.getAdapter().getItem(i))) {
                modules.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no module " + title);
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
