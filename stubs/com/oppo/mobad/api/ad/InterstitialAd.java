/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.app.AlertDialog;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

/** Shows a loaded ad in a dialog; closing the dialog closes the ad. */
public class InterstitialAd extends StubAd {
    private final Activity activity;
    private IInterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
        this.activity = activity;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(msg -> listener.onAdFailed(msg), () -> {
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!loaded) {
            post(0, () -> listener.onAdFailed("no interstitial ad loaded"));
            return;
        }
        loaded = false;
        new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad " + posId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> post(0, () -> listener.onAdClose()))
                .show();
        post(0, () -> listener.onAdShow());
    }
}
