/*
 * Tests what happens at the app's start: the ids and texts MyApplication loads into Constants, how
 * joined ids rotate by the hour, and the launcher's permission request. Permissions are granted on
 * the application's shadow before the launcher starts, so its request holds only what was missing,
 * and Launch.grant decides how settle answers it.
 */
package com.velromex.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

public class StartTest extends AppTest {

    @Test
    public void keyJsonReachesConstants() {
        // Values as loaded when the application starts, from the Key.json asset of the test setup.
        assertEquals("sample-app-secret", Constants.APP_SECRET);
        assertEquals("30000001", Constants.APP_ID);
        assertEquals("100101_100102", Constants.AD_VIDEO);
        assertEquals("100201", Constants.AD_INTER);
        assertEquals("100301_100302", Constants.AD_NAITVE);
        assertEquals("100401", Constants.AD_SPLASH);
        assertEquals("100501", Constants.AD_BANNER);
        assertEquals("Velromex Run", Constants.SPLASH_NAME);
        assertEquals("Tap to play", Constants.SPLASH_DESC);
    }

    @Test
    public void missingKeyJsonLeavesIdsUnsetAndStillReachesMain() throws Exception {
        // The ids are cleared first, since Constants still holds the values loaded at this test's
        // own start.
        Constants.AD_VIDEO = Constants.AD_INTER = Constants.AD_NAITVE = Constants.AD_SPLASH = Constants.AD_BANNER = null;
        new MyApplication() {
            @Override
            public Resources getResources() {
                return Resources.getSystem(); // its assets hold no Key.json
            }
        }.onCreate();
        // With no Key.json to read, onCreate is expected to leave the ids null rather than fail.
        assertNull(Constants.AD_SPLASH);
        // Even with a null splash id the splash is expected to go on to MainActivity.
        open(SplashActivity.class);
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void singleIdIsUsedAsItIs() {
        // An id with no underscore is returned whole.
        assertEquals("100401", Constants.GetCurrentSplashId());
    }

    @Test
    public void joinedIdsRotateByTheHourInGmt8() {
        // The expected hour comes from the same GMT+8 calendar the rotation uses.
        String hour = String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.HOUR_OF_DAY));
        // Twenty-four ids whose text is their own index, so the id picked for an hour is that
        // hour: at 15 o'clock, for instance, each getter returns "15".
        Constants.AD_NAITVE = Constants.AD_VIDEO = Constants.AD_SPLASH = "0_1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20_21_22_23";
        assertEquals(hour, Constants.GetCurrentNativeId());
        assertEquals(hour, Constants.GetCurrentVideoId());
        assertEquals(hour, Constants.GetCurrentSplashId());
    }

    @Test
    public void missingPermissionsAreAskedAtOnceAndDenialStillGoesOn() throws Exception {
        // Two of the four permissions are granted beforehand, so the request should hold just the
        // other two, in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CALENDAR);
        Activity launcher = Launch.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velromex.ad"));
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // settle answers the open request with every permission denied, and the launcher is still
        // expected to go on, through the splash, to MainActivity.
        Launch.grant = false;
        Launch.settle();
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void allGrantedAsksNothingAndGoesToSplash() throws Exception {
        // With all four granted beforehand, the launcher is expected to ask for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity launcher = Launch.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velromex.ad"));
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        // No settle ran, so the launcher's start of SplashActivity is still queued and can be read
        // here.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
