/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.content.Context;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

/** A loaded video "plays" for PLAY_MS, then rewards and closes. */
public class RewardVideoAd extends StubAd {
    private static final long PLAY_MS = 3000;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        load(listener::onAdFailed, () -> {
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            post(0, () -> listener.onVideoPlayError("no video ready"));
            return;
        }
        ready = false;
        post(0, listener::onVideoPlayStart);
        post(PLAY_MS, () -> {
            listener.onVideoPlayComplete();
            listener.onReward(posId);
            listener.onVideoPlayClose(PLAY_MS);
        });
    }
}
