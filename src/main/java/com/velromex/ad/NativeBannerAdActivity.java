/*
 * Shows a native ad as a banner laid over the activity's content. onCreate sets the base layout,
 * and registerNative then inflates the banner layout into the content view, keeps its container
 * and an AQuery rooted there, and starts loading an ad with the current native ID. The anonymous
 * nativeListener keeps the first ad on success. showNativeAd fills in the icon, logo, title and
 * description, makes the close button hide the banner and reports the impression. Failures are
 * only logged. onDestroy releases the ad.
 */
package com.velromex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

public class NativeBannerAdActivity extends Activity {

    //原生广告
    private NativeAd mNativeAd;
    //集成了adview的layout，执行下载和app的layout，布局样式必须与原生广告一致
    private ViewGroup mNativeAdView;
    //原生广告数据
    private INativeAdData mINativeAdData;
    private AQuery mNativeAQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_native_ad", "layout",getPackageName()));
        registerNative();
    }

    /**
     * Listener passed to mNativeAd. Failure and error callbacks only log, so the banner keeps its
     * inflated state.
     */
    private INativeAdListener nativeListener = new INativeAdListener() {
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            Log.e(Constants.TAG, "banner位置原生广告加载成功: ");
            if (list != null && list.size() > 0) {
                mINativeAdData = list.get(0);
                showNativeAd();
            }
        }
        @Override
        public void onAdFailed(NativeAdError error) {
            Log.e(Constants.TAG, "banner位置原生广告加载失败: "+error.toString());
        }
        @Override
        public void onAdError(NativeAdError error, INativeAdData adData) {
            Log.e(Constants.TAG, "banner位置原生广告加载错误: "+error.toString());
        }
    };

    void registerNative() {
        // Inflated into the content view; mNativeAQuery finds ids within it.
        View layout = LayoutInflater.from(this).inflate(getResourceId("bannerlayout", "layout"), findViewById(android.R.id.content));
        // inflate with a root attaches to it and returns that root, so layout is the content view
        // and this lookup searches all of it.
        mNativeAdView = layout.findViewById(getResourceId("NativeBanner_layout", "id"));
        mNativeAQuery = new AQuery(layout);
        mNativeAd = new NativeAd(this, Constants.GetCurrentNativeId(), nativeListener);
        mNativeAd.loadAd();
    }

    public void showNativeAd() {
        // Returns without changing the views when ad data is missing or invalid.
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }

        mNativeAdView.setVisibility(View.VISIBLE);

        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            INativeAdFile imgFile = mINativeAdData.getImgFiles().get(0);
            mNativeAQuery.id(getResourceId("NativeBannerapp_icon_view", "id")).image(imgFile.getUrl(), false, true);
        }
        if (mINativeAdData.getLogoFile() != null) {
            mNativeAQuery.id(getResourceId("NativeBannerapp_ad_logo", "id")).image(mINativeAdData.getLogoFile().getUrl(), false, true);
        }

        mNativeAQuery.id(getResourceId("NativeBannerapp_title_view", "id")).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        mNativeAQuery.id(getResourceId("NativeBannerapp_desc_view", "id")).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
        mNativeAQuery.id(getResourceId("NativeBanner_close", "id")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invisible() hides the banner but keeps its space in the layout, unlike a gone
                // state.
                mNativeAQuery.id(getResourceId("NativeBanner_layout", "id")).invisible();
            }
        });

        // Reports the impression on the container after its contents are set.
        mINativeAdData.onAdShow(mNativeAdView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
    }

    /**
     * Returns 0 when this package has no resource with that name and type.
     */
    public int getResourceId(String name, String type) {

        return getResources().getIdentifier(name, type,getPackageName());
    }
}
