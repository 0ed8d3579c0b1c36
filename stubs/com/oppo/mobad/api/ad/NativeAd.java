/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Loads one ad whose image and logo are plain squares written to the app's cache dir, so no network is needed. */
public class NativeAd extends StubAd {
    private final Context context;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        load(msg -> listener.onAdFailed(new NativeAdError(10001, msg)), () -> {
            try {
                INativeAdData data = new Data(square("img", Color.rgb(0x43, 0xA0, 0x47)), square("logo", Color.rgb(0x8E, 0x24, 0xAA)));
                listener.onAdSuccess(Collections.singletonList(data));
            } catch (IOException e) {
                listener.onAdFailed(new NativeAdError(10002, e.toString()));
            }
        });
    }

    private INativeAdFile square(String name, int color) throws IOException {
        File file = new File(context.getCacheDir(), "native_" + posId + "_" + name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file::getPath;
    }

    private class Data implements INativeAdData {
        private final INativeAdFile img;
        private final INativeAdFile logo;

        Data(INativeAdFile img, INativeAdFile logo) {
            this.img = img;
            this.logo = logo;
        }

        public boolean isAdValid() {
            return !destroyed;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(img);
        }

        public INativeAdFile getLogoFile() {
            return logo;
        }

        public String getTitle() {
            return "Native ad " + posId;
        }

        public String getDesc() {
            return "An ad placed at " + posId;
        }

        public void onAdClick(View view) {
            report("click", view);
        }

        public void onAdShow(View view) {
            report("impression", view);
        }

        /** Logs the event, or reports an error when the ad is no longer valid or its view is not on screen. */
        private void report(String event, View view) {
            if (isAdValid() && view.isShown()) {
                Log.d(TAG, "native ad " + posId + " " + event);
            } else {
                post(0, () -> listener.onAdError(new NativeAdError(10003, event + " on a view not shown"), this));
            }
        }
    }
}
