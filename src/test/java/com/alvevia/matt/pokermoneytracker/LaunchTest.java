/*
 * Checks the app's entry point: the launcher intent names SpriteScreen, which starts MainActivity
 * once one second has passed and finishes itself. The main looper's clock is advanced by hand, so
 * the test can stop just before the delay runs out and then cross it.
 */
package com.alvevia.matt.pokermoneytracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsSpriteScreenThenMainActivityAfterOneSecond() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SpriteScreen.class.getName(), launch.getComponent().getClassName());

        // create() alone: the delay is posted in onCreate, and a full setup() draws a frame, which moves the clock.
        SpriteScreen sprite = Robolectric.buildActivity(SpriteScreen.class, launch).create().get();
        // At 999 ms the delay has not yet run, so nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(sprite).getNextStartedActivity());

        // One more millisecond reaches 1000 ms. Flow.next then asserts that MainActivity was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Flow.next(sprite, MainActivity.class);
        assertTrue(sprite.isFinishing());
    }
}
