/*
 * Holds the app and ad IDs, splash texts and log tag that the ad activities read, and picks one ad
 * ID per call. The GetCurrent*Id methods split a field on "_" and index the parts by the hour of
 * day in GMT+8, so one ID serves for a whole hour.
 */
package com.velromex.ad;

import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

public final class Constants {


  public static String  APP_Key;
  public static String APP_SECRET;
  public static String APP_ID;

  public static  String AD_INTER;
  public static   String AD_BANNER;
  public static String AD_SPLASH;
  public static String AD_VIDEO;
  public static String AD_NAITVE;

  public static String SPLASH_NAME = "奔跑的笔";
  public static String SPLASH_DESC = "好玩的游戏";


  public static String TAG = "OPPOTAG";

  /**
   * Shared scratch calendar, replaced with a fresh instance on every rotating lookup.
   */
  static Calendar cal;

  // 多个ID用"_"分隔时，按当前小时轮换
  static  public String GetCurrentNativeId(){
    // A null field, or one without "_", is logged and returned unchanged, so callers get null back
    // when no ID is set.
    if(AD_NAITVE == null || AD_NAITVE.split("_").length==1)
    {
      Log.e(TAG,"获取原生广告ID: "+AD_NAITVE);
      return AD_NAITVE;
    }

    String[] Natives = AD_NAITVE.split("_");
    cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    // Example: AD_NAITVE "a_b_c" at 14:00 GMT+8 gives 14 % 3 = 2, returning "c".
    int index = cal.get(Calendar.HOUR_OF_DAY)%Natives.length;
    return  Natives[index];

  }

  static  public String GetCurrentVideoId(){
    if(AD_VIDEO == null || AD_VIDEO.split("_").length==1)
    {
      Log.e(TAG,"获取视频广告ID: "+AD_VIDEO);
      return AD_VIDEO;
    }

    String[] Videos = AD_VIDEO.split("_");
    cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    int index = cal.get(Calendar.HOUR_OF_DAY)%Videos.length;
    return  Videos[index];

  }

  static  public String GetCurrentSplashId(){
    if(AD_SPLASH == null || AD_SPLASH.split("_").length==1)
    {
      Log.e(TAG,"获取开屏广告ID: "+AD_SPLASH);
      return AD_SPLASH;
    }

    String[] Splashs = AD_SPLASH.split("_");
    cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    int index = cal.get(Calendar.HOUR_OF_DAY)%Splashs.length;
    return  Splashs[index];

  }

}
