/*
 * Shows one native ad full screen. onCreate sets the layout, wires the close button and asks for
 * an ad with the current native ID, with this activity as the SDK listener. onAdSuccess keeps the
 * first ad, and showAd fills in the icon, logo, title and description, reports the impression and
 * makes the ad views pass clicks to the SDK before closing. If loading fails, it asks MainActivity
 * for an interstitial and finishes. onDestroy releases the NativeAd.
 */
package com.velromex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

public class NativeAdActivity extends Activity implements INativeAdListener{

    /**
     * Key of the intent extra that onCreate copies into adSwitch.
     */
    public static final String ARG_INFO = "com.velromex.elsb.nearme.gamecenter.NativeAdActivity.info";

    //原生广告
    private NativeAd mNativeAd;
    //集成了adview的layout，执行下载和app的layout，布局样式必须与原生广告一致
    private ViewGroup mAppDownloadAdView;
    private ViewGroup mWebSiteAdView;

    /**
     * Null when the launching intent has no ARG_INFO extra.
     */
    public String adSwitch;
    //原生广告数据
    private INativeAdData mINativeAdData;
    private AQuery mAQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources are found by name at runtime, so a layout name that does not exist yields id 0
        // and setContentView throws.
        setContentView(getResources().getIdentifier("activity_native_ad","layout",getPackageName()));

        adSwitch = getIntent().getStringExtra(ARG_INFO);

        initView();

        loadAd();

    }

    /**
     * Must run before loadAd, because the ad callback ends in showAd, which uses mAQuery and both
     * ad views set here.
     */
    private void initView(){
        mAQuery = new AQuery(this);
        //初始化 原生广告图片下载、展示类
        mAppDownloadAdView = findViewById(getResourceId("app_bg","id"));
        mWebSiteAdView=findViewById(getResourceId("website_ad_layout","id"));
        //设置点击关闭原生广告图标
        mAQuery.id(getResourceId("close","id"))
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(Constants.TAG, "close nativeAd.");
                        finish();
                    }
                });
        //默认不显示原生广告布局
        mAppDownloadAdView.setVisibility(View.INVISIBLE);
    }

    private int getResourceId(String name,String type){
        return getResources().getIdentifier(name,type,getPackageName());
    }

    /**
     * 加载原生广告
     */
    private void loadAd() {
        mNativeAd = new NativeAd(this,Constants.GetCurrentNativeId(), this);
        mNativeAd.loadAd();// 加载原生广告
    }

    /**
     * 展示广告
     */
    public void showAd() {
        // Shows nothing if no ad has arrived or the SDK marks it invalid, so the ad layout stays
        // invisible as initView left it.
        if (mINativeAdData == null || !mINativeAdData.isAdValid()){
            return;
        }
        Log.e(Constants.TAG, "show native ad!!");
        mAppDownloadAdView.setVisibility(View.VISIBLE);
        // Only the first image file is used as the icon, and AQuery's flags false and true turn
        // off the memory cache and turn on the file cache.
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            INativeAdFile imgFile = mINativeAdData.getImgFiles().get(0);
            mAQuery.id(getResourceId("app_icon_view","id")).image(imgFile.getUrl(),false,true);
        }

        //显示广告icon
        if (mINativeAdData.getLogoFile() != null) {
            mAQuery.id(getResourceId("app_ad_logo","id")).image(mINativeAdData.getLogoFile().getUrl(),false,true);
        }

        mAQuery.id(getResourceId("app_title_view","id")).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        mAQuery.id(getResourceId("app_desc_view","id")).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");

        // Each handler must pass the click to the ad data so the SDK records it, and then closes
        // the activity.
        mAppDownloadAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Constants.TAG, "mAppDownloadAdView native ad!!");
                mINativeAdData.onAdClick(v); //原生广告的点击时间必须调用此接口
                finish();
            }
        });

        mWebSiteAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Constants.TAG, "mWebSiteAdView native ad!!");
                mINativeAdData.onAdClick(v);
                finish();
            }
        });

        mAQuery.id(getResourceId("app_bg","id")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Constants.TAG, "app_bg native ad!!");
                mINativeAdData.onAdClick(v);
                finish();
            }
        });

        mAQuery.id(getResourceId("install_btn","id")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Constants.TAG, "install_btn native ad!!");
                mINativeAdData.onAdClick(v);
                finish();
            }
        });

        // Reports the impression on the container only after its content has been filled in.
        mINativeAdData.onAdShow(mAppDownloadAdView);
    }

    /**
     * 加载广告成功
     * @param ads
     */
    @Override
    public void onAdSuccess(List<INativeAdData> ads) {
        // A null or empty list is ignored, so the activity stays open with the ad layout hidden.
        if(ads != null && ads.size() > 0) {
            mINativeAdData = ads.get(0);
            showAd();
            Log.e(Constants.TAG,"加载原生广告成功");
        }
    }

    /**
     * 加载广告失败
     * @param error 错误码
     */
    @Override
    public void onAdFailed(NativeAdError error) {
        Log.e(Constants.TAG,"加载原生广告失败,错误码："+error.toString());
        // On failure, an interstitial is asked for through MainActivity.showInterAd(), whose
        // handler must already exist, and this activity closes.
        MainActivity.showInterAd();
        finish();
    }

    /**
     * 调用广告出错回调
     * @param error 错误码
     * @param adData 出错的广告对象
     */
    @Override
    public void onAdError(NativeAdError error, INativeAdData adData) {
        // Only logs the error; the activity stays open.
        Log.e(Constants.TAG,"调用原生广告出错,错误码："+error.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mNativeAd is null only if onCreate did not reach loadAd.
        if(mNativeAd != null){
            mNativeAd.destroyAd();
        }
    }
}
