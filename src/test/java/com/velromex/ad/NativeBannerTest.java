package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;

public class NativeBannerTest extends AppTest {

    @Test
    public void loadsNativeAdIntoItsOwnBannerAndCloseDisablesIt() throws Exception {
        NativeBannerAdActivity activity = (NativeBannerAdActivity) open(NativeBannerAdActivity.class);
        // The activity keeps its bannerlayout to itself, outside its content view.
        Field field = NativeBannerAdActivity.class.getDeclaredField("mNativeAdView");
        field.setAccessible(true);
        ViewGroup banner = (ViewGroup) field.get(null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView title = banner.findViewById(activity.getResourceId("NativeBannerapp_title_view", "id"));
        assertEquals("Native ad " + Constants.GetCurrentNativeId(), title.getText().toString());
        banner.findViewById(activity.getResourceId("NativeBanner_close", "id")).performClick();
        assertFalse(banner.isEnabled());
    }
}
