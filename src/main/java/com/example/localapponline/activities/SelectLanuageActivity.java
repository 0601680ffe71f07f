/*
 * Lets the user pick English or the second language, stores it as language value 1 or 2, opens
 * MainActivity and finishes itself. When a language is already stored, back (the on-screen arrow
 * or the system key) just closes the screen. When none is stored, the first press shows a toast
 * and the next one sends the user to the home screen. The arrow and the system key share this
 * logic and the same press counter.
 */
package com.example.localapponline.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.localapponline.AppConstants;
import com.example.localapponline.MainActivity;
import com.example.localapponline.R;
import com.example.localapponline.prefs.AppPreferencesHelper;

public class SelectLanuageActivity extends AppCompatActivity {
    private AppPreferencesHelper appPreferencesHelper;
    /**
     * Counts presses made while no language is stored. It starts at 0 for each new instance and is
     * only ever incremented, so every press after the first launches the home screen.
     */
    int backButtonCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lanuage);

        appPreferencesHelper = new AppPreferencesHelper(SelectLanuageActivity.this, AppConstants.PREF_NAME);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(appPreferencesHelper.getLaguage()==1||appPreferencesHelper.getLaguage()==2)
                {
                    finish();
                }
                else
                {
                    // The home intent only moves the user to the launcher; this activity is not
                    // finished here.
                    if (backButtonCount >= 1) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SelectLanuageActivity.this,  "Press the back button once again to exit the application.", Toast.LENGTH_SHORT).show();
                        backButtonCount++;
                    }
                }
            }
        });

        findViewById(R.id.englis_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appPreferencesHelper.setlaguage(1);
                Intent intent =new Intent(SelectLanuageActivity.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task.
                // finish() drops this screen so that back from MainActivity does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.tamil_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appPreferencesHelper.setlaguage(2);
                Intent intent =new Intent(SelectLanuageActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Does not call super, so the default back behaviour never runs; finish() or the home intent
     * replaces it.
     */
    public void onBackPressed() {
        if(appPreferencesHelper.getLaguage()==1||appPreferencesHelper.getLaguage()==2)
        {
            finish();
        }
        else
        {
            if (backButtonCount >= 1) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(SelectLanuageActivity.this,  "Press the back button once again to exit the application.", Toast.LENGTH_SHORT).show();
                backButtonCount++;
            }
        }

    }
}
