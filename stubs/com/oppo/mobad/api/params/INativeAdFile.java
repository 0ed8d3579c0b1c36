/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
