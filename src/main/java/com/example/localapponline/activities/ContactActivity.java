/*
 * Shows the static contact layout; the back arrow only finishes the activity, returning to the
 * screen that opened it.
 */
package com.example.localapponline.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.localapponline.R;

/**
 * Contact details from strings.xml, with a back arrow.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
