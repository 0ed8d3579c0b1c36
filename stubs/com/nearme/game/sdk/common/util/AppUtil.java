/* Stand-in for the game-center SDK (not served by any registry): it takes no money and always answers unpaid. */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    /** Ends the game by finishing its activity: ending the process would end the host it runs in too. */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
