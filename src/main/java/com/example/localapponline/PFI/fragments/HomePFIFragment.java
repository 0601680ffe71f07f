/*
 * Hosts a four-tile header and a bottom navigation bar, and both of them swap child screens into
 * the activity's fragment_container. Tapping a tile highlights it through setBackground and then
 * passes the same tile number to setFragment, while the bottom bar goes through navListener. Each
 * path creates a new fragment and commits a replace on the activity's fragment manager. Building
 * the view puts the home screen in the container before the user picks anything. The tile views
 * are kept in fields so setBackground can reach them after onCreateView returns.
 */
package com.example.localapponline.PFI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.example.localapponline.R;
import com.example.localapponline.frgamnets.BaseFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomePFIFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public HomePFIFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the arguments bundle so onCreate can read them back, including after
     * the system recreates the fragment through the empty constructor.
     */
    public static HomePFIFragment newInstance(String param1, String param2) {
        HomePFIFragment fragment = new HomePFIFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the constructor directly, and then
        // both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Assigned in onCreateView, and setBackground dereferences them, so no tile handling can run
     * before the view exists.
     */
    LinearLayout linear_rate, linear_guide, linear_atoz, linear_profile;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       final View view=inflater.inflate(R.layout.fragment_home_p_f_i, container, false);

        BottomNavigationView bottom_navigation=view.findViewById(R.id.bottom_navigation);
        bottom_navigation.setOnNavigationItemSelectedListener(navListener);


        linear_rate=view.findViewById(R.id.linear_rate);
        linear_atoz=view.findViewById(R.id.linear_atoz);
        linear_guide=view.findViewById(R.id.linear_guide);
        linear_profile=view.findViewById(R.id.linear_profile);

        // Each tile passes its own number, 1 to 4, to both helpers, which keeps the highlight and
        // the content in step.
        linear_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackground(1);
                setFragment(1);

            }
        });
        linear_atoz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackground(2);
                setFragment(2);

            }
        });
        linear_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackground(3);
                setFragment(3);

            }
        });
        linear_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackground(4);
                setFragment(4);

            }
        });

        // Replaces whatever the container holds with a new home screen each time the view is
        // built. The commit is asynchronous, so the swap happens after this method returns.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ActualHomeFragment()).commit();


        return view;
    }

    /**
     * Maps each bottom menu id to a new fragment. An unknown id leaves the container unchanged,
     * yet returning true still marks the tapped item as selected.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navListener = item -> {

        Fragment selectedFragment = null;
        switch (item.getItemId()){
            case R.id.home:
                selectedFragment=new ActualHomeFragment();
                break;
            case R.id.quick:
                selectedFragment=new QuickGuideFragment();
                break;
            case R.id.course:
                selectedFragment=new BannerPFLFragment();
                break;
            case R.id.profile:
                selectedFragment=new ProfileBottomFragment();
                break;

        }
        if (selectedFragment!=null){
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,selectedFragment).commit();

        }
        return true;
    };

    /**
     * Tile numbers do not follow the menu order: 1 gives the home screen, 2 the banner screen, 3
     * the quick guide and 4 the profile, matching the rate, atoz, guide and profile tiles. Any
     * other number leaves the container as it is, and a second tap on the same tile still builds
     * and commits a fresh fragment.
     */
    void setFragment(int tile) {

        Fragment selectedFragment = null;
        if(tile==1) {
            selectedFragment = new ActualHomeFragment();
        }
        else if(tile==3) {
            selectedFragment = new QuickGuideFragment();
        }
        else if(tile==2) {
            selectedFragment = new BannerPFLFragment();
        }
        else if(tile==4) {
            selectedFragment = new ProfileBottomFragment();
        }


        if (selectedFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();
        }

    }
    /**
     * Draws the circular border on exactly one tile and clears the other three, because resource
     * id 0 removes a view's background. For example, tile 3 borders linear_guide only. A number
     * outside 1 to 4 changes nothing.
     */
    private void setBackground(int tile) {
        switch (tile) {
            case 1:
                linear_rate.setBackgroundResource(R.drawable.circle_border_black);
                linear_atoz.setBackgroundResource(0);
                linear_guide.setBackgroundResource(0);
                linear_profile.setBackgroundResource(0);
                break;
            case 2:
                linear_rate.setBackgroundResource(0);
                linear_atoz.setBackgroundResource(R.drawable.circle_border_black);
                linear_guide.setBackgroundResource(0);
                linear_profile.setBackgroundResource(0);
                break;
            case 3:
                linear_rate.setBackgroundResource(0);
                linear_atoz.setBackgroundResource(0);
                linear_guide.setBackgroundResource(R.drawable.circle_border_black);
                linear_profile.setBackgroundResource(0);
                break;
            case 4:
                linear_rate.setBackgroundResource(0);
                linear_atoz.setBackgroundResource(0);
                linear_guide.setBackgroundResource(0);
                linear_profile.setBackgroundResource(R.drawable.circle_border_black);
                break;

        }

        }
}
