/*
 * Tests the splash screens: the text built from the configured name and description, swallowed
 * back and home keys, and where each splash goes once it ends. Some tests drive the activity
 * through Launch, others through a bare controller so they can pause it or read its started intent
 * before anything is started in its place.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTest {

    private static String shownText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child added to the content view, and gives "" when that child is not a
        // TextView.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    private static void assertKeysSwallowed(Activity activity) {
        // A true return from onKeyDown means the activity consumed the key, so the player cannot
        // leave the splash with it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
    }

    @Test
    public void splashShowsKeyJsonTextThenOpensMain() throws Exception {
        // Launch.start is used without settle so the splash can be checked before the looper runs
        // its dismissal.
        Activity splash = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(shownText(splash).startsWith("Velromex Run\nTap to play"));
        assertKeysSwallowed(splash);
        Launch.settle();
        assertTrue(top() instanceof MainActivity);
        assertTrue(splash.isDestroyed());
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        // The splash is paused before its looper tasks run, and a bare controller is used so no
        // started intent is acted on; the test expects no start while paused and the start of
        // MainActivity only after resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).runToEndOfTasks();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void failedSplashAdOpensMainAtOnce() {
        // With an empty splash id the test expects MainActivity to be asked for during setup
        // itself, without running the looper.
        Constants.AD_SPLASH = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameSplashShowsAdOfTheRotatedIdThenClosesItself() throws Exception {
        // With two joined ids, GetCurrentSplashId picks one by the GMT+8 hour, and the shown text
        // must end with that same id.
        Constants.AD_SPLASH = "100401_100402";
        Activity splash = Launch.start(new Intent(RuntimeEnvironment.getApplication(), GameSplashActivity.class));
        assertTrue(shownText(splash).startsWith("Velromex Run\nTap to play"));
        assertTrue(shownText(splash).endsWith("(splash ad " + Constants.GetCurrentSplashId() + ")"));
        assertKeysSwallowed(splash);
        Launch.settle();
        // Unlike SplashActivity, this splash is expected to finish without starting any activity,
        // so Launch.live ends empty.
        assertTrue(Launch.live.isEmpty());
    }
}
