/*
 * Shows a full-screen splash for three seconds. It then opens DashboardPFIActivity when the stored
 * login flag is 1 and LoginPFIActivity otherwise, finishing itself so that back does not return to
 * it.
 */
package com.example.localapponline.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.localapponline.AppConstants;
import com.example.localapponline.PFI.DashboardPFIActivity;
import com.example.localapponline.PFI.LoginPFIActivity;
import com.example.localapponline.R;
import com.example.localapponline.prefs.AppPreferencesHelper;

public class SplashActivity extends AppCompatActivity {

    private AppPreferencesHelper appPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        appPreferencesHelper = new AppPreferencesHelper(SplashActivity.this, AppConstants.PREF_NAME);

        // The no-argument Handler uses this thread's looper, so run() executes on the UI thread
        // after 3000 ms; the login flag is read at that point, not at creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appPreferencesHelper.getLogin()==1) {
                    startActivity(new Intent(SplashActivity.this, DashboardPFIActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginPFIActivity.class));
                }
                finish();
            }
        }, 3000L);
    }
}
