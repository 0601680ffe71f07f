/*
 * Hosts the app's main screen: a toolbar with a district spinner, a navigation drawer and a home
 * fragment. onCreate reads the saved language and district from AppPreferencesHelper, builds the
 * drawer, loads the home fragment, then fills the spinner and restores the saved choice. Picking a
 * district moves the Firebase topic subscription to that district, saves it, and sends a local
 * "CUSTOM_ACTION" broadcast. The static selecttoolbar field and the preferences carry the current
 * English district name to other code.
 */
package com.example.localapponline;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.localapponline.activities.ContactActivity;
import com.example.localapponline.activities.NotificationActivity;
import com.example.localapponline.activities.TermsandconditionsActivity;
import com.example.localapponline.frgamnets.HomeFragment;
import com.example.localapponline.frgamnets.HomeViewPagerFragment;
import com.example.localapponline.prefs.AppPreferencesHelper;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity  {

    Toolbar toolbar;
    /**
     * Only 0 is ever assigned, and getHomeFragment treats every value the same way.
     */
    private int navItemIndex = 0;
    /**
     * Fragment tag used to find an already loaded home fragment, so it is not added twice.
     */
    private String CURRENT_TAG = "Home";

    private AppPreferencesHelper appPreferencesHelper;
    NavigationView nav_view;
    DrawerLayout drawer_layout;
    Spinner district_spinner;
    /**
     * Language code from preferences; 1 selects the English district list, any other value selects
     * the Tamil list.
     */
    int lanuage;
    /**
     * English district name to Tamil name, filled by setDistrict_spinner; onCreate's restore step
     * and the Tamil branch of the listener both depend on it.
     */
    Map<String, String> mapping ;
    /**
     * Static, so it holds the English name of the district picked last, even in Tamil mode.
     */
    public static String selecttoolbar;
    /**
     * True only while onCreate sets the adapter and the saved selection; the listener skips
     * storing the index if it runs while this is true.
     */
    boolean initspinner =false;

    /**
     * English names in the order the saved district ID indexes; storeDistrictID writes positions
     * in this array.
     */
    String[] district_ = {"Ariyalur", "Chengalpattu",
            "Chennai", "Coimbatore", "Cuddalore", "Dharmapuri", "Dindigul",  "Erode", "Kallakurichi","Kanchipuram", "Kanyakumari", "Karur", "Krishnagiri",
             "Madurai", "Mayiladuthurai","Nagapattinam", "Namakkal",  "Nilgiris", "Perambalur", "Pudukkottai", "Pondicherry","Ramanathapuram", "Ranipet",
            "Salem", "Sivagangai", "Tenkasi",
            "Thanjavur", "Theni", "Thoothukudi", "Tiruchirappalli", "Tirunelveli", "Tirupathur", "Tiruppur", "Tiruvallur", "Tiruvannamalai",
            "Tiruvarur", "Vellore", "Viluppuram", "Virudhunagar" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appPreferencesHelper = new AppPreferencesHelper(MainActivity.this, AppConstants.PREF_NAME);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's ads button opens the notification screen.
        Button ads=toolbar.findViewById(R.id.ads);

        // Every launch subscribes to the shared "All" topic as well as the per-district one the
        // spinner manages.
        FirebaseMessaging.getInstance().subscribeToTopic("All");
        selecttoolbar= appPreferencesHelper.getDistrict();

        district_spinner=findViewById(R.id.district_spinner);
        mapping = new HashMap<String, String>();
        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        drawer_layout = findViewById(R.id.drawer_layout);
        nav_view =  findViewById(R.id.nav_view);

        lanuage=appPreferencesHelper.getLaguage();
        setUpNavigationView();

        initHome();

        // The flag brackets adapter setup and restore so a selection made then does not write the
        // ID again.
        initspinner=true;
        setDistrict_spinner();
        // The saved ID is a position in the English list. The Tamil array is not in the same order,
        // so there the district's Tamil name gives the position.
        int districtID = appPreferencesHelper.getDistrictID();
        // Example in Tamil mode: saved ID 2 gives "Chennai", mapping gives "சென்னை", and
        // getPosition finds it at index 12 of the Tamil array.
        district_spinner.setSelection(lanuage == 1 ? districtID : ((ArrayAdapter) district_spinner.getAdapter()).getPosition(mapping.get(district_[districtID])));
        initspinner=false;
        // The tutorial overlay on the spinner is only built on the first launch recorded in this
        // activity's preferences.
        if (isFirstTime()) {
            ViewTarget target = new ViewTarget(R.id.district_spinner, this);
            new ShowcaseView.Builder(this)
                    .setTarget(target)
                    .setContentTitle(R.string.title_single_shot)
                    .setContentText(R.string.R_string_desc_single_shot)
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .singleShot(42)
                    .build();
        }


    }
    /**
     * The first call writes RanBefore=true and returns true; every later call returns false.
     */
    private boolean isFirstTime()
    {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore)
        {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            // commit writes synchronously, so the flag is saved before the method returns.
            editor.commit();
        }
        return !ranBefore;
    }
    /**
     * Sets the item listener first and the adapter last, so a selection that fires once the
     * adapter is set reaches the listener.
     */
    public void setDistrict_spinner() {
        mapping.put("Ariyalur", "அரியலூர்");
        mapping.put("Madurai", "மதுரை");
        mapping.put("Chengalpattu", "செங்கல்பட்டு");
        mapping.put("Nagapattinam", "நாகப்பட்டினம்");
        mapping.put("Chennai", "சென்னை");
        mapping.put("Namakkal","நாமக்கல்");
        mapping.put("Coimbatore","கோயம்புத்தூர்");
        mapping.put("Nilgiris","நீலகிரி");
        mapping.put("Cuddalore","கடலூர்");
        mapping.put("Ooty","உதகமண்டலம்");
        mapping.put("Dharmapuri","தர்மபுரி");
        mapping.put("Perambalur","பெரம்பலூர்");
        mapping.put("Dindigul","திண்டுக்கல்");
        mapping.put("Pudukkottai","புதுக்கோட்டை");
        mapping.put("Erode","ஈரோடு");
        mapping.put("Ramanathapuram","ராமநாதபுரம்");
        mapping.put("Kallakurichi","கள்ளக்குறிச்சி");
        mapping.put("Ranipet","ராணிப்பேட்டை");
        mapping.put("Kanchipuram","காஞ்சிபுரம்");
        mapping.put("Salem","சேலம்");
        mapping.put("Kanyakumari","கன்னியாகுமரி");
        mapping.put("Sivagangai","சிவகங்கை");
        mapping.put("Karur","கரூர்");
        mapping.put("Tenkasi","தென்காசி");
        mapping.put("Krishnagiri","கிருஷ்ணகிரி");
        mapping.put("Thanjavur","தஞ்சாவூர்");
        mapping.put("Theni","தேனி");
        mapping.put("Tiruppur","திருப்பூர்");
        mapping.put("Thoothukudi","தூத்துக்குடி");
        mapping.put("Tiruvallur","திருவள்ளூர்");
        mapping.put("Tiruchirappalli","திருச்சி");
        mapping.put("Tiruvannamalai","திருவண்ணாமலை");
        mapping.put("Tirunelveli","திருநெல்வேலி");
        mapping.put("Tiruvarur","திருவாரூர்");
        mapping.put("Tirupathur","திருப்பத்தூர்");
        mapping.put("Vellore","வேலூர்");
        mapping.put("Viluppuram","விழுப்புரம்");
        mapping.put("Virudhunagar","விருதுநகர்");
        mapping.put("Pondicherry","பாண்டிச்சேரி");
        mapping.put("Mayiladuthurai","மயிலாடுதுறை");
        // Order differs from district_, so a spinner position here can't index district_ directly;
        // the listener maps the Tamil name back to English.
        String[] district_tamil = {
                "அரியலூர்", "ஈரோடு", "கடலூர்", "கரூர்", "கள்ளக்குறிச்சி", "காஞ்சிபுரம்", "கன்னியாகுமரி",
                "கிருஷ்ணகிரி", "கோயம்புத்தூர்","சிவகங்கை", "செங்கல்பட்டு", "சேலம்",  "சென்னை", "மதுரை",
                "மயிலாடுதுறை", "பாண்டிச்சேரி", "நாகப்பட்டினம்", "நாமக்கல்", "நீலகிரி", "பெரம்பலூர்", "புதுக்கோட்டை",
                "தஞ்சாவூர்", "தர்மபுரி", "திண்டுக்கல்", "திருச்சி", "திருநெல்வேலி", "திருப்பத்தூர்", "திருப்பூர்",
                "திருவண்ணாமலை", "திருவள்ளூர்", "திருவாரூர்", "தூத்துக்குடி","தென்காசி", "தேனி", "ராணிப்பேட்டை",
                "ராமநாதபுரம்", "விருதுநகர்", "விழுப்புரம்", "வேலூர்"

        };


        ArrayAdapter adapter;
        if(lanuage==1)
        adapter = new ArrayAdapter(MainActivity.this, R.layout.top_spinner_item_white, district_);
        else adapter = new ArrayAdapter(MainActivity.this, R.layout.top_spinner_item_white, district_tamil);
        // Holds the currently subscribed district topic
        final TextView hiddenTextView = new TextView(getApplicationContext());
        hiddenTextView.setVisibility(View.GONE);

        adapter.setDropDownViewResource(R.layout.drop_down_white);

                district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        Log.d("Spinner_text", "TextView Value before change: "+hiddenTextView.getText());
                        // Leaves the previous district's topic so the device keeps one district
                        // subscription.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(hiddenTextView.getText()));

                        if(lanuage==1)
                        {
                            selecttoolbar = district_[i];
                            hiddenTextView.setText(district_[i]);
                            FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(hiddenTextView.getText()));
                            Log.d("Spinner_text", "TextView Value after change: "+hiddenTextView.getText());
                        }

                        else {
                            // The English key is the first element of the collection that
                            // HomeFragment.getKeysByValue returns for the Tamil name, so topics
                            // and saved values are English in both modes.
                            selecttoolbar = HomeFragment.getKeysByValue(mapping, district_tamil[i]).toArray()[0].toString();
                            hiddenTextView.setText( HomeFragment.getKeysByValue(mapping, district_tamil[i]).toArray()[0].toString());
                            FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(hiddenTextView.getText()));
                            Log.d("Spinner_text", "TextView Value after change: "+hiddenTextView.getText());

                        }
                        // The district is stored before the broadcast, so a receiver that reads
                        // the preference sees the new value.
                        appPreferencesHelper.storeDistrict(selecttoolbar);
                        sendLocalBroadcast();
                        // indexOf works in both modes because selecttoolbar is always an English
                        // name; a name missing from district_ gives -1.
                        if(!initspinner)
                            appPreferencesHelper.storeDistrictID(Arrays.asList(district_).indexOf(selecttoolbar));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        district_spinner.setAdapter(adapter);

    }

    /**
     * Sends a "CUSTOM_ACTION" broadcast inside this app; receivers registered with
     * LocalBroadcastManager for that action get it.
     */
    public void sendLocalBroadcast()
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
        Intent intent = new Intent("CUSTOM_ACTION");
        localBroadcastManager.sendBroadcast(intent);
    }
    public void initHome()
    {
        navItemIndex = 0;
        CURRENT_TAG = "Home";
        loadHomeFragment();
    }
    /**
     * Shares a Play Store link built from this app's package name through the system chooser; any
     * exception is dropped, so a failed share does nothing visible.
     */
    public void share()
    {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Townbus app");
            String shareMessage = "\nDownload our app\n\n";
            shareMessage =  shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch(Exception e) {
        }
    }
    private void setUpNavigationView() {
        // Navigation view item clicks
        nav_view.setNavigationItemSelectedListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.nav_item1_home:
                    navItemIndex = 0;
                    CURRENT_TAG = "Home";
                    break;
                case R.id.nav_notification:
                    startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                    break;
                case R.id.share:

                    share();
                    break;
                case R.id.contact_us:

                    startActivity(new Intent(MainActivity.this, ContactActivity.class));
                    break;
                case R.id.terms_conditions:

                    startActivity(new Intent(MainActivity.this, TermsandconditionsActivity.class));
                    break;
                default:
                    navItemIndex = 0;
            }
            loadHomeFragment();
            // Returning false keeps the tapped item from being shown as selected in the drawer.
            return false;
        });

        // The toggle ties the toolbar's drawer icon to the drawer; both overrides only call the
        // parent.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer_layout.addDrawerListener(actionBarDrawerToggle);
        // Syncs the icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    private void setToolbarTitle() {
        if (getSupportActionBar() != null) {
            // Hides the default title; the toolbar shows the district spinner and ads button.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
    }

    private void selectNavMenu() {

    }

    private void loadHomeFragment() {
        selectNavMenu();
        setToolbarTitle();
        // If a fragment tagged CURRENT_TAG is already attached, only the drawer closes, so picking
        // Home twice does not rebuild the screen.
        if (
                getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer_layout.closeDrawers();
            return;
        }
        Fragment mPendingFragment = getHomeFragment();
        Bundle args = new Bundle();
        // Every new home fragment gets "type" = 1 in its arguments.
        args.putInt("type", 1);
        mPendingFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.nav_host_fragment, mPendingFragment, CURRENT_TAG);
        // Unlike commit, this does not throw when called after the activity state is saved; the
        // change may then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        drawer_layout.closeDrawers();
        // Asks the toolbar menu to be rebuilt after the fragment changes.
        invalidateOptionsMenu();
    }

    /**
     * Every navItemIndex gives a fresh HomeViewPagerFragment.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                return new HomeViewPagerFragment();
            default:
                return new HomeViewPagerFragment();
        }
    }

}
