/*
 * Shows a home screen where the user picks a district, a source city and a destination sub-city
 * from three chained spinners, and lists the logistics entries for that route. Picking a district
 * fetches its cities, and these fill the from spinner. Picking a city fetches its sub-cities, and
 * these fill the to spinner. Each pick stores a name or id and a position in shared fields, which
 * the filter switch and the submit button both read. Filter results are sorted by HH:mm time and
 * shown in a RecyclerView, or as an empty-state text. While the fragment is resumed, a local
 * "CUSTOM_ACTION" broadcast reloads a notification pager for the district saved in preferences; a
 * banner ad and an interstitial ad are loaded alongside.
 */
package com.example.localapponline.frgamnets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.localapponline.AppConstants;
import com.example.localapponline.R;
import com.example.localapponline.activities.GetActivity;
import com.example.localapponline.activities.ImageViewActivity;
import com.example.localapponline.adapter.LogisticsAdapter;
import com.example.localapponline.models.GetCity;
import com.example.localapponline.models.Getlogitics;
import com.example.localapponline.models.Notification;
import com.example.localapponline.models.SubcityModel;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int NUM_PAGES = 5;

    private String mParam1;
    private String mParam2;
    private ViewPager mPager;

    private PagerAdapter pagerAdapter;
    TabLayout tabLayout;
    Spinner drop_down, from_dropdown, to_dropdown;
    TextView no_data_available;
    /**
     * Latest result of get_filter or get_filter_bywomen, sorted in place by sortByTime and then
     * read by setAdapter; it is null when the response carried no body.
     */
    List<Getlogitics> getlogitics;
    /**
     * Backs ScreenSlidePagerAdapter; each get_notifications response replaces it before a new
     * adapter is built.
     */
    List<Notification> notificationList;
    RecyclerView recyclerView;
    /**
     * Index i here matches position i of from_dropdown, because setSpinnerFrom builds the labels
     * in list order.
     */
    List<GetCity> getCityList;
    /**
     * Index i here matches position i of to_dropdown, in the same way as getCityList.
     */
    List<SubcityModel> getsubCityList;
    /**
     * district always holds the English name, because Tamil picks are mapped back to English; from
     * and to hold ids from the city and sub-city models, not display names.
     */
    String district, from, to;
    /**
     * Spinner positions forwarded to GetActivity; setSpinnerFrom resets from_po and to_po to 0
     * whenever a new city list arrives.
     */
    int district_pos, from_po, to_po;
    private AppPreferencesHelper appPreferencesHelper;
    /**
     * Registered in init and unregistered both at the next init and in onDetach, so at most one
     * instance of this field is registered.
     */
    BroadcastReceiver listener;

    /**
     * Language preference, read once in onCreateView: 1 selects English labels and lists, and any
     * other value selects Tamil.
     */
    int lanuage;
    private AdView mAdView;
    /**
     * Null until showAds gets a loaded ad; it is cleared once that ad is shown and is reloaded
     * after a dismissal.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Set when preferences hold a saved district; it makes setSpinnerFrom and setSpinnerTo select
     * their first item explicitly.
     */
    boolean init = false;
    /**
     * Cleared after the first programmatic selection of the from and to spinners respectively.
     */
    boolean isFirstFrom = true;
    boolean isFirstTo = true;



    public HomeFragment() {

    }

    /**
     * Puts both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, so they survive
     * fragment recreation; onCreate reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the no-arg constructor; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout, starts the banner load and the interstitial preload, wires the submit
     * button and the switch, sets the labels for the chosen language, and builds the district
     * spinner that starts the city and sub-city chain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        drop_down = view.findViewById(R.id.drop_down);
        recyclerView = view.findViewById(R.id.recyclerview);
        no_data_available = view.findViewById(R.id.no_data_available);
        from_dropdown = view.findViewById(R.id.from_dropdown);
        to_dropdown = view.findViewById(R.id.to_dropdown);
        SwitchCompat swicth = view.findViewById(R.id.swicth);
        // Must be created before the language and saved-district reads below.
        appPreferencesHelper = new AppPreferencesHelper(getActivity(), AppConstants.PREF_NAME);

        TextView starting_district = view.findViewById(R.id.starting_district);
        TextView from_ = view.findViewById(R.id.from_);
        TextView to_ = view.findViewById(R.id.to_);
        // Read before setSpinnerDistrict, which chooses the English or Tamil district array by
        // this value.
        lanuage = appPreferencesHelper.getLaguage();
        showAds();

        // With a loaded interstitial, navigation waits for the ad's dismiss or failure callback;
        // without one, GetActivity starts at once with the same extras.
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            // "from" and "to" carry ids while "from_" and "to_" carry spinner
                            // positions; the receiving activity has to use these same keys.
                            Intent intent = new Intent(getActivity(), GetActivity.class);
                            intent.putExtra("district", district);
                            intent.putExtra("district_pos", district_pos);
                            intent.putExtra("from", from);
                            intent.putExtra("to", to);
                            intent.putExtra("from_", from_po);
                            intent.putExtra("to_", to_po);
                            startActivity(intent);
                            // Dropping the used ad and calling showAds preloads a fresh
                            // interstitial for the next submit.
                            mInterstitialAd = null;
                            showAds();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show: the search goes on
                            // as after a dismissed ad.
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    // Same extras as the post-ad path; the values are whatever the last spinner
                    // selections stored, and they may still be null before any city list has
                    // arrived.
                    Intent intent = new Intent(getActivity(), GetActivity.class);
                    intent.putExtra("district", district);
                    intent.putExtra("district_pos", district_pos);
                    intent.putExtra("from", from);
                    intent.putExtra("to", to);
                    intent.putExtra("from_", from_po);
                    intent.putExtra("to_", to_po);
                    startActivity(intent);
                    Log.d("TAG", "the interstitial ad wasn't ready at");
                }
            }
        });


        // Checked reloads the list through the women filter with id "1"; unchecked reloads it
        // through the plain filter. Both use the current district, from and to fields.
        swicth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    get_filter_bywomen(district, from, to, "1");
                } else {
                    get_filter(district, from, to);
                }
            }
        });

        Button submit = view.findViewById(R.id.submit);

        // Only the value 1 gives English labels; every other stored value gives the Tamil strings.
        if (lanuage == 1) {
            starting_district.setText(getResources().getString(R.string.start_district_eng));
            from_.setText(getResources().getString(R.string.from_eng));
            to_.setText(getResources().getString(R.string.to_eng));
            submit.setText(getResources().getString(R.string.submit_eng));

        } else {
            starting_district.setText(getResources().getString(R.string.start_district_tam));
            from_.setText(getResources().getString(R.string.from_tamil));
            to_.setText(getResources().getString(R.string.to_tamil));
            submit.setText(getResources().getString(R.string.submit_tamil));

        }
        // Builds the adapter and listener before the saved selection below is applied; a Spinner
        // reports its initial selection to its listener, which starts get_city.
        setSpinnerDistrict();
        // Set up the ViewPager and its tab indicator.
        mPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        // With autoRefresh set to true, the tab indicators follow the pager adapter that
        // get_notifications installs later.
        tabLayout.setupWithViewPager(mPager, true);



        // A stored value of 1 marks a saved district; its position is restored, and init makes the
        // following city and sub-city spinners select their first entry.
        if (appPreferencesHelper.getSelected() == 1) {
            init = true;
            drop_down.setSelection(appPreferencesHelper.getDistrictPosition());
        }

        return view;
    }

    @Override
    public void onResume() {
        // Registers the broadcast receiver again on every resume.
        super.onResume();
        init();
    }

    /**
     * Loads an interstitial asynchronously; mInterstitialAd is set only in onAdLoaded and is null
     * after a failed load. It is called at view creation and after each dismissed ad.
     */
    private void showAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load( getContext(),getString(R.string.ad_mob_interstitialAd), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("Adview", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("Adview", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Swaps the local broadcast receiver: the old one is removed, and a new one listening for
     * "CUSTOM_ACTION" reloads notifications. LocalBroadcastManager delivers only broadcasts sent
     * inside this app process.
     */
    public void init() {
        // The receiver of the previous resume is dropped, so one receiver reloads per broadcast.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
        listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Call a method on the fragment to update the data
                Log.e("broad", " Receiver");

                try {
                    // The district comes from preferences, not from the spinner field, so the
                    // pager follows the saved district; any exception raised while starting the
                    // fetch is caught and dropped.
                    AppPreferencesHelper appPreferencesHelper = new AppPreferencesHelper(getActivity(), AppConstants.PREF_NAME);
                    get_notifications(appPreferencesHelper.getDistrict());
                } catch (Exception e) {
                }

            }
        };

        // Registration comes after the unregister above, so the new receiver is the only one this
        // fragment keeps.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(  listener, new IntentFilter("CUSTOM_ACTION"));

    }

    /**
     * Fills the district spinner with the English or the Tamil array. The two arrays are in
     * different orders, so a position cannot be shared between them. For example, position 1 is
     * Chengalpattu in English, but the Tamil label at position 1 maps to Erode. The mapping turns
     * the Tamil label back into the English name.
     */
    private void setSpinnerDistrict() {
        String[] district_ = {"Ariyalur", "Chengalpattu", "Chennai", "Coimbatore", "Cuddalore", "Dharmapuri", "Dindigul", "Erode", "Kallakurichi", "Kanchipuram", "Kanyakumari", "Karur", "Krishnagiri", "Madurai", "Mayiladuthurai", "Nagapattinam", "Namakkal", "Nilgiris", "Perambalur", "Pudukkottai", "Pondicherry", "Ramanathapuram", "Ranipet", "Salem", "Sivagangai", "Tenkasi", "Thanjavur", "Theni", "Thoothukudi", "Tiruchirappalli", "Tirunelveli", "Tirupathur", "Tiruppur", "Tiruvallur", "Tiruvannamalai", "Tiruvarur", "Vellore", "Viluppuram", "Virudhunagar"};

        Map<String, String> mapping = new HashMap<>();
        mapping.put("Ariyalur", "அரியலூர்");
        mapping.put("Madurai", "மதுரை");
        mapping.put("Chengalpattu", "செங்கல்பட்டு");
        mapping.put("Nagapattinam", "நாகப்பட்டினம்");
        mapping.put("Chennai", "சென்னை");
        mapping.put("Namakkal", "நாமக்கல்");
        mapping.put("Coimbatore", "கோயம்புத்தூர்");
        mapping.put("Nilgiris", "நீலகிரி");
        mapping.put("Cuddalore", "கடலூர்");
        mapping.put("Ooty", "உதகமண்டலம்");
        mapping.put("Dharmapuri", "தர்மபுரி");
        mapping.put("Perambalur", "பெரம்பலூர்");
        mapping.put("Dindigul", "திண்டுக்கல்");
        mapping.put("Pudukkottai", "புதுக்கோட்டை");
        mapping.put("Erode", "ஈரோடு");
        mapping.put("Ramanathapuram", "ராமநாதபுரம்");
        mapping.put("Kallakurichi", "கள்ளக்குறிச்சி");
        mapping.put("Ranipet", "ராணிப்பேட்டை");
        mapping.put("Kanchipuram", "காஞ்சிபுரம்");
        mapping.put("Salem", "சேலம்");
        mapping.put("Kanyakumari", "கன்னியாகுமரி");
        mapping.put("Sivagangai", "சிவகங்கை");
        mapping.put("Karur", "கரூர்");
        mapping.put("Tenkasi", "தென்காசி");
        mapping.put("Krishnagiri", "கிருஷ்ணகிரி");
        mapping.put("Thanjavur", "தஞ்சாவூர்");
        mapping.put("Theni", "தேனி");
        mapping.put("Tiruppur", "திருப்பூர்");
        mapping.put("Thoothukudi", "தூத்துக்குடி");
        mapping.put("Tiruvallur", "திருவள்ளூர்");
        mapping.put("Tiruchirappalli", "திருச்சி");
        mapping.put("Tiruvannamalai", "திருவண்ணாமலை");
        mapping.put("Tirunelveli", "திருநெல்வேலி");
        mapping.put("Tiruvarur", "திருவாரூர்");
        mapping.put("Tirupathur", "திருப்பத்தூர்");
        mapping.put("Vellore", "வேலூர்");
        mapping.put("Viluppuram", "விழுப்புரம்");
        mapping.put("Virudhunagar", "விருதுநகர்");
        mapping.put("Pondicherry", "பாண்டிச்சேரி");
        mapping.put("Mayiladuthurai", "மயிலாடுதுறை");

        String[] district_tamil = {"அரியலூர்", "ஈரோடு", "கடலூர்", "கரூர்", "கள்ளக்குறிச்சி", "காஞ்சிபுரம்", "கன்னியாகுமரி", "கிருஷ்ணகிரி", "கோயம்புத்தூர்", "சிவகங்கை", "செங்கல்பட்டு", "சேலம்", "சென்னை", "மதுரை", "மயிலாடுதுறை", "பாண்டிச்சேரி", "நாகப்பட்டினம்", "நாமக்கல்", "நீலகிரி", "பெரம்பலூர்", "புதுக்கோட்டை", "தஞ்சாவூர்", "தர்மபுரி", "திண்டுக்கல்", "திருச்சி", "திருநெல்வேலி", "திருப்பத்தூர்", "திருப்பூர்", "திருவண்ணாமலை", "திருவள்ளூர்", "திருவாரூர்", "தூத்துக்குடி", "தென்காசி", "தேனி", "ராணிப்பேட்டை", "ராமநாதபுரம்", "விருதுநகர்", "விழுப்புரம்", "வேலூர்"};

        ArrayAdapter<String> arrayAdapter = null;
        // Both arrays hold the same districts, so only the labels and their order change with the
        // language.
        if (lanuage == 1) {
            arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.top_spinner_item, district_);
        } else {

            arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.top_spinner_item, district_tamil);
        }

        arrayAdapter.setDropDownViewResource(R.layout.drop_down);
        drop_down.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The index counts in whichever array is displayed, so the same district_pos names
                // different districts in the two languages.
                district_pos = position;
                if (lanuage == 1) {
                    district = district_[position];

                } else {
                    // The API expects the English district name
                    district = getKeysByValue(mapping, district_tamil[position]).toArray()[0].toString();

                }
                // Every district pick refetches its cities, which in turn rebuild both the from
                // spinner and the to spinner.
                get_city(district);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Set after the listener is attached, so the spinner's initial selection reaches
        // onItemSelected.
        drop_down.setAdapter(arrayAdapter);

    }

    /**
     * Scans every entry and compares with Objects.equals, so a null value matches entries whose
     * value is null. The result is a new HashSet, which is empty when nothing matches; with
     * several matches their order is unspecified.
     */
    public static <T, E> Set<T> getKeysByValue(Map<T, E> map, E value) {
        Set<T> keys = new HashSet<T>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Writes each key directly followed by its value and a space to standard output, with no
     * newline; the order is HashMap iteration order.
     */
    public void printMap(Map<String, String> map) {
        for (String key : map.keySet()) {
            String value = map.get(key);
            System.out.print(key + value + " ");
        }
    }

    /**
     * For a non-empty list, shows the RecyclerView with a new layout manager and a new
     * LogisticsAdapter each call; for a null or empty list, shows the no-data text instead. A
     * tapped item opens ImageViewActivity with a URL made by appending the item's image path to a
     * fixed uploads base that ends in a slash.
     */
    private void setAdapter() {
        if (getlogitics != null && getlogitics.size() > 0) {
            no_data_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            LogisticsAdapter adapter = new LogisticsAdapter(getActivity(), new LogisticsAdapter.CallBackFavourite() {
                @Override
                public void setCallBack(Getlogitics getlogitics) {
                    Intent intent = new Intent(getActivity(), ImageViewActivity.class);
                    intent.putExtra("URL", "https://files.example/api/uploads/" + getlogitics.getImage_path());
                    startActivity(intent);
                }
            }, getlogitics, lanuage);
            recyclerView.setAdapter(adapter);
        } else {
            no_data_available.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Loads the logistics list. get_notifications loads the notifications for the pager.
     */
    public void get_filter(String district, String src, String dest) {

        // Each showLoading here is matched by hideLoading in both the response and the failure
        // callback.
        showLoading();
        // enqueue returns at once; Retrofit runs the callbacks later on the Android main thread,
        // so the views can be touched there.
        ApiClient.getClient(getActivity()).get_filter(district, src, dest).enqueue(new Callback<List<Getlogitics>>() {
            @Override
            public void onResponse(Call<List<Getlogitics>> call, Response<List<Getlogitics>> response) {
                hideLoading();
                Log.d("exc", String.valueOf(response.body()));
                // The body is null on a non-2xx response. sortByTime then returns early and
                // setAdapter shows the empty state.
                getlogitics = response.body();
                sortByTime();
                setAdapter();
            }

            @Override
            public void onFailure(Call<List<Getlogitics>> call, Throwable t) {
                // On failure the previous list and its display stay as they were.
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Same flow as get_filter with an extra id argument, which the switch passes as "1"; the
     * response is sorted and displayed the same way.
     */
    public void get_filter_bywomen(String district, String src, String dest, String id) {

        showLoading();
        ApiClient.getClient(getActivity()).get_filter_bywomen(district, src, dest, id).enqueue(new Callback<List<Getlogitics>>() {
            @Override
            public void onResponse(Call<List<Getlogitics>> call, Response<List<Getlogitics>> response) {
                hideLoading();
                Log.d("exc", String.valueOf(response.body()));
                // A null body also ends in the empty state, since sortByTime skips a null list and
                // setAdapter shows the no-data text for it.
                getlogitics = response.body();
                sortByTime();
                setAdapter();
            }

            @Override
            public void onFailure(Call<List<Getlogitics>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Sorts the list in place by time of day parsed with the pattern HH:mm. For example, "09:30"
     * and "14:05" both parse to that time on the epoch day, so compareTo gives a negative value
     * and 09:30 comes first. If either value fails to parse, the pair compares as 0.
     */
    private void sortByTime() {
        if (getlogitics == null) {
            return;
        }
        Collections.sort(getlogitics, new Comparator<Getlogitics>() {
            @Override
            public int compare(Getlogitics o1, Getlogitics o2) {
                int retval = 0;


                try {
                    Date d1 = new SimpleDateFormat("HH:mm").parse(o1.getDateandtime());
                    Date d2 = new SimpleDateFormat("HH:mm").parse(o2.getDateandtime());
                    retval = d1.compareTo(d2);
                } catch (ParseException e) {

                }


                // Collections.sort is stable, so pairs that compare as 0 keep their order from the
                // response.
                return retval;
            }
        });

    }

    /**
     * Fetches the cities for the English district name; setSpinnerFrom runs even when the body is
     * null, and then the from spinner is left empty.
     */
    public void get_city(String district) {
        showLoading();
        ApiClient.getClient(getActivity()).get_city_by_district(district).enqueue(new Callback<List<GetCity>>() {
            @Override
            public void onResponse(Call<List<GetCity>> call, Response<List<GetCity>> response) {
                Log.d("exc", String.valueOf(response.body()));
                hideLoading();
                getCityList = response.body();
                setSpinnerFrom();
            }

            @Override
            public void onFailure(Call<List<GetCity>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });

    }

    /**
     * Rebuilds the from spinner from getCityList in the chosen language. Both positions reset to 0
     * because the indices of the old lists no longer apply. Selecting a city stores its position
     * and id and fetches its sub-cities.
     */
    private void setSpinnerFrom() {
        from_po = 0;
        to_po = 0;
        List<String> list_ = new ArrayList<>();
        if (getCityList != null) {
            for (int i = 0; i < getCityList.size(); i++) {
                if (lanuage == 1) {
                    list_.add(getCityList.get(i).getCity());
                } else {
                    list_.add(getCityList.get(i).getCity_tamil());
                }
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.top_spinner_item, list_);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down);
        from_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                from_po = position;
                // The city id, not its label, is stored and sent to get_subcity, so the filter and
                // GetActivity receive ids.
                from = getCityList.get(position).getId();
                get_subcity(getCityList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        from_dropdown.setAdapter(arrayAdapter);

        // Only on the saved-district path is the first city selected explicitly here.
        if (init) {
            if (isFirstFrom) {
                from_dropdown.setSelection(0);
                isFirstFrom = false;
            } else {
                from_dropdown.setSelection(0);
            }
        }

    }

    /**
     * Fetches the sub-cities for a city id; setSpinnerTo runs even when the body is null, and then
     * the to spinner is left empty.
     */
    public void get_subcity(String city_) {
        showLoading();
        ApiClient.getClient(getActivity()).get_subcity_by_city(city_).enqueue(new Callback<List<SubcityModel>>() {
            @Override
            public void onResponse(Call<List<SubcityModel>> call, Response<List<SubcityModel>> response) {
                Log.d("exc", String.valueOf(response.body()));
                hideLoading();
                getsubCityList = response.body();
                setSpinnerTo();
            }

            @Override
            public void onFailure(Call<List<SubcityModel>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Rebuilds the to spinner from getsubCityList in the chosen language; unlike the from spinner,
     * a destination pick starts no request and only records its position and id.
     */
    private void setSpinnerTo() {
        List<String> list_ = new ArrayList<>();
        if (getsubCityList != null) {
            for (int i = 0; i < getsubCityList.size(); i++) {
                if (lanuage == 1) {
                    list_.add(getsubCityList.get(i).getSubcity());
                } else {
                    list_.add(getsubCityList.get(i).getSubcity_tamil());
                }
            }
        }


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.top_spinner_item, list_);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down);
        to_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                to_po = position;
                // Stores the sub-city id; the filter switch and the submit button read it later.
                to = getsubCityList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        to_dropdown.setAdapter(arrayAdapter);

        // On the saved-district path the first sub-city is selected explicitly, ending the
        // restored chain.
        if (init) {

            if (isFirstTo) {
                to_dropdown.setSelection(0);
                isFirstTo = false;
            } else {
                to_dropdown.setSelection(0);
            }

        } else {

            init = false;
        }

    }


    /**
     * Fetches the notifications for a district. A non-empty result shows the pager and its tabs
     * with a newly built adapter, so the page count follows the latest list; a null or empty
     * result hides both.
     */
    public void get_notifications(String district) {
        showLoading();
        ApiClient.getClient(getActivity()).get_notific_by_district_byhome(district).enqueue(new Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                hideLoading();
                Log.d("exc", String.valueOf(response.body()));
                notificationList = response.body();
                if (notificationList != null && notificationList.size() > 0) {
                    mPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    // Uses the child fragment manager because the pages are fragments nested
                    // inside this one.
                    pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
                    mPager.setAdapter(pagerAdapter);
                } else {
                    mPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the receiver registered by init, so no broadcast reaches this fragment once it
        // is detached.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                listener);
    }


    /**
     * Gives one page per notification; getItem and getCount read notificationList at call time.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the image and the video of its notification; concatenating with an
            // empty string turns the video into a String, so a null video becomes the text "null".
            return ScreenSlidePagerFragment.newInstance(notificationList.get(position).getImage(), "" + notificationList.get(position).getVideo());
        }

        @Override
        public int getCount() {
            // Called only after get_notifications has checked that the list is non-null and
            // non-empty.
            return notificationList.size();
        }
    }
}
