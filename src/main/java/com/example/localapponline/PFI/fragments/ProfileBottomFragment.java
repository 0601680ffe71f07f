/*
 * Reuses the profile activity's layout as a tab. The back arrow is hidden and the keyboard closed,
 * then the loading dialog is shown and the four profile text views are handed to
 * ProfilePFIActivity.profile, with hideLoading as its last argument.
 */
package com.example.localapponline.PFI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.localapponline.PFI.ProfilePFIActivity;
import com.example.localapponline.R;
import com.example.localapponline.frgamnets.BaseFragment;

/**
 * The profile tab: the profile screen's layout and request, without its back arrow.
 */
public class ProfileBottomFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile_pfiactivity, container, false);
        view.findViewById(R.id.img_back).setVisibility(View.GONE);
        hideKeyboard();
        showLoading();
        ProfilePFIActivity.profile(getActivity(), view.findViewById(R.id.fullname), view.findViewById(R.id.phone),
                view.findViewById(R.id.state), view.findViewById(R.id.category), this::hideLoading);
        return view;
    }
}
