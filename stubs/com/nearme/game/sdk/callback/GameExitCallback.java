/* Stand-in for the game-center SDK (not served by any registry): it takes no money and always answers unpaid. */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
