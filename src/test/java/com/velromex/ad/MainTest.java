/*
 * Tests MainActivity's ad and payment calls the way the game makes them: each test opens
 * MainActivity through AppTest.open, calls one of its static methods, then runs Launch.settle
 * before asserting. The ad and game-center classes answer by posting callbacks to the main looper,
 * so nothing they report is seen until settle has run those tasks, started any activity the app
 * asked for and ended any that finished. Results are read from views, from ShadowLog messages the
 * app or the ad classes wrote, from the latest dialog or from the latest toast.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

    /** The game center paying, or cancelling with a code, for the tests alone: the stand-in never pays. */
    @Implements(GameCenterSDK.class)
    public static class PayingGameCenter {
        /**
         * Zero makes doSinglePay call onSuccess; any other value is passed to onFailure as the
         * result code, as 1004 is in the cancel test.
         */
        static int failureCode;
        /**
         * Kept so a test can check which product name the app put into the PayInfo for a given
         * amount.
         */
        static PayInfo lastPay;

        /**
         * Used only where a test names this class in Config(shadows); unlike
         * GameCenterSDK.doSinglePay, which posts onFailure with code 1010 to the main handler, it
         * calls back at once on the caller's thread.
         */
        @Implementation
        protected void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
            lastPay = payInfo;
            if (failureCode == 0) {
                callback.onSuccess("paid");
            } else {
                callback.onFailure("cancelled", failureCode);
            }
        }
    }

    private static String text(Activity activity, String id) {
        // The explicit type argument is needed because view's generic return type cannot be
        // inferred inside a chained call.
        return AppTest.<TextView>view(activity, id).getText().toString();
    }

    /** The plain banner ad's view, found by the posId it shows; null when there is none. */
    private static View bannerAd(Activity main) {
        // Only direct children of the content view are searched, so a banner placed deeper in the
        // tree is reported as null.
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // BannerAd's view is a TextView reading "Banner ad " + posId, so with AD_BANNER
            // "100501" the text "Banner ad 100501" is the one that matches.
            if (child instanceof TextView && ((TextView) child).getText().toString().contains(Constants.AD_BANNER)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void nativeBannerShowsAtTheBottomClicksThroughAndCloses() throws Exception {
        // open waits, through Launch.start, for the banner timer's first tick to add
        // NativeBanner_layout, so the views looked up below already exist.
        Activity main = open(MainActivity.class);
        View banner = view(main, "NativeBanner_layout");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // NativeAd's data titles itself "Native ad " + posId, so this holds only if the app loaded
        // the native ad with the id rotated for the current hour.
        assertEquals("Native ad " + Constants.GetCurrentNativeId(), text(main, "NativeBannerapp_title_view"));
        assertTrue(text(main, "NativeBannerapp_desc_view").contains(Constants.GetCurrentNativeId()));
        banner.performClick();
        // NativeAd logs a click only while the ad is valid and its view is shown; otherwise it
        // posts onAdError, so this log also shows the banner was on screen.
        assertTrue(logged("native ad " + Constants.GetCurrentNativeId() + " click"));
        view(main, "NativeBanner_close").performClick();
        // The close button is expected to leave the banner INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void nativeErrorBringsBannerAdThatTheGameHidesAndShows() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class);
        // With the content view GONE, nothing under it is shown, so a native report from the
        // banner fails its isShown check and NativeAd posts onAdError with code 10003, which the
        // test expects to bring the plain banner ad.
        main.findViewById(android.R.id.content).setVisibility(View.GONE);
        main.handlerBannerPosShow();
        Launch.settle();
        // getVisibility is checked rather than isShown, because the hidden content view would make
        // isShown false whatever the banner's own state.
        assertEquals(View.VISIBLE, bannerAd(main).getVisibility());
        MainActivity.showBannerAd(false);
        Launch.settle();
        assertEquals(View.INVISIBLE, bannerAd(main).getVisibility());
        MainActivity.showBannerAd(true);
        Launch.settle();
        assertEquals(View.VISIBLE, bannerAd(main).getVisibility());
    }

    @Test
    public void showBannerAdBeforeAnyBannerAdDoesNothing() throws Exception {
        // newProcess set mBannerAd to null, and without a native error no BannerAd is created, so
        // showBannerAd has nothing to show.
        Activity main = open(MainActivity.class);
        MainActivity.showBannerAd(true);
        Launch.settle();
        assertNull(bannerAd(main));
    }

    @Test
    public void interstitialIsShownAndLoadedAgainAfterShowAndClose() throws Exception {
        open(MainActivity.class);
        // One successful interstitial load while MainActivity starts.
        assertEquals(1, countLogged("插屏广告加载成功"));
        MainActivity.showInterAd();
        Launch.settle();
        // The dialog is the AlertDialog InterstitialAd.showAd builds; showAd also clears its
        // loaded flag, so a later showAd fails unless the app loads again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The second load is expected right after the ad is shown, before it is closed.
        assertEquals(2, countLogged("插屏广告加载成功"));
        // Dismissing posts onAdClose, which runs only in the settle below; the third load is
        // expected to follow it.
        dialog.dismiss();
        Launch.settle();
        assertEquals(3, countLogged("插屏广告加载成功"));
    }

    @Test
    public void nativeAdActivityShowsTheAdAndEndsOnCloseOrClick() throws Exception {
        Activity main = open(MainActivity.class);
        MainActivity.showNativeAd(0);
        // settle picks up the started NativeAdActivity, pauses main and starts the new activity
        // above it.
        Launch.settle();
        Activity nativeAd = top();
        assertTrue(nativeAd instanceof NativeAdActivity);
        assertEquals("Native ad " + Constants.GetCurrentNativeId(), text(nativeAd, "app_title_view"));
        view(nativeAd, "close").performClick();
        // The close click is expected to finish NativeAdActivity; settle then ends it and resumes
        // main.
        Launch.settle();
        assertEquals(main, top());
        MainActivity.showNativeAd(0);
        Launch.settle();
        // The install button is expected both to report a click to the ad data and to finish the
        // activity.
        view(top(), "install_btn").performClick();
        Launch.settle();
        assertEquals(main, top());
        assertTrue(logged("native ad " + Constants.GetCurrentNativeId() + " click"));
    }

    @Test
    public void failedNativeAdShowsTheInterstitialInstead() throws Exception {
        Activity main = open(MainActivity.class);
        // With the native id emptied after start, the test expects the native load to fail and the
        // app to show the interstitial dialog instead, starting no activity.
        Constants.AD_NAITVE = "";
        MainActivity.showNativeAd(0);
        Launch.settle();
        assertEquals(main, top());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoRewardReachesTheGame() throws Exception {
        open(MainActivity.class);
        MainActivity.showVideoAd();
        Launch.settle();
        // The log line is how this test sees the reward reach the game.
        assertTrue(logged("sdkManager.VideoSuccessCallBack"));
    }

    @Test
    public void failedVideoLoadTellsTheGame() throws Exception {
        // Emptied before open, so the app's video ad is set up with the empty id from the start
        // and the later show is expected to fail.
        Constants.AD_VIDEO = "";
        open(MainActivity.class);
        MainActivity.showVideoAd();
        Launch.settle();
        assertTrue(logged("sdkManager.VideoFailourCallBack"));
    }

    @Test
    public void unpaidPayToastsFailure() throws Exception {
        open(MainActivity.class);
        // GameCenterSDK.doSinglePay posts onFailure with code 1010, which runs in the settle
        // below; the latest toast is then expected to be the failure text.
        MainActivity.doPay(100);
        Launch.settle();
        assertEquals("支付失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = PayingGameCenter.class)
    public void paymentSucceedsOrIsCancelledWithItsProduct() throws Exception {
        open(MainActivity.class);
        PayingGameCenter.failureCode = 0;
        MainActivity.doPay(100);
        Launch.settle();
        // The test expects amount 100 to carry product name "XXX".
        assertEquals("XXX", PayingGameCenter.lastPay.getProductName());
        assertEquals("支付成功，感谢支持！", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("sdkManager.PaySuccessCallBack"));
        // 1004 is the code GameCenterSDK's own comment gives for the player's cancel, which the
        // test expects to bring a toast distinct from the one for code 1010.
        PayingGameCenter.failureCode = 1004;
        MainActivity.doPay(200);
        Launch.settle();
        assertEquals("###", PayingGameCenter.lastPay.getProductName());
        assertEquals("支付取消，欢迎下次再来！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitMyGameEndsMain() throws Exception {
        Activity main = open(MainActivity.class);
        // GameCenterSDK.onExit posts exitGame, and AppUtil.exitGameProcess finishes the activity,
        // so it is the settle below that destroys main and empties Launch.live.
        MainActivity.exitMyGame();
        Launch.settle();
        assertTrue(main.isDestroyed());
        assertTrue(Launch.live.isEmpty());
    }
}
