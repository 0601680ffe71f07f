/*
 * Full-screen viewer: Glide loads whatever address the caller put in the "URL" extra into the
 * single ImageView, and the back arrow finishes the activity.
 */
package com.example.localapponline.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.localapponline.R;

/**
 * Shows the image at the "URL" extra, with a back arrow.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ImageView image = findViewById(R.id.image);
        // The extra is read once, at creation, so showing another address needs a new activity.
        Glide.with(this).load(getIntent().getStringExtra("URL")).into(image);
    }
}
