/* Stand-in for the game-center SDK (not served by any registry): it takes no money and always answers unpaid. */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);

    void onCallCarrierPay(PayInfo payInfo, boolean isCallCarrierSuccess);
}
