/* Stand-in for the ad SDK (not served by any registry): not the real SDK, just enough for the app to run. */
package com.oppo.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {
        /** Nothing is fetched from a network here, so there is no fetch for the timeout to bound. */
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
