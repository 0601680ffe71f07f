/*
 * Built through newInstance, which puts the image and video file names in the arguments so they
 * survive re-creation. onCreateView reads them and shows either the image through Glide or the
 * looping video, hiding the other view.
 */
package com.example.localapponline.frgamnets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.localapponline.App;
import com.example.localapponline.AppConstants;
import com.example.localapponline.R;

/**
 * One page of the notification carousel: the notification's video, played through the video
 * cache, or its image when it has no video ("null").
 */
public class ScreenSlidePagerFragment extends Fragment {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_VIDEO = "video";

    public static ScreenSlidePagerFragment newInstance(String image, String video) {
        ScreenSlidePagerFragment fragment = new ScreenSlidePagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_VIDEO, video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        ImageView image = view.findViewById(R.id.image);
        VideoView video = view.findViewById(R.id.video);
        String videoName = getArguments().getString(ARG_VIDEO);
        // A real null, an empty string and the text "null" all mean no video; for example, video
        // "null" with image "a.jpg" loads TAG_IMAGE_URL_2 + "a.jpg" and hides the VideoView.
        if (videoName == null || videoName.isEmpty() || videoName.equals("null")) {
            video.setVisibility(View.GONE);
            Glide.with(this).load(AppConstants.TAG_IMAGE_URL_2 + getArguments().getString(ARG_IMAGE)).into(image);
        } else {
            image.setVisibility(View.GONE);
            // The VideoView gets the address that App.getProxy returns for the file, not the
            // file's own address, so playback goes through the proxy.
            video.setVideoPath(App.getProxy(requireContext()).getProxyUrl(AppConstants.TAG_IMAGE_URL_2 + videoName));
            // Looping is set in the prepared callback because the MediaPlayer only exists from
            // then on.
            video.setOnPreparedListener(mp -> mp.setLooping(true));
            video.start();
        }
        return view;
    }
}
