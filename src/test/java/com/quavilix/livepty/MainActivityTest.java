/*
 * Checks the launcher splash. MainActivity, started from the package's launch intent, shows two
 * views, then opens Main2Activity and finishes exactly 3000 ms after it was created and not one
 * millisecond earlier.
 */
package com.quavilix.livepty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsSplashThenStartsMain2After3000ms() {
        Host.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavilix.livepty");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).create();
        // Timing is measured from creation because the start-up steps that follow already move the
        // clock.
        long created = SystemClock.uptimeMillis();
        // Showing the window runs the splash animations, which moves the clock on.
        MainActivity splash = controller.start().resume().visible().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.misra1).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.misra2).getVisibility());

        // Idling to created + 2999 subtracts the time the animations used, so the clock lands one
        // millisecond before the deadline however long they took.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // One more millisecond reaches 3000, which fires the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
