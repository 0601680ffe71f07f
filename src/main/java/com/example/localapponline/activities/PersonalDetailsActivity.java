/*
 * Collects a user's name, phone number and district, sends them to the server and, on a "200"
 * status, records the profile as complete and opens MainActivity. onCreate reads the stored
 * language value, sets the hints and the save label from it, wires the save button and then fills
 * the district spinner. The spinner listener keeps district_text and districtID current. The save
 * handler validates the text fields before passing both values to insert_user. A language value of
 * 1 gives English text; any other value gives the escaped-string labels and the second district
 * list.
 */
package com.example.localapponline.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.localapponline.AppConstants;
import com.example.localapponline.BaseActivity;
import com.example.localapponline.MainActivity;
import com.example.localapponline.R;
import com.example.localapponline.frgamnets.HomeFragment;
import com.example.localapponline.models.InserrUserModle;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDetailsActivity extends BaseActivity
{
    /**
     * Preferences wrapper opened in onCreate; the language, token, profile flag and saved district
     * all pass through it, so it must exist before any handler or the back key runs.
     */
    private AppPreferencesHelper appPreferencesHelper;
    EditText name,phonenumber,district;
    Spinner drop_down;
    /**
     * Held as an English name in both language modes, because both spinner branches resolve to a
     * name from district_ or a key of mapping, so the server and preferences get one naming.
     */
    String district_text;
    /**
     * Read once in onCreate; 1 selects the English hints and list, and every other value selects
     * the alternate ones.
     */
    int lanuage;
    /**
     * Index of district_text within district_, passed to insert_user as position and stored as the
     * district ID on success.
     */
    int districtID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        appPreferencesHelper = new AppPreferencesHelper(PersonalDetailsActivity.this, AppConstants.PREF_NAME);
        // Must be read before the hints are set and before setSpinnerDistrict, since both branch
        // on it.
        lanuage =appPreferencesHelper.getLaguage();
        name =findViewById(R.id.name);
        phonenumber =findViewById(R.id.phonenumber);

        drop_down=findViewById(R.id.drop_down);
        district=findViewById(R.id.district);
        Button button=findViewById(R.id.save);
        if(lanuage==1)
        {
            name.setHint("Name");
            phonenumber.setHint("PhoneNumber");
            button.setText("Save");
        }
        else
        {
            name.setHint("\u0baa\u0bc6\u0baf\u0bb0\u0bcd");
            phonenumber.setHint("\u0ba4\u0bc6\u0bbe\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd");
            button.setText("\u0b9a\u0bc7\u0bae\u0bbf\u0b95\u0bcd\u0b95");
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name.getText().toString().equals("")) {
                    Toast.makeText(PersonalDetailsActivity.this, "Enter Name", Toast.LENGTH_SHORT).show();
                }
                else if (phonenumber.getText().toString().equals("")) {
                    Toast.makeText(PersonalDetailsActivity.this, "Enter PhoneNumber", Toast.LENGTH_SHORT).show();
                }
               else if(phonenumber.getText().toString().length() !=10)
                {
                    Toast.makeText(PersonalDetailsActivity.this,"Mobile number must be 10 digits",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // district_text and districtID stay null and 0 until the spinner reports a
                    // selection.
                    insert_user( name.getText().toString(),phonenumber.getText().toString(),district_text,districtID);
                }
            }
        });
        // Runs after the views are bound, because the listener and adapter it installs use
        // drop_down and lanuage.
        setSpinnerDistrict();

    }
    /**
     * Builds the English list, the English-keyed mapping and the second display list, shows one of
     * the lists according to lanuage, and installs a listener that turns any selection back into
     * an English name and its index in district_. The listener is set before the adapter so that
     * any selection raised once items exist reaches it.
     */
    private void setSpinnerDistrict() {
        // A name's index here is its district ID, so reordering or inserting entries changes the
        // IDs that are sent and stored.
        String[] district_ = {"Ariyalur", "Chengalpattu","Chennai","Coimbatore", "Cuddalore","Dharmapuri","Dindigul","Erode", "Kallakurichi", "Kanchipuram", "Kanyakumari","Karur", "Krishnagiri","Madurai", "Mayiladuthurai", "Nagapattinam","Namakkal", "Nilgiris", "Perambalur","Pudukkottai","Pondicherry", "Ramanathapuram","Ranipet","Salem", "Sivagangai","Tenkasi", "Thanjavur", "Theni","Thoothukudi", "Tiruchirappalli","Tirunelveli", "Tirupathur", "Tiruppur", "Tiruvallur", "Tiruvannamalai", "Tiruvarur", "Vellore", "Viluppuram",
                "Virudhunagar"};

        // Tamil district name keyed by English name, used to map a Tamil selection back to English
        Map< String, String> mapping
                = new HashMap< String, String>();

        mapping.put("Ariyalur", "\u0b85\u0bb0\u0bbf\u0baf\u0bb2\u0bc2\u0bb0\u0bcd");
        mapping.put("Madurai", "\u0bae\u0ba4\u0bc1\u0bb0\u0bc8");
        mapping.put("Chengalpattu", "\u0b9a\u0bc6\u0b99\u0bcd\u0b95\u0bb2\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1");
        mapping.put("Nagapattinam", "\u0ba8\u0bbe\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0ba9\u0bae\u0bcd");
        mapping.put("Chennai", "\u0b9a\u0bc6\u0ba9\u0bcd\u0ba9\u0bc8");
        mapping.put("Namakkal", "\u0ba8\u0bbe\u0bae\u0b95\u0bcd\u0b95\u0bb2\u0bcd");
        mapping.put("Coimbatore", "\u0b95\u0bcb\u0baf\u0bae\u0bcd\u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bc2\u0bb0\u0bcd");
        mapping.put("Nilgiris", "\u0ba8\u0bc0\u0bb2\u0b95\u0bbf\u0bb0\u0bbf");
        mapping.put("Cuddalore", "\u0b95\u0b9f\u0bb2\u0bc2\u0bb0\u0bcd");
        mapping.put("Ooty", "\u0b89\u0ba4\u0b95\u0bae\u0ba3\u0bcd\u0b9f\u0bb2\u0bae\u0bcd");
        mapping.put("Dharmapuri", "\u0ba4\u0bb0\u0bcd\u0bae\u0baa\u0bc1\u0bb0\u0bbf");
        mapping.put("Perambalur", "\u0baa\u0bc6\u0bb0\u0bae\u0bcd\u0baa\u0bb2\u0bc2\u0bb0\u0bcd");
        mapping.put("Dindigul", "\u0ba4\u0bbf\u0ba3\u0bcd\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb2\u0bcd");
        mapping.put("Pudukkottai", "\u0baa\u0bc1\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bcb\u0b9f\u0bcd\u0b9f\u0bc8");
        mapping.put("Erode", "\u0b88\u0bb0\u0bcb\u0b9f\u0bc1");
        mapping.put("Ramanathapuram", "\u0bb0\u0bbe\u0bae\u0ba8\u0bbe\u0ba4\u0baa\u0bc1\u0bb0\u0bae\u0bcd");
        mapping.put("Kallakurichi", "\u0b95\u0bb3\u0bcd\u0bb3\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bbf\u0b9a\u0bcd\u0b9a\u0bbf");
        mapping.put("Ranipet", "\u0bb0\u0bbe\u0ba3\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0b9f\u0bcd\u0b9f\u0bc8");
        mapping.put("Kanchipuram", "\u0b95\u0bbe\u0b9e\u0bcd\u0b9a\u0bbf\u0baa\u0bc1\u0bb0\u0bae\u0bcd");
        mapping.put("Salem", "\u0b9a\u0bc7\u0bb2\u0bae\u0bcd");
        mapping.put("Kanyakumari", "\u0b95\u0ba9\u0bcd\u0ba9\u0bbf\u0baf\u0bbe\u0b95\u0bc1\u0bae\u0bb0\u0bbf");
        mapping.put("Sivagangai", "\u0b9a\u0bbf\u0bb5\u0b95\u0b99\u0bcd\u0b95\u0bc8");
        mapping.put("Karur", "\u0b95\u0bb0\u0bc2\u0bb0\u0bcd");
        mapping.put("Tenkasi", "\u0ba4\u0bc6\u0ba9\u0bcd\u0b95\u0bbe\u0b9a\u0bbf");
        mapping.put("Krishnagiri", "\u0b95\u0bbf\u0bb0\u0bc1\u0bb7\u0bcd\u0ba3\u0b95\u0bbf\u0bb0\u0bbf");
        mapping.put("Thanjavur", "\u0ba4\u0b9e\u0bcd\u0b9a\u0bbe\u0bb5\u0bc2\u0bb0\u0bcd");
        mapping.put("Theni", "\u0ba4\u0bc7\u0ba9\u0bbf");
        mapping.put("Tiruppur", "\u0ba4\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bc2\u0bb0\u0bcd");
        mapping.put("Thoothukudi", "\u0ba4\u0bc2\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0b9f\u0bbf");
        mapping.put("Tiruvallur", "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bb3\u0bcd\u0bb3\u0bc2\u0bb0\u0bcd");
        mapping.put("Tiruchirappalli", "\u0ba4\u0bbf\u0bb0\u0bc1\u0b9a\u0bcd\u0b9a\u0bbf");
        mapping.put("Tiruvannamalai", "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0ba3\u0bcd\u0ba3\u0bbe\u0bae\u0bb2\u0bc8");
        mapping.put("Tirunelveli", "\u0ba4\u0bbf\u0bb0\u0bc1\u0ba8\u0bc6\u0bb2\u0bcd\u0bb5\u0bc7\u0bb2\u0bbf");
        mapping.put("Tiruvarur", "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbe\u0bb0\u0bc2\u0bb0\u0bcd");
        mapping.put("Tirupathur", "\u0ba4\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0ba4\u0bcd\u0ba4\u0bc2\u0bb0\u0bcd");
        mapping.put("Vellore", "\u0bb5\u0bc7\u0bb2\u0bc2\u0bb0\u0bcd");
        mapping.put("Viluppuram", "\u0bb5\u0bbf\u0bb4\u0bc1\u0baa\u0bcd\u0baa\u0bc1\u0bb0\u0bae\u0bcd");
        mapping.put("Virudhunagar", "\u0bb5\u0bbf\u0bb0\u0bc1\u0ba4\u0bc1\u0ba8\u0b95\u0bb0\u0bcd");
        mapping.put("Pondicherry", "\u0baa\u0bbe\u0ba3\u0bcd\u0b9f\u0bbf\u0b9a\u0bcd\u0b9a\u0bc7\u0bb0\u0bbf");
        mapping.put("Mayiladuthurai", "\u0bae\u0baf\u0bbf\u0bb2\u0bbe\u0b9f\u0bc1\u0ba4\u0bc1\u0bb1\u0bc8");




        // Display list for non-English mode. Its order differs from district_, so a position here
        // is not a district ID and each entry is resolved through mapping instead.
        String[] district_tamil = {"\u0b85\u0bb0\u0bbf\u0baf\u0bb2\u0bc2\u0bb0\u0bcd", "\u0b88\u0bb0\u0bcb\u0b9f\u0bc1","\u0b95\u0b9f\u0bb2\u0bc2\u0bb0\u0bcd","\u0b95\u0bb0\u0bc2\u0bb0\u0bcd", "\u0b95\u0bb3\u0bcd\u0bb3\u0b95\u0bcd\u0b95\u0bc1\u0bb1\u0bbf\u0b9a\u0bcd\u0b9a\u0bbf","\u0b95\u0bbe\u0b9e\u0bcd\u0b9a\u0bbf\u0baa\u0bc1\u0bb0\u0bae\u0bcd","\u0b95\u0ba9\u0bcd\u0ba9\u0bbf\u0baf\u0bbe\u0b95\u0bc1\u0bae\u0bb0\u0bbf", "\u0b95\u0bbf\u0bb0\u0bc1\u0bb7\u0bcd\u0ba3\u0b95\u0bbf\u0bb0\u0bbf", "\u0b95\u0bcb\u0baf\u0bae\u0bcd\u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bc2\u0bb0\u0bcd", "\u0b9a\u0bbf\u0bb5\u0b95\u0b99\u0bcd\u0b95\u0bc8", "\u0b9a\u0bc6\u0b99\u0bcd\u0b95\u0bb2\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1","\u0b9a\u0bc7\u0bb2\u0bae\u0bcd", "\u0b9a\u0bc6\u0ba9\u0bcd\u0ba9\u0bc8","\u0bae\u0ba4\u0bc1\u0bb0\u0bc8", "\u0bae\u0baf\u0bbf\u0bb2\u0bbe\u0b9f\u0bc1\u0ba4\u0bc1\u0bb1\u0bc8", "\u0baa\u0bbe\u0ba3\u0bcd\u0b9f\u0bbf\u0b9a\u0bcd\u0b9a\u0bc7\u0bb0\u0bbf","\u0ba8\u0bbe\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0ba9\u0bae\u0bcd",
                "\u0ba8\u0bbe\u0bae\u0b95\u0bcd\u0b95\u0bb2\u0bcd", "\u0ba8\u0bc0\u0bb2\u0b95\u0bbf\u0bb0\u0bbf", "\u0baa\u0bc6\u0bb0\u0bae\u0bcd\u0baa\u0bb2\u0bc2\u0bb0\u0bcd","\u0baa\u0bc1\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bcb\u0b9f\u0bcd\u0b9f\u0bc8", "\u0ba4\u0b9e\u0bcd\u0b9a\u0bbe\u0bb5\u0bc2\u0bb0\u0bcd", "\u0ba4\u0bb0\u0bcd\u0bae\u0baa\u0bc1\u0bb0\u0bbf","\u0ba4\u0bbf\u0ba3\u0bcd\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb2\u0bcd", "\u0ba4\u0bbf\u0bb0\u0bc1\u0b9a\u0bcd\u0b9a\u0bbf", "\u0ba4\u0bbf\u0bb0\u0bc1\u0ba8\u0bc6\u0bb2\u0bcd\u0bb5\u0bc7\u0bb2\u0bbf", "\u0ba4\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0ba4\u0bcd\u0ba4\u0bc2\u0bb0\u0bcd", "\u0ba4\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bc2\u0bb0\u0bcd", "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0ba3\u0bcd\u0ba3\u0bbe\u0bae\u0bb2\u0bc8", "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bb3\u0bcd\u0bb3\u0bc2\u0bb0\u0bcd", "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbe\u0bb0\u0bc2\u0bb0\u0bcd", "\u0ba4\u0bc2\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0b9f\u0bbf",
                "\u0ba4\u0bc6\u0ba9\u0bcd\u0b95\u0bbe\u0b9a\u0bbf", "\u0ba4\u0bc7\u0ba9\u0bbf", "\u0bb0\u0bbe\u0ba3\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0b9f\u0bcd\u0b9f\u0bc8","\u0bb0\u0bbe\u0bae\u0ba8\u0bbe\u0ba4\u0baa\u0bc1\u0bb0\u0bae\u0bcd","\u0bb5\u0bbf\u0bb0\u0bc1\u0ba4\u0bc1\u0ba8\u0b95\u0bb0\u0bcd", "\u0bb5\u0bbf\u0bb4\u0bc1\u0baa\u0bcd\u0baa\u0bc1\u0bb0\u0bae\u0bcd", "\u0bb5\u0bc7\u0bb2\u0bc2\u0bb0\u0bcd" };




        ArrayAdapter<String>arrayAdapter;
        if(lanuage==1) {
            arrayAdapter = new ArrayAdapter<String>(PersonalDetailsActivity.this, R.layout.top_spinner_item, district_);
        }
        else
        {
            arrayAdapter = new ArrayAdapter<String>(PersonalDetailsActivity.this, R.layout.top_spinner_item, district_tamil);
        }
        // top_spinner_item lays out the closed spinner, and drop_down lays out each row of the
        // open list.
        arrayAdapter.setDropDownViewResource(R.layout.drop_down);
        drop_down.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(lanuage==1)
                {
                    district_text = district_[position];
                }
                else
                {
                    // HomeFragment.getKeysByValue is given mapping and the shown entry, and the
                    // first element of its result, as a string, becomes district_text. Entry 1 of
                    // district_tamil is the same string that mapping holds for "Erode", which sits
                    // at index 7 of district_, so position and ID differ.
                    district_text = HomeFragment.getKeysByValue(mapping,district_tamil[position]).toArray()[0].toString();

                }

                // Stored as the district ID: the district's position in district_, whatever the
                // language shown, as MainActivity reads it.
                districtID = Arrays.asList(district_).indexOf(district_text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Attached last, after the listener is in place.
        drop_down.setAdapter(arrayAdapter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the default back handling first. Then, if the profile has not been saved (personal-done
     * flag 0), it resets the stored language to 0, the value that SelectLanuageActivity treats as
     * no language chosen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if(appPreferencesHelper.getPersonalDone()==0)
        {
            appPreferencesHelper.setlaguage(0);
        }
    }

    /**
     * Sends the name, district and phone with the stored token. The API call takes the district
     * before the phone, unlike this method's parameter order. Loading is shown before the request
     * and hidden in every outcome: null body, a status other than "200", success, or network
     * failure.
     */
    public void insert_user(String userName ,String phonenumber,String district , int position){
        hideKeyboard();
        showLoading();
        ApiClient.getClient(PersonalDetailsActivity.this).insert_user(userName, district,phonenumber,appPreferencesHelper.getToken()).enqueue(new Callback<InserrUserModle>() {
            @Override
            public void onResponse(Call<InserrUserModle> call, Response<InserrUserModle> response) {
                Log.d("exc",""+response.body());
                // Retrofit leaves body null for non-2xx HTTP responses, so those get the generic
                // error toast.
                if(response.body()!=null)
                {
                    InserrUserModle modle=response.body();
                    // The server's message is shown whatever the status, so a failure reported
                    // inside a body still reaches the user.
                    Toast.makeText(PersonalDetailsActivity.this,""+modle.getMessage(),Toast.LENGTH_SHORT).show();
                    // Status is compared as the string "200". Only then are the profile flag,
                    // district, district ID and phone saved. Setting the flag to 1 stops
                    // onBackPressed from resetting the language.
                    if(modle.getStatus().equals("200"))
                    {
                        appPreferencesHelper.setPersonalDone(1);
                        appPreferencesHelper.storeDistrict(district);
                        appPreferencesHelper.storeDistrictID(position);
                        appPreferencesHelper.storemobilenumber(phonenumber);
                        startActivity(new Intent(PersonalDetailsActivity.this, MainActivity.class));
                        // Removes this screen so that back from MainActivity does not return here.
                        finish();
                    }
                }
                else
                {
                    Toast.makeText(PersonalDetailsActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<InserrUserModle> call, Throwable t) {
                // Called for transport or conversion errors; no response body is available on this
                // path.
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
                Toast.makeText(PersonalDetailsActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
