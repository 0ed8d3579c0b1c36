/* Stand-in for the game-center SDK (not served by any registry): it takes no money and always answers unpaid. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
    private static final String TAG = "GameCenterStub";
    /** The SDK's code for a payment that failed; 1004 would be the player's cancel. */
    private static final int PAY_FAILED = 1010;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GameCenterSDK() {
    }

    public static void init(String appSecret, Context context) {
        Log.d(TAG, "init for " + context.getPackageName());
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        String msg = "unpaid: " + payInfo.getProductName() + " for " + payInfo.getAmount();
        handler.post(() -> callback.onFailure(msg, PAY_FAILED));
    }

    /** Stands for the SDK's exit prompt, which the player confirms. */
    public void onExit(Activity activity, GameExitCallback callback) {
        handler.post(callback::exitGame);
    }
}
