/*
 * Displays the terms layout with no logic beyond a back arrow that finishes the activity,
 * returning to the screen that opened it.
 */
package com.example.localapponline.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.localapponline.R;

/**
 * Terms and conditions from strings.xml, with a back arrow.
 */
public class TermsandconditionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsandconditions);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
