package com.velromex.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Runs each test as a new start of the app, driven by Launch as the device and the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newProcess() throws Exception {
        // A device starts the app in a new process; Robolectric keeps static fields from test to test.
        for (String name : new String[] {"mBannerAd", "mNativeAd", "mNativeAdView", "mINativeAdData"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Launch.grant = true;
    }

    @After
    public void endAll() {
        for (boolean resumed = true; !Launch.live.isEmpty(); resumed = false) {
            Launch.end(Launch.live.pop(), resumed);
        }
    }

    static Activity open(Class<? extends Activity> type) throws Exception {
        Activity activity = Launch.start(new Intent(RuntimeEnvironment.getApplication(), type));
        Launch.settle();
        return activity;
    }

    static Activity top() {
        return Launch.live.peek().get();
    }

    static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static boolean logged(String text) {
        return countLogged(text) > 0;
    }

    static long countLogged(String text) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }
}
