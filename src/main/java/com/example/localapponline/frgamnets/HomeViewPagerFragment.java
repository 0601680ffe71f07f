package com.example.localapponline.frgamnets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.localapponline.R;
import com.google.android.material.tabs.TabLayout;

/**
 * MainActivity's home: tabs for the bus search, the district offers and the notifications.
 */
public class HomeViewPagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_view_pager, container, false);
        // Every page that the pager keeps is resumed, so the offers page hears the district's
        // broadcast before it is shown.
        final Fragment[] pages = {new HomeFragment(), new DistrictOffersFragment(), new NotificationFragment()};
        final String[] titles = getResources().getStringArray(R.array.home_tabs);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        return view;
    }
}
