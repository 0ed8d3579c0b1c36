/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/** Shows the params' title and desc over the activity, dismissed after half the fetch timeout. */
public class SplashAd extends StubAd {

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(posId);
        load(listener::onAdFailed, () -> {
            TextView view = new TextView(activity);
            view.setText(params.title + "\n" + params.desc + "\n(splash ad " + posId + ")");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            listener.onAdShow();
            post(params.fetchTimeout / 2, listener::onAdDismissed);
        });
    }
}
