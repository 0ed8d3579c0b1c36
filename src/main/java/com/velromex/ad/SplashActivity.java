/*
 * Shows a splash ad and then opens MainActivity. fetchSplashAd builds the parameters with a fetch
 * timeout plus the title and description loaded into Constants, and creates the SplashAd with this
 * activity as listener. An exception during creation, or onAdFailed, goes straight to
 * MainActivity. mCanJump is set by onPause, onResume and next, and it makes the jump wait until
 * the activity is in the foreground. Returning after an ad click therefore still moves on.
 */
package com.velromex.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class SplashActivity extends Activity implements ISplashAdListener {

    /**
     * In milliseconds: 5 * 1000 = 5000, which is five seconds.
     */
    private static final int FETCH_TIME_OUT = 5 * 1000;

    private SplashAd mSplashAd;

    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_splash","layout",getPackageName()));
        fetchSplashAd();
    }

    private void fetchSplashAd(){
        try{
            SplashAdParams.Builder builder = new SplashAdParams.Builder();
            builder.setFetchTimeout(FETCH_TIME_OUT);
            builder.setTitle(Constants.SPLASH_NAME);
            builder.setDesc(Constants.SPLASH_DESC);
            SplashAdParams splashParams = builder.build();
            mSplashAd = new SplashAd(this, Constants.GetCurrentSplashId(), this, splashParams);
            Log.d(Constants.TAG,"加载开屏广告");
        }catch(Exception exception){
            Intent mainActivity = new Intent(this, MainActivity.class);
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainActivity);
            finish();
            Log.d(Constants.TAG,"加载开屏广告失败"+exception.getMessage());
        }

    }

    private void next() {
        // The first call only marks readiness, and the next one jumps. For example, if the ad is
        // dismissed while paused, mCanJump is set to true here, and the following onResume calls
        // next again to jump.
        if (mCanJump) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            Log.d(Constants.TAG,"结束开屏，跳转主页面");
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow(){
        Log.d(Constants.TAG,"开屏广告展示中");
    }

    @Override
    public void onAdFailed(String msg){
        Log.d(Constants.TAG,"onAdFailed errMsg=" + (msg==null?"null":msg));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        Log.d(Constants.TAG,"加载开屏广告失败，跳转主页面");
    }

    @Override
    public void onAdClick(){
        Log.d(Constants.TAG,"点击进入开屏广告");
    }

    @Override
    public void onAdDismissed() {
        Log.d(Constants.TAG,"开屏广告跳过展示");
        next();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume mCanJump is still false, so nothing happens until the ad is
        // dismissed.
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

        // Releases the ad before the base class tears the activity down.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and Home so that a key press cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
