/*
 * Fetches every banner and stacks each one as an image in a LinearLayout. onCreateView finds the
 * container and calls banner(), which shows the loading dialog. The reply drops the dialog, and if
 * the body is not null and the fragment is still attached, each banner inflates a row_banner
 * ImageView that Glide fills from TAG_IMAGE_URL_1 plus the banner's file name.
 */
package com.example.localapponline.PFI.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.localapponline.AppConstants;
import com.example.localapponline.PFI.models.BannerModel;
import com.example.localapponline.R;
import com.example.localapponline.frgamnets.BaseFragment;
import com.example.localapponline.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The banners of banner.php, one image each.
 */
public class BannerPFLFragment extends BaseFragment {
    /**
     * Rows are only added, never removed, so a second banner() call on the same view would append
     * a second full set.
     */
    LinearLayout banner_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_p_f_l, container, false);
        banner_list = view.findViewById(R.id.banner_list);
        banner();
        return view;
    }

    public void banner() {
        showLoading();
        // No state id has a source in the app, so every banner is asked for.
        ApiClient.getClient(getActivity()).banner_id(null).enqueue(new Callback<List<BannerModel>>() {
            @Override
            public void onResponse(Call<List<BannerModel>> call, Response<List<BannerModel>> response) {
                hideLoading();
                // A reply that comes after another tile replaced this fragment has no view to fill.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                for (BannerModel banner : response.body()) {
                    // Inflated against banner_list for its layout params but not attached, so
                    // addView below does the adding; the cast needs row_banner's root to be an
                    // ImageView.
                    ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.row_banner, banner_list, false);
                    // Glide is bound to this fragment, so its loads stop with the fragment's
                    // lifecycle.
                    Glide.with(BannerPFLFragment.this).load(AppConstants.TAG_IMAGE_URL_1 + banner.getImage()).into(imageView);
                    banner_list.addView(imageView);
                }
            }

            @Override
            public void onFailure(Call<List<BannerModel>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }
}
