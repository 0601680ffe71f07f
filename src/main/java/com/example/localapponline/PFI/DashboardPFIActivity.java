/*
 * Hosts the screen shown after login. onCreate sets up the toolbar, subscribes the device to the
 * messaging topic "All", reads the stored language value, wires the navigation drawer and then
 * shows the home fragment. A drawer item either resets navItemIndex and CURRENT_TAG, starts
 * another screen, shares the app or logs out, and loadHomeFragment runs after every selection.
 * loadHomeFragment uses CURRENT_TAG twice: to skip work when a fragment with that tag is already
 * attached, and as the tag of a newly added fragment. Both fields must therefore be set before it
 * is called.
 */
package com.example.localapponline.PFI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.localapponline.AppConstants;
import com.example.localapponline.PFI.fragments.HomePFIFragment;
import com.example.localapponline.R;
import com.example.localapponline.activities.ContactActivity;
import com.example.localapponline.activities.TermsandconditionsActivity;
import com.example.localapponline.prefs.AppPreferencesHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

public class DashboardPFIActivity extends AppCompatActivity {

    NavigationView nav_view;
    private AppPreferencesHelper appPreferencesHelper;

    Toolbar toolbar;
    /**
     * navItemIndex picks the fragment in getHomeFragment and CURRENT_TAG names it in the fragment
     * manager; initHome and the drawer listener keep them paired as 0 and "Home".
     */
    private int navItemIndex = 0;
    private String CURRENT_TAG = "Home";
    int lanuage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_pfiactivity);
        appPreferencesHelper = new AppPreferencesHelper(this, AppConstants.PREF_NAME);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Button ads = toolbar.findViewById(R.id.ads);

        FirebaseMessaging.getInstance().subscribeToTopic("All");

        nav_view = findViewById(R.id.nav_view);
        lanuage = appPreferencesHelper.getLaguage();

        setUpNavigationView();

        initHome();
    }

    /**
     * Uses this activity's own preferences: the first call stores RanBefore and returns true, and
     * later calls return false. commit writes synchronously, so the flag is saved before the
     * method returns.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }

    /**
     * Sends an Intent with action CUSTOM_ACTION through LocalBroadcastManager, so only receivers
     * registered in this process for that action get it.
     */
    public void sendLocalBroadcast() {
        Intent intent = new Intent("CUSTOM_ACTION");

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void initHome() {
        navItemIndex = 0;
        CURRENT_TAG = "Home";
        loadHomeFragment();
    }

    /**
     * The store link is built from getPackageName, so it follows the installed application id. Any
     * exception while building the intent or starting the chooser is caught and ignored, and the
     * user then sees nothing happen.
     */
    public void share() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Poultry Farm of India app");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Download our app" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName()
                    + "\n" + "\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    private void setUpNavigationView() {
        nav_view.setNavigationItemSelectedListener(
                menuItem -> {
                    // Only the home item and the default branch touch the index. Every branch,
                    // including logout and the screen launches, then reaches loadHomeFragment
                    // below, which returns early when the home fragment is already attached.
                    switch (menuItem.getItemId()) {
                        case R.id.nav_item1_home:
                            navItemIndex = 0;
                            CURRENT_TAG = "Home";
                            break;

                        case R.id.nav_notification:
                            break;
                        case R.id.contact_us:
                            startActivity(new Intent(this, ContactActivity.class));
                            break;
                        case R.id.share:
                            share();
                            break;


                        case R.id.terms_conditions:
                            startActivity(new Intent(this, TermsandconditionsActivity.class));
                            break;


                        // Logout sets the login flag to 0 before opening the login screen, and
                        // finish removes the dashboard so back does not return to it.
                        case R.id.logout:
                                {
                                    appPreferencesHelper.setlogin(0);
                                    startActivity(new Intent(DashboardPFIActivity.this, LoginPFIActivity.class));
                                    finish();
                                }




                            break;
                            
                        case R.id.nav_profile:
                            startActivity(new Intent(this, ProfilePFIActivity.class));
                            break;



                        default:
                            navItemIndex = 0;
                    }
                    loadHomeFragment();

                    // Returning false tells NavigationView not to mark the tapped item as
                    // selected.
                    return false;
                });
    }

    private void setToolbarTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void loadHomeFragment() {
        selectNavMenu();

        setToolbarTitle();

        // With CURRENT_TAG "Home", the first call from onCreate finds no fragment and adds one.
        // Later drawer taps find it and stop here, so the fragment is not rebuilt.
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            return;
        }
        Fragment fragment = getHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.nav_host_fragment, fragment, CURRENT_TAG);
        // commitAllowingStateLoss lets this run even after the activity state is saved, at the
        // cost that the change may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

        invalidateOptionsMenu();
    }

    private void selectNavMenu() {
    }

    /**
     * Both branches return a new HomePFIFragment, so every index gives the same screen.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                return new HomePFIFragment();
            default:
                return new HomePFIFragment();
        }
    }
}
