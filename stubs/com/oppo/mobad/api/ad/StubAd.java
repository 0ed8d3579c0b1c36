/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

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

    /** A load: with no posId it fails, else onLoaded runs, each on the main thread. */
    void load(Consumer<String> onFailed, Runnable onLoaded) {
        post(0, posId == null || posId.isEmpty() ? () -> onFailed.accept("posId is empty") : onLoaded);
    }

    public void destroyAd() {
        Log.d(TAG, getClass().getSimpleName() + " " + posId + " destroyed");
        destroyed = true;
    }
}
