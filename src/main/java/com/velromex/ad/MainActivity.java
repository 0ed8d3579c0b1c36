/*
 * Bridges a Unity game to the ad SDK and GameCenterSDK payments. onCreate initialises the SDK,
 * preloads an interstitial, creates the reward video, and starts a timer that every 30 seconds
 * rebuilds a bottom native ad, falling back to a plain banner when the native ad reports an error.
 * Static methods called from the game post messages to the static mHandler, whose handlers show
 * ads, pay or exit; results go back to the Unity object "sdkManager" through UnitySendMessage. The
 * ad objects are static fields shared by these paths and released in onDestroy.
 */
package com.velromex.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate and used as the context by the native, pay and exit handlers and the video
     * ad, so those calls need onCreate to have run.
     */
    public static  Activity activity;
    private static BannerAd mBannerAd;
    private static InterstitialAd mInterstitialAd;
    private static NativeAd mNativeAd;
    private static RewardVideoAd mRewardVideoAd;

    /**
     * Native banner container, inflated once into the content view and reused on every refresh.
     */
    private static ViewGroup mNativeAdView;
    /**
     * First ad of the last successful native load; the close and click listeners read it.
     */
    private static INativeAdData mINativeAdData;
    private static AQuery mNativeAQuery;

    /**
     * Message codes for mHandler; 1007 alone goes to mBannerHandler.
     */
    private static final int MSG_EXIT_GAME = 1001;
    private static final int MSG_DO_PAY = 1002;
    private static final int MSG_SHOW_INTER = 1003;
    private static final int MSG_SHOW_HIDE_BANNER = 1004;
    private static final int MSG_SHOW_VIDEO = 1005;
    private static final int MSG_SHOW_NATIVE = 1006;
    private static final int MSG_REGISTER_BANNER = 1007;

    private      FrameLayout mFrameLayout;
    private      Timer   mBannerPosTimer;
    /**
     * Passed to handleShowBanner when a banner appears; it starts true and nothing in this class
     * reassigns it, so a loaded banner is made visible.
     */
    private      static boolean isMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        GameCenterSDK.init(Constants.APP_SECRET,this);

        register();

        mInterstitialAd = new InterstitialAd(this, Constants.AD_INTER);
        mInterstitialAd.setAdListener(intersAdLis);
        // Preloaded here so the first showAd has an ad ready; later loads follow each show and
        // each close.
        mInterstitialAd.loadAd();

        // The reward video is only created here; it loads on demand in handleShowVideoAd.
        mRewardVideoAd = new RewardVideoAd(activity, Constants.GetCurrentVideoId(), videoAdLis);

    }

    // 定时刷新底部原生广告
    void register(){
        // The TimerTask runs on the timer's own thread, so it only posts a message; the view work
        // happens in mBannerHandler on the thread that created it. A delay of 0 requests the first
        // native ad right away.
        mBannerPosTimer=new Timer();
        // 每30秒刷新一次
        mBannerPosTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                    Message msg = new Message();
                    msg.what = MSG_REGISTER_BANNER;
                    mBannerHandler.sendMessage(msg);
            }
        },0,1000*30);
    }

    // 向hostActivity注册Native
    void registerNative(){
            if(mNativeAdView ==null) {
                FrameLayout ll = findViewById(android.R.id.content);
                // inflate with a root attaches the layout to the content frame and returns that
                // frame, so findViewById then locates NativeBanner_layout inside it.
                mNativeAdView = LayoutInflater.from(activity).inflate(getResourceId("bannerlayout", "layout"), ll).findViewById(getResourceId("NativeBanner_layout", "id"));

            }

            // Each refresh builds a new NativeAd, so the hourly rotation in GetCurrentNativeId
            // takes effect on the next 30-second tick.
            mNativeAd = new NativeAd(activity, Constants.GetCurrentNativeId(),nativeListener);
            mNativeAd.loadAd();
    }

    //原生广告加载成功
    public void showNativeAd() {
        // Called from nativeListener with mINativeAdData already set; a missing or invalid ad
        // leaves the view hidden as the last refresh left it.
        mNativeAQuery = new AQuery(this);
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }

        mNativeAdView.setVisibility(View.VISIBLE);
        // icon 素材
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            // Only the first image file is used as the icon.
            INativeAdFile iNativeAdFile = mINativeAdData.getImgFiles().get(0);
            mNativeAQuery
                    .id(getResourceId("NativeBannerapp_icon_view", "id")).image(iNativeAdFile.getUrl(), false, true);
        }

        // 广告标识
        if (mINativeAdData.getLogoFile() != null) {
            mNativeAQuery
                    .id(getResourceId("NativeBannerapp_ad_logo", "id")).image(mINativeAdData.getLogoFile().getUrl(), false, true);
        }

        // 标题
        String title = mINativeAdData.getTitle() != null? mINativeAdData.getTitle():
                "";
        mNativeAQuery
                .id(getResourceId("NativeBannerapp_title_view", "id")).text(title);

        // 描述
        String desc = mINativeAdData.getDesc() != null? mINativeAdData.getDesc():
                "";
        mNativeAQuery
                .id(getResourceId("NativeBannerapp_desc_view", "id")).text(desc);


        // 关闭素材
        mNativeAQuery
                .id(getResourceId("NativeBanner_close", "id")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the layout space; the next timer tick loads a fresh ad, which
                // makes the view visible again.
                mNativeAdView.setVisibility(View.INVISIBLE);
            }
        });
        // Banner层
        mNativeAQuery
                .id(getResourceId("NativeBanner_layout", "id")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mINativeAdData.onAdClick(view);
            }
        });
        // 上报广告展示
        mINativeAdData.onAdShow(mNativeAdView);
    }

    // 底部横幅广告，原生广告出错时使用
    void registerBanner(){
        // Removes the previous banner's view before replacing it, so repeated native errors do not
        // stack banners in the frame.
        if (mBannerAd != null && mFrameLayout != null) mFrameLayout.removeView(mBannerAd.getAdView());
        mBannerAd = new BannerAd(this, Constants.AD_BANNER);
        mBannerAd.setAdListener(bannerAdLis);
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Wrap-sized and bottom-centred, on top of the game's content frame.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
            mFrameLayout.addView(adView, layoutParams);
        }
        // The view is hidden right after loadAd; bannerAdLis.onAdShow later calls handleShowBanner
        // to reveal it.
        mBannerAd.loadAd();
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
            Log.d(Constants.TAG, "Banner setVisible");
        }
    }

    //插屏广告监听
    private IInterstitialAdListener intersAdLis = new IInterstitialAdListener() {
        @Override
        public void onAdShow() {
            Log.d(Constants.TAG, "插屏广告展示 onAdShow ");
        }

        @Override
        public void onAdFailed(String s) {
            Log.d(Constants.TAG, "插屏广告加载失败 onAdFailed:errMsg=" + (s == null ? "" : s));
        }

        @Override
        public void onAdReady() {
            Log.d(Constants.TAG, "插屏广告加载成功 onAdReady");
        }

        @Override
        public void onAdClick() {
            Log.d(Constants.TAG, "进入插屏广告 onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.d(Constants.TAG, "关闭插屏广告 onAdClose");
            // Loads the next interstitial after each close so showInterAd has one to show.
            mInterstitialAd.loadAd();
        }
    };

    //横幅广告监听
    private IBannerAdListener bannerAdLis = new IBannerAdListener() {
        @Override
        public void onAdShow() {
            Log.d(Constants.TAG, "Banner广告展示 onAdShow");
            // handleShowBanner also destroys the current native ad, so the banner takes the slot
            // until the next tick.
            handleShowBanner(isMain);
        }

        @Override
        public void onAdFailed(String s) {
            Log.d(Constants.TAG, "Banner广告展示失败 onAdFailed:errMsg=" + (s == null ? "" : s));

        }

        @Override
        public void onAdReady() {
            Log.d(Constants.TAG, "Banner广告准备好了 onAdReady");
        }

        @Override
        public void onAdClick() {
            Log.d(Constants.TAG, "进入Banner广告 onAdClick");

        }

        @Override
        public void onAdClose() {
            Log.d(Constants.TAG, "关闭Banner广告 onAdClose");

        }
    };

    //原生广告加载监听
    private INativeAdListener nativeListener = new INativeAdListener() {
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            Log.e(Constants.TAG, "banner位置原生广告加载成功: ");

            if (list == null || list.size() <= 0) {
                return;
            }

            // Only the first ad of the list is kept and bound to the view.
            mINativeAdData = list.get(0);
            showNativeAd();
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            // A failure only logs; unlike onAdError it does not fall back to the banner, so the
            // slot stays empty until the next tick.
            Log.e(Constants.TAG, "banner位置原生广告加载失败: " + nativeAdError.toString());
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            Log.e(Constants.TAG, "banner位置原生广告加载错误: " + nativeAdError.toString() );
            registerBanner();
        }
    };

    //视频广告监听
    private static   IRewardVideoAdListener videoAdLis = new IRewardVideoAdListener() {
        @Override
        public void onAdSuccess() {
            Log.e(Constants.TAG, "视频请求成功");
            // The video is shown only from here, once a load started by handleShowVideoAd
            // succeeds; if it is not ready nothing is shown and Unity gets no message.
            if(mRewardVideoAd.isReady()) mRewardVideoAd.showAd();
        }

        @Override
        public void onAdFailed(String s) {
            Log.e(Constants.TAG, "视频加载失败："+s);
            // Unity's "sdkManager" object receives VideoFailourCallBack on a failed load; play
            // errors and early closes send nothing.
            UnityPlayer.UnitySendMessage("sdkManager", "VideoFailourCallBack", "视频加载失败");

        }

        @Override
        public void onAdClick(long l) {
            Log.e(Constants.TAG, "视频点击，当前进度为"+l);

        }
        @Override
        public void onVideoPlayStart() {
            Log.e(Constants.TAG, "视频开始播放");
        }

        @Override
        public void onVideoPlayComplete() {
            Log.e(Constants.TAG, "视频播放完成，在OnReward中完成回调信息");
        }

        @Override
        public void onVideoPlayError(String s) {
            Log.e(Constants.TAG, "视频播放错误"+s);
        }

        @Override
        public void onVideoPlayClose(long l) {
            Log.e(Constants.TAG, "视频播放被关闭，播放进度+"+l+"m秒");
        }

        @Override
        public void onLandingPageOpen() {
            Log.e(Constants.TAG, "视频播放完成，在OnReward中完成回调信息");
        }

        @Override
        public void onLandingPageClose() {
            Log.e(Constants.TAG, "视频广告落地页关闭");
        }

        @Override
        public void onReward(Object... objects) {
            Log.e(Constants.TAG, "给用户发放奖励.");

            // The only success signal for a rewarded video; onVideoPlayComplete just logs.
            UnityPlayer.UnitySendMessage("sdkManager", "VideoSuccessCallBack", "回调奖励");


        }
    };


    /**
     * Created with the activity on its thread, so the timer's refresh runs there; only
     * MSG_REGISTER_BANNER is handled.
     */
    Handler mBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_REGISTER_BANNER:
                    handlerBannerPosShow();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Static, so it is shared across activity instances; each public static show, pay or exit
     * method posts one message and the matching handle method does the work on this Handler's
     * looper.
     */
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXIT_GAME:
                    handlerExitGame();
                    break;
                case MSG_DO_PAY:
                    handlerDoPay(msg.getData().getInt("pay"));
                    break;
                case MSG_SHOW_INTER:
                    handleShowIntersAd();
                    break;
                case MSG_SHOW_HIDE_BANNER:
                    // The "BRET" extra carries the show or hide flag from showBannerAd.
                    handleShowBanner(msg.getData().getBoolean("BRET"));
                    break;
                case MSG_SHOW_NATIVE:
                    handleShowNativeAd();
                    break;
                case MSG_SHOW_VIDEO:
                    handleShowVideoAd();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs on every 30-second tick: tears down the banner and native ad, hides the native view,
     * then requests a new native ad.
     */
    public void  handlerBannerPosShow(){
        if(mBannerAd!=null) mBannerAd.destroyAd();
        if(mNativeAd!=null) mNativeAd.destroyAd();
        if(mNativeAdView!=null) mNativeAdView.setVisibility(View.INVISIBLE);
        registerNative();
    }

    static public void showBannerAd(boolean bRet){

        Message msg = Message.obtain();
        msg.what = MSG_SHOW_HIDE_BANNER;
        Bundle bundle = new Bundle();
        bundle.putBoolean("BRET",bRet);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    public static void handleShowBanner(boolean bRet) {
        // Destroys any native ad whenever the banner is shown or hidden; with no banner created
        // yet the call does nothing else.
        if(mNativeAd!=null) mNativeAd.destroyAd();
        if (mBannerAd == null) {
            return;
        }

        View view = mBannerAd.getAdView();
        if (view != null) {
            if(bRet) view.setVisibility(View.VISIBLE);
            else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void showInterAd() {
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_INTER;
        mHandler.sendMessage(msg);
    }

    public static  void handleShowIntersAd(){
            Log.d(Constants.TAG, "Start Show Inters");
            // Shows the loaded ad and at once starts loading the next one.
            mInterstitialAd.showAd();
            mInterstitialAd.loadAd();
    }

    //显示原生广告
    public static  void showNativeAd(int action) {
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_NATIVE;
        mHandler.sendMessage(msg);
    }
    public static void handleShowNativeAd(){
        Log.i(Constants.TAG,"HandlerNativeAd~~~~");

        // Opens NativeAdActivity as a separate screen, passing "inter" through ARG_INFO.
        Intent intent = new Intent(activity, NativeAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NativeAdActivity.ARG_INFO, "inter");
        activity.startActivity(intent);


    }

    //播放视频广告
    public static void showVideoAd(){
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_VIDEO;
        mHandler.sendMessage(msg);
    }
    public static void handleShowVideoAd(){
            // A 3000 ms fetch timeout; the ad is shown by videoAdLis.onAdSuccess when the load
            // finishes, not here.
            RewardVideoAdParams mRewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
            mRewardVideoAd.loadAd(mRewardVideoAdParams);
            Log.e(Constants.TAG, "请求加载视频。");
    }

    // 支付
    public static void doPay(int price) {
        Message msg = Message.obtain();
        msg.what = MSG_DO_PAY;
        Bundle bundle = new Bundle();
        bundle.putInt("pay", price);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    public static void handlerDoPay(int price){
        Log.e("pay","Start Pay!!!");

        String priceStr = String.valueOf(price);
        // The addition is numeric before the string join: at 1000 ms and a random 42 the order
        // number is "1042".
        String orderNo =
                System.currentTimeMillis() + new Random().nextInt(1000) + "";
        PayInfo payInfo = new PayInfo(orderNo, "", price);

        // Prices other than 100 and 200 set no product name or description.
        if (priceStr.equals("100")) {
            payInfo.setProductDesc("购买XXX");
            payInfo.setProductName("XXX");
        } else if (priceStr.equals("200")) {
            payInfo.setProductDesc("购买###");
            payInfo.setProductName("###");
        }

        GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new SinglePayCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Toast.makeText(activity, "支付成功，感谢支持！", Toast.LENGTH_SHORT).show();
                // Only success notifies Unity; failure and cancel just show a toast.
                UnityPlayer.UnitySendMessage("sdkManager", "PaySuccessCallBack", "支付成功");

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // 1004: 用户取消支付
                if (1004 != resultCode) {
                    Toast.makeText(activity, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付取消，欢迎下次再来！！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCallCarrierPay(PayInfo payInfo1, boolean isCallCarrierSuccess) {

            }


        });
    }

    //退出游戏
    public static void exitMyGame(){
        Message msg = Message.obtain();
        msg.what = MSG_EXIT_GAME;
        mHandler.sendMessage(msg);
    }

    public static void handlerExitGame(){
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                // The process ends only when the SDK calls exitGame; otherwise the game keeps
                // running.
                AppUtil.exitGameProcess(MainActivity.activity);
            }
        });
    }

    /**
     * Looks up resources by name at run time, so layouts and ids must exist under these names;
     * getIdentifier returns 0 for a missing one.
     */
    public int getResourceId(String name, String type) {
        return getResources().getIdentifier(name, type, this.getPackageName());
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStop(){
        super.onStop();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Each ad is destroyed only if created, since the banner and native ad are made later by
        // the timer or a native error.
        if(mBannerAd!=null) mBannerAd.destroyAd();
        if(mInterstitialAd!=null) mInterstitialAd.destroyAd();
        if(mNativeAd!=null) mNativeAd.destroyAd();
        if (mRewardVideoAd!=null) mRewardVideoAd.destroyAd();
        // Cancelling the timer stops further refresh messages to mBannerHandler once the activity
        // is gone.
        if (mBannerPosTimer!=null) mBannerPosTimer.cancel();
        mBannerPosTimer=null;
    }

}
