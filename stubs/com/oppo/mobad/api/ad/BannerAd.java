/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StubAd {
    private final TextView view;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(posId);
        view = new TextView(activity);
        view.setText("Banner ad " + posId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        view.setOnClickListener(v -> post(0, () -> listener.onAdClick()));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    public void loadAd() {
        load(msg -> listener.onAdFailed(msg), () -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }
}
