/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** What every ad of the stand-in shares: its posId, and callbacks posted to the main thread until it is destroyed. */
abstract class StubAd {
    static final String TAG = "AdStub";
    final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    boolean destroyed;

    StubAd(String posId) {
        this.posId = posId;
    }

    /** Runs the callback after delayMs on the main thread, unless the ad is destroyed by then. */
    void post(long delayMs, Runnable callback) {
        handler.postDelayed(() -> {
            if (!destroyed) callback.run();
        }, delayMs);
    }

    /** True when there is no posId; the caller then reports the load as failed with this message. */
    boolean noPosId() {
        return posId == null || posId.isEmpty();
    }

    static final String NO_POS_ID = "posId is empty";

    public void destroyAd() {
        Log.d(TAG, getClass().getSimpleName() + " " + posId + " destroyed");
        destroyed = true;
    }
}
