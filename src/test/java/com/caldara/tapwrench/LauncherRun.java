package com.caldara.tapwrench;

import android.widget.ListView;

import com.caldara.tapwrench.stubserver.SiteApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host would: the stub site API up, then the launcher activity, whose module
 * list is printed. Run by the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void start() {
        SiteApiServer.ensureStarted(8765);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView modules = launcher.findViewById(R.id.modulesListView);
        System.out.println("Launcher modules:");
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            System.out.println((modules.getAdapter().isEnabled(i) ? "  - " : "  [section] ") + modules.getAdapter().getItem(i));
        }
    }
}
