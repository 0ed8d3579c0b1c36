/*
 * A step before the splash screen. It asks, in a single request, for whichever of four runtime
 * permissions are not yet granted, then goes on to SplashActivity. On API 22 and below it skips
 * the check, because permissions there are granted at install. When the result arrives, it
 * continues to SplashActivity whether or not the permissions were granted.
 */
package com.velromex.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsActivity extends Activity {

    /**
     * Checked in onRequestPermissionsResult so that only this activity's own request is handled.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Filled by checkAndRequestPermissions with the permissions that are still missing.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LOLLIPOP_MR1 is API 22; runtime permission prompts start with API 23.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        }else{
            nextActivity();
        }
    }

    private void nextActivity(){
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes this activity, so Back from the splash does not return to it.
        finish();
    }

    // 一次性申请所有权限
    private void checkAndRequestPermissions() {
        // Check if we have read phone state permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        // Check if we have write external storage permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        // With nothing missing, no dialog is shown and the flow continues at once.
        if (mNeedRequestPMSList.size() == 0) {
            nextActivity();
        } else {
            // toArray fills the pre-sized array; for example, two missing permissions give a
            // two-element array passed in one request.
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this,  temp , REQUEST_PERMISSIONS_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        // Results for any other request code are ignored and the activity stays where it is.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                nextActivity();
            } else {
                nextActivity();
            }
        }
    }

    /**
     * Checks only phone state and external storage; calendar and location do not affect the
     * result.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
