/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdReady();

    void onAdClick();

    void onAdClose();
}
