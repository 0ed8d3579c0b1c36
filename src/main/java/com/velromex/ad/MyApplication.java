/*
 * Loads ad settings from a bundled JSON asset when the process starts and copies its string fields
 * into static fields of Constants, which the ad activities read later. parseJSONWithJSONObject
 * joins the asset's lines into one string and parses it, and onCreate then reads each key and logs
 * the resulting IDs.
 */
package com.velromex.ad;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        JSONObject key = parseJSONWithJSONObject("Key.json");
        // getString throws on the first missing key, so every field after it is left unassigned
        // here; with the empty object from a failed read, none of them are set.
        try {
            Constants.APP_SECRET = key.getString("APP_SECRET");
            Constants.APP_ID = key.getString("APP_ID");
            Constants.AD_VIDEO = key.getString("AD_VIDEO");
            Constants.AD_INTER = key.getString("AD_INTER");
            Constants.AD_NAITVE = key.getString("AD_NAITVE");
            Constants.AD_SPLASH = key.getString("AD_SPLASH");
            Constants.AD_BANNER = key.getString("AD_BANNER");
            Constants.SPLASH_NAME = key.getString("SPLASH_Title");
            Constants.SPLASH_DESC = key.getString("SPLASH_Desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Lists the app ID and the five ad slot IDs but leaves out APP_SECRET and the splash
        // texts.
        String keyinfo = "ID: "+Constants.APP_ID+"--AD_VIDEO:"+Constants.AD_VIDEO+"--AD_INTER:"+Constants.AD_INTER+"--AD_BANNER:"+Constants.AD_BANNER+"--AD_SPLASH:"+Constants.AD_SPLASH+"--AD_NAITVE:"+Constants.AD_NAITVE;
        Log.e(Constants.TAG,"广告信息: "+keyinfo);

    }


    /**
     * Returns an empty object if the asset can't be opened or isn't valid JSON.
     */
    private JSONObject parseJSONWithJSONObject(String path) {
        try {
            AssetManager assetManager = getResources().getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open(path));
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line="";
            String result="";
            while((line = bf.readLine())!=null){
                // Line breaks are dropped when joining, which JSON accepts because they are only
                // whitespace between tokens.
                result+=line;
            }
            bf.close();
            return new JSONObject(result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
