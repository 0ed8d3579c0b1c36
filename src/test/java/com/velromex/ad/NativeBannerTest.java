/*
 * Opens NativeBannerAdActivity by itself and checks that its native banner is shown with the
 * loaded ad's title, that the ad counted an impression, and that the close button hides it.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class NativeBannerTest extends AppTest {

    @Test
    public void showsNativeAdInItsBannerAndCloseHidesIt() throws Exception {
        NativeBannerAdActivity activity = (NativeBannerAdActivity) open(NativeBannerAdActivity.class);
        View banner = view(activity, "NativeBanner_layout");
        assertTrue(banner.isShown());
        // NativeAd logs an impression only when the ad is valid and the banner view is shown, so
        // this also proves the banner was on screen when it reported.
        assertTrue(logged("native ad " + Constants.GetCurrentNativeId() + " impression"));
        TextView title = view(activity, "NativeBannerapp_title_view");
        assertEquals("Native ad " + Constants.GetCurrentNativeId(), title.getText().toString());
        view(activity, "NativeBanner_close").performClick();
        assertFalse(banner.isShown());
    }
}
