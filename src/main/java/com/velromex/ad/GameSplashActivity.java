/*
 * Shows a full-screen splash ad on launch and finishes itself once the ad is done or fails.
 * onCreate inflates the "game_splash" layout by name and builds a SplashAd whose listener is this
 * activity. The mCanJump flag, toggled by onPause, onResume and next, makes the activity finish
 * only while it is in the foreground.
 */
package com.velromex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class GameSplashActivity extends Activity implements ISplashAdListener {
    private static final String TAG = "OppoAds";
    private static final int FETCH_TIME_OUT = 5000;
    private SplashAd mSplashAd;
    /**
     * False until the first onResume, and false again while paused.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("game_splash","layout",this.getPackageName()));
        fetchSplashAd();
    }


    private void fetchSplashAd() {
        try{
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(Constants.SPLASH_NAME)
                    .setDesc(Constants.SPLASH_DESC)
                    .build();
            // Any exception from building the params or the ad finishes the activity at once,
            // skipping the splash.
            mSplashAd = new SplashAd(this, Constants.GetCurrentSplashId(),this,splashAdParams);
            Log.d(TAG, "加载开屏广告");
        }
        catch (Exception e){
            Log.d(TAG, "加载开屏广告失败:" +e);
            this.finish();
        }

    }

    /**
     * If the ad is dismissed while paused, mCanJump is false, so it is only set true here; the
     * following onResume then calls next again, which finishes.
     */
    private void next() {
        if (mCanJump) {
            this.finish();

            Log.d(TAG, "结束开屏");

        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "开屏广告展示中");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.d(TAG, "onAdFailed errMsg=" + (msg == null ? "null" : msg));
        this.finish();

    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "点击进入开屏广告");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "开屏广告跳过展示");
        next();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if(mSplashAd!=null) mSplashAd.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed here and never passed on while the splash is up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
