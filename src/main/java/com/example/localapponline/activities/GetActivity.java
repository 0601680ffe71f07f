/*
 * Runs a search screen driven by three linked spinners: a starting district, a "from" city and a
 * "to" subcity. It then fetches matching logistics entries from the API and lists them sorted by
 * time. Picking a district requests that district's cities, and picking a city requests its
 * subcities, so each spinner is filled only after the previous one's network call returns. The
 * submit button runs the plain search and the switch reruns it with a women filter. When started
 * with extras, the activity restores the passed selections once and searches at once; pressing
 * back stores the current spinner positions in preferences.
 */
package com.example.localapponline.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.AppConstants;
import com.example.localapponline.BaseActivity;
import com.example.localapponline.R;
import com.example.localapponline.adapter.LogisticsAdapter;
import com.example.localapponline.models.GetCity;
import com.example.localapponline.models.Getlogitics;
import com.example.localapponline.models.SubcityModel;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;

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

public class GetActivity extends BaseActivity {
    Spinner drop_down, from_dropdown, to_dropdown;
    RecyclerView recyclerView;
    TextView no_data_available;
    /**
     * Values sent with every search: district is always the English district name, while from and
     * to hold the ids of the selected city and subcity. Each stays null until its spinner first
     * selects something.
     */
    String district, from, to;
    /**
     * district_pos, from_po and to_po track the current spinner positions and are the values saved
     * on back press; frompo and topo hold the positions passed in the intent until the first city
     * list arrives.
     */
    int district_pos,from_po,to_po,frompo,topo;
    List<Getlogitics> getlogitics;
    List<GetCity> getCityList;
    List<SubcityModel> getsubCityList;
    /**
     * Language flag read from preferences: 1 selects English labels and names, and any other value
     * selects the Tamil ones.
     */
    int lanuage;
    /**
     * True only when the activity was started with extras; it makes the city and subcity spinners
     * restore positions, and setSpinnerTo clears it after the first subcity list.
     */
    boolean init =false;
    private AppPreferencesHelper appPreferencesHelper;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get);
        drop_down = findViewById(R.id.drop_down);

        recyclerView = findViewById(R.id.recyclerview);
        no_data_available = findViewById(R.id.no_data_available);
        from_dropdown = findViewById(R.id.from_dropdown);

        to_dropdown = findViewById(R.id.to_dropdown);
        final SwitchCompat switch_set = findViewById(R.id.swicth);
        appPreferencesHelper = new AppPreferencesHelper(this, AppConstants.PREF_NAME);

        TextView start_district_view = findViewById(R.id.starting_district);
        TextView from_ = findViewById(R.id.from_);
        TextView to_ = findViewById(R.id.to_);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must be read before the labels and setSpinnerDistrict below, because both branch on it.
        lanuage = appPreferencesHelper.getLaguage();
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking only fires the switch listener if the switch was on, and that
                // listener also calls get_filter.
                switch_set.setChecked(false);
                get_filter(district, from, to);
            }

        });
        switch_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             if(isChecked)
             {
                 // The women filter is sent as the string "1" together with whatever district,
                 // from and to are currently selected.
                 get_filter_bywomen(district, from, to,"1");
             }
                 else {
                 get_filter(district, from, to);
             }

            }
        });
        Button submit = findViewById(R.id.submit);
        if (lanuage == 1) {
            start_district_view.setText(getResources().getString(R.string.start_district_eng));
            from_.setText(getResources().getString(R.string.from_eng));
            to_.setText(getResources().getString(R.string.to_eng));
            submit.setText(getResources().getString(R.string.submit_eng));
        } else {
            start_district_view.setText(getResources().getString(R.string.start_district_tam));
            from_.setText(getResources().getString(R.string.from_tamil));
            to_.setText(getResources().getString(R.string.to_tamil));
            submit.setText(getResources().getString(R.string.submit_tamil));
        }
        // The district adapter and listener have to be installed before the setSelection call
        // further down, so this call comes first.
        setSpinnerDistrict();
        if (getIntent().getExtras() != null) {
            init = true;
            Bundle bundle = getIntent().getExtras();
       district =  bundle.getString("district");
       int district_pos =    bundle.getInt("district_pos");
        from =    bundle.getString("from");
        to =    bundle.getString("to");
         // The "from_" and "to_" extras are spinner positions, not ids; setSpinnerFrom applies
         // them when the first city list loads.
         frompo =    bundle.getInt("from_");
           topo =    bundle.getInt("to_");
            // This uses the locally read position, not the field; the district listener then sets
            // the field and loads that district's cities.
            drop_down.setSelection(district_pos);
            // The search uses the ids passed in the intent straight away, so results can appear
            // before the cascading spinners have refilled.
            get_filter(district, from, to);

        }
    }

    private void setSpinnerDistrict() {
        // In English mode the spinner position indexes this alphabetical list directly.
        final String[] district_ = {"Ariyalur", "Chengalpattu", "Chennai", "Coimbatore",
                "Cuddalore", "Dharmapuri", "Dindigul", "Erode", "Kallakurichi", "Kanchipuram", "Kanyakumari",
                "Karur", "Krishnagiri", "Madurai", "Mayiladuthurai", "Nagapattinam", "Namakkal",
                "Nilgiris", "Perambalur", "Pudukkottai", "Pondicherry", "Ramanathapuram", "Ranipet",
                "Salem", "Sivagangai", "Tenkasi", "Thanjavur", "Theni", "Thoothukudi", "Tiruchirappalli",
                "Tirunelveli", "Tirupathur", "Tiruppur", "Tiruvallur", "Tiruvannamalai", "Tiruvarur",
                "Vellore",
                "Viluppuram", "Virudhunagar"};
        // English district name -> Tamil district name
        Map<String, String> mp = new HashMap<>();
        mp.put("Ariyalur", "அரியலூர்");
        mp.put("Madurai", "மதுரை");
        mp.put("Chengalpattu", "செங்கல்பட்டு");
        mp.put("Nagapattinam", "நாகப்பட்டினம்");
        mp.put("Chennai", "சென்னை");
        mp.put("Namakkal", "நாமக்கல்");
        mp.put("Coimbatore", "கோயம்புத்தூர்");
        mp.put("Nilgiris", "நீலகிரி");
        mp.put("Cuddalore", "கடலூர்");
        mp.put("Ooty", "உதகமண்டலம்");
        mp.put("Dharmapuri", "தர்மபுரி");
        mp.put("Perambalur", "பெரம்பலூர்");
        mp.put("Dindigul","திண்டுக்கல்");
        mp.put("Pudukkottai", "புதுக்கோட்டை");
        mp.put("Erode", "ஈரோடு");
        mp.put("Ramanathapuram","ராமநாதபுரம்");
        mp.put("Kallakurichi","கள்ளக்குறிச்சி");
        mp.put("Ranipet", "ராணிப்பேட்டை");
        mp.put("Kanchipuram","காஞ்சிபுரம்");
        mp.put("Salem","சேலம்");
        mp.put("Kanyakumari", "கன்னியாகுமரி");
        mp.put("Sivagangai", "சிவகங்கை");
        mp.put("Karur", "கரூர்");
        mp.put("Tenkasi", "தென்காசி");
        mp.put("Krishnagiri", "கிருஷ்ணகிரி");
        mp.put("Thanjavur", "தஞ்சாவூர்");
        mp.put("Theni", "தேனி");
        mp.put("Tiruppur", "திருப்பூர்");
        mp.put("Thoothukudi", "தூத்துக்குடி");
        mp.put("Tiruvallur", "திருவள்ளூர்");
        mp.put("Tiruchirappalli", "திருச்சி");
        mp.put("Tiruvannamalai", "திருவண்ணாமலை");
        mp.put("Tirunelveli", "திருநெல்வேலி");
        mp.put("Tiruvarur", "திருவாரூர்");
        mp.put("Tirupathur", "திருப்பத்தூர்");
        mp.put("Vellore", "வேலூர்");
        mp.put("Viluppuram", "விழுப்புரம்");
        mp.put("Virudhunagar", "விருதுநகர்");
        mp.put ("Pondicherry", "பாண்டிச்சேரி");
        mp.put ("Mayiladuthurai", "மயிலாடுதுறை");

        // The Tamil list is in a different order from the English one, so the same position names
        // a different district in each language. The English name for the API is therefore
        // recovered through mp rather than by index.
        final String[] district_tamil = {"அரியலூர்", "ஈரோடு", "கடலூர்", "கரூர்", "கள்ளக்குறிச்சி",
                "காஞ்சிபுரம்", "கன்னியாகுமரி", "கிருஷ்ணகிரி", "கோயம்புத்தூர்", "சிவகங்கை",
                "செங்கல்பட்டு", "சேலம்", "சென்னை", "மதுரை", "மயிலாடுதுறை", "பாண்டிச்சேரி",
                "நாகப்பட்டினம்", "நாமக்கல்", "நீலகிரி", "பெரம்பலூர்", "புதுக்கோட்டை", "தஞ்சாவூர்",
                "தர்மபுரி", "திண்டுக்கல்", "திருச்சி", "திருநெல்வேலி", "திருப்பத்தூர்",
                "திருப்பூர்", "திருவண்ணாமலை", "திருவள்ளூர்", "திருவாரூர்", "தூத்துக்குடி", "தென்காசி", "தேனி", "ராணிப்பேட்டை",
                "ராமநாதபுரம்", "விருதுநகர்", "விழுப்புரம்", "வேலூர்"};


        ArrayAdapter<String> adapter;

        if (lanuage == 1) {
            adapter = new ArrayAdapter<String>(this, R.layout.top_spinner_item, district_);
        } else {
            adapter = new ArrayAdapter<String>(this, R.layout.top_spinner_item, district_tamil);
        }

        adapter.setDropDownViewResource(R.layout.drop_down);
        drop_down.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored position indexes whichever array the adapter is showing, so it is
                // only meaningful together with the current language.
                district_pos = position;
                if (lanuage == 1) {
                    district = district_[position];

                } else {
                    // the API expects the English name, so look it up from the Tamil one
                    district = GetActivity.getKeysByValue(mp, district_tamil[position]).toArray()[0].toString();
                }
                // Every district change, including the one restored from the intent, reloads the
                // city spinner and then the subcity spinner.
                get_city(district);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        drop_down.setAdapter(adapter);

    }

    /**
     * Reverse map lookup that scans every entry and collects each key whose value equals the given
     * one. Objects.equals makes a null value match null entries, and no match returns an empty
     * set.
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
     * Prints each key directly followed by its value, with entries separated by spaces, to
     * standard output without a trailing newline.
     */
    public void printMap(Map<String, String> k) {
        for (String key : k.keySet()) {
            String value = k.get(key);
            System.out.print(key + value + " ");
        }
    }

    /**
     * Shows the list when there is at least one result; for a null or empty list it shows the
     * no-data text instead. A new layout manager and adapter are built on every call.
     */
    private void setAdapter() {
        if (getlogitics != null && getlogitics.size() > 0) {
            no_data_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            LogisticsAdapter logisticsAdapter = new LogisticsAdapter(this, new LogisticsAdapter.CallBackFavourite() {
                @Override
                public void setCallBack(Getlogitics getlogitics) {
                    Intent intent = new Intent(GetActivity.this, ImageViewActivity.class);
                    // Tapping an item opens the image viewer with a URL formed by appending the
                    // item's image path to a fixed upload base address.
                    intent.putExtra("URL", "https://images-host.example/api/uploads/" + getlogitics.getImage_path());
                    startActivity(intent);

                }
            }, getlogitics, lanuage);
            recyclerView.setAdapter(logisticsAdapter);
        } else {
            no_data_available.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the plain search asynchronously. The response replaces the whole result list, which is
     * then sorted and redisplayed.
     */
    public void get_filter(String district, String from, String to) {
showLoading();
        Call<List<Getlogitics>> call = ApiClient.getClient(GetActivity.this).get_filter(district, from, to);
        call.enqueue(new Callback<List<Getlogitics>>() {
            @Override
            public void onResponse(Call<List<Getlogitics>> call, Response<List<Getlogitics>> response) {
                hideLoading();
                Log.d("exc", "" + response.body());
                // A non-2xx response yields a null body, which sortByTime skips and setAdapter
                // turns into the no-data view.
                getlogitics = response.body();
                sortByTime();
                setAdapter();
            }

            @Override
            public void onFailure(Call<List<Getlogitics>> call, Throwable t) {
                // On a network failure only the spinner is hidden, so the previously shown results
                // stay on screen.
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();

            }
        });

    }
    /**
     * Behaves the same as get_filter but calls the women-filter endpoint with the extra argument.
     */
    public void get_filter_bywomen(String district, String from, String to,String women) {
        showLoading();
        Call<List<Getlogitics>> call = ApiClient.getClient(GetActivity.this).get_filter_bywomen(district, from, to,women);
        call.enqueue(new Callback<List<Getlogitics>>() {
            @Override
            public void onResponse(Call<List<Getlogitics>> call, Response<List<Getlogitics>> response) {
                hideLoading();
                Log.d("exc", "" + response.body());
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

    // Sorts the results by their "HH:mm" time
    private void sortByTime() {
        // A null list, as left by a non-2xx response, is left unsorted.
        if (getlogitics == null) {
            return;
        }
        Collections.sort(getlogitics, new Comparator<Getlogitics>() {
            @Override
            public int compare(Getlogitics o1, Getlogitics o2) {
                try {
                    String c1 = o1.getDateandtime();
                    String c2 = o2.getDateandtime();
                    // A new formatter is created per comparison. For example "09:30" parses before
                    // "14:05", so that entry sorts first.
                    SimpleDateFormat f = new SimpleDateFormat("HH:mm");
                    Date d1 = f.parse(c1);
                    Date d2 = f.parse(c2);
                    return d1.compareTo(d2);
                } catch (ParseException e) {
                    // If either time cannot be parsed, the pair compares as equal and its relative
                    // order is left to the sort.
                    return 0;
                }
            }
        });
    }

    /**
     * Loads the cities for an English district name; the result drives the "from" spinner.
     */
    public void get_city(String district) {
        showLoading();
        Call<List<GetCity>> call = ApiClient.getClient(GetActivity.this).get_city_by_district(district);
        call.enqueue(new Callback<List<GetCity>>() {
            @Override
            public void onResponse(Call<List<GetCity>> call, Response<List<GetCity>> response) {
                Log.d("exc", "" + response.body());
                hideLoading();
                getCityList = response.body();
                // This runs even when the body is null, which rebuilds the "from" spinner with no
                // items.
                setSpinnerFrom();
            }

            @Override
            public void onFailure(Call<List<GetCity>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();

            }
        });

    }

    private void setSpinnerFrom() {
        // only the first load restores the positions passed in the intent
        if (isFirst) {
            // Example: started with from_=3 and to_=2, the first city list restores positions 3
            // and 2. Any later district change resets both positions to 0.
            from_po = frompo;
            to_po = topo;
            isFirst = false;
        } else {
            from_po = 0;
            to_po = 0;
        }

        List<String> city = new ArrayList<>();
        // A non-2xx city response leaves the list null and the spinner empty.
        for (int i = 0; getCityList != null && i < getCityList.size(); i++) {
            if (lanuage == 1) {
                city.add(getCityList.get(i).getCity());
            } else {
                city.add(getCityList.get(i).getCity_tamil());
            }
        }

        // The item order matches getCityList, so a spinner position can be used as an index into
        // that list.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.top_spinner_item, city);
        adapter.setDropDownViewResource(R.layout.drop_down);
        from_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                from_po =  from_dropdown.getSelectedItemPosition();
                // The city id, not its displayed name, becomes the from value sent in searches.
                from = getCityList.get(position).getId();
                // Each city choice reloads the subcity spinner for that city.
                get_subcity(getCityList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        from_dropdown.setAdapter(adapter);
        if(init){
            // The position is restored only while init is set; otherwise the spinner stays on its
            // default first item.
            from_dropdown.setSelection(from_po);
        }

    }

    /**
     * Loads the subcities for a city id; the result drives the "to" spinner.
     */
    public void get_subcity(String city) {
        showLoading();
        Call<List<SubcityModel>> call = ApiClient.getClient(GetActivity.this).get_subcity_by_city(city);
        call.enqueue(new Callback<List<SubcityModel>>() {
            @Override
            public void onResponse(Call<List<SubcityModel>> call, Response<List<SubcityModel>> response) {
                Log.d("exc", "" + response.body());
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
     * Fills the "to" spinner from the latest subcity list, in the same order as that list, so
     * positions index getsubCityList.
     */
    private void setSpinnerTo() {
        List<String> city = new ArrayList<>();
        // A non-2xx subcity response leaves the list null and the spinner empty.
        for (int i = 0; getsubCityList != null && i < getsubCityList.size(); i++) {
            if (lanuage == 1) {
                city.add(getsubCityList.get(i).getSubcity());
            } else {
                city.add(getsubCityList.get(i).getSubcity_tamil());
            }
        }


        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.top_spinner_item, city);
        adapter.setDropDownViewResource(R.layout.drop_down);
        to_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                to_po = to_dropdown.getSelectedItemPosition();
                // Only records the choice; selecting a subcity does not start a search.
                to = getsubCityList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        to_dropdown.setAdapter(adapter);
        if(init) {
            // The restored position is bounds-checked against the new list. For example, a saved
            // position 5 with three subcities falls back to position 0.
            if(city.size()>to_po)to_dropdown.setSelection(to_po);
            else to_dropdown.setSelection(0);
        }
        // Only the first subcity list restores the passed position; a later city choice starts at
        // the first subcity.
        init = false;


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fields still hold the last selections after super.onBackPressed, so saving
        // afterwards stores the current positions.
        saveBackPressedKeys();
    }

    /**
     * Writes a selection flag of 1 plus the district, from and to spinner positions; only
     * positions are stored, not names or ids.
     */
    public void saveBackPressedKeys(){
        appPreferencesHelper.selected(1);
        appPreferencesHelper.storeDistrictPosition(district_pos);
        appPreferencesHelper.storefrom(from_po);
        appPreferencesHelper.storeTo(to_po);
    }
}
