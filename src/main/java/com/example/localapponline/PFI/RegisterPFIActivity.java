/*
 * Creates an account from a name, phone, email and password typed by the user, plus a state and a
 * category picked from two spinners. The spinner listeners copy the chosen text into the state and
 * category fields. The register button checks name, phone and state in that order and shows a
 * toast for the first one that is empty; otherwise register sends all the values to the server. On
 * a true status it stores the login flag, phone and chosen state and starts the dashboard in a
 * fresh task; otherwise it shows the server's message.
 */
package com.example.localapponline.PFI;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.localapponline.AppConstants;
import com.example.localapponline.BaseActivity;
import com.example.localapponline.PFI.models.CommonModel;
import com.example.localapponline.R;
import com.example.localapponline.models.StateModel;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPFIActivity extends BaseActivity {
    EditText fullname,phone,email_text,password;
    private AppPreferencesHelper appPreferencesHelper;
    Spinner state_spinner,category_spinner;
    /**
     * These hold the exact text of the last spinner item reported as selected, and stay empty
     * until a selection is reported.
     */
    String state ="";
    String category ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pfiactivity);
        appPreferencesHelper=new AppPreferencesHelper(this,AppConstants.PREF_NAME);
        fullname=findViewById(R.id.fullname);
        phone=findViewById(R.id.phone);
        password=findViewById(R.id.password);
        email_text=findViewById(R.id.email_text);
        category_spinner=findViewById(R.id.category_spinner);
        findViewById(R.id.login).setOnClickListener(d->{
            finish();
        });
        // Email, password and category are not checked here; only a blank name, phone or state
        // stops the request.
        findViewById(R.id.register).setOnClickListener(d->{
            if (fullname.getText().toString().trim().equals("")){
                Toast.makeText(RegisterPFIActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();

            }else if (phone.getText().toString().trim().equals("")){
                Toast.makeText(RegisterPFIActivity.this, "Please enter phone number", Toast.LENGTH_SHORT).show();

            }


            else if (state.equals("")){
                Toast.makeText(RegisterPFIActivity.this, "Please select state", Toast.LENGTH_SHORT).show();

            }
            else {
                register();
            }

        });


        // The state spinner must be found before setStateSpinner runs, since that method sets its
        // adapter and listener.
        state_spinner = findViewById(R.id.state_spinner);
        setStateSpinner();
        setCategorySpinner();
    }

    public void setStateSpinner() {
        String[] spinnerArray = new String[]{"Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chhattisgarh","Goa","Gujarat","Haryana","Himachal Pradesh","Jharkhand","Karnataka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Odisha","Punjab","Rajasthan","Sikkim","Tamil Nadu","Telangana","Tripura","Uttarakhand","Uttar Pradesh","West Bengal"};

        List<StateModel> spinnerArrayList = new ArrayList<>();
        spinnerArrayList.add(new StateModel(1, 1, "Tamilnadu"));
        spinnerArrayList.add(new StateModel(2, 2, "Kerala"));
        spinnerArrayList.add(new StateModel(3, 3, "Karnataka"));
        spinnerArrayList.add(new StateModel(4, 4, "Andhra pradesh"));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.top_spinner_item, spinnerArray); //selected item will look like a spinner set from XML
        spinnerArrayAdapter.setDropDownViewResource(R.layout.drop_down);
        state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes spinnerArray, the same array the adapter shows, so position
                // 10 yields "Karnataka", which is the text sent to the server.
                state=spinnerArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        state_spinner.setAdapter(spinnerArrayAdapter);
        // Passing false as the second argument selects position 0 without an animation.
        state_spinner.setSelection(0,false);
    }

    public void setCategorySpinner() {
        String[] spinnerArray = new String[]{"Farmer","Feed","Medicine","Poultry Beginner","Poultry Setup","Others"};

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.top_spinner_item, spinnerArray); //selected item will look like a spinner set from XML
        spinnerArrayAdapter.setDropDownViewResource(R.layout.drop_down);
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives "Farmer"; the array has six entries, ending with "Others".
                category=spinnerArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        category_spinner.setAdapter(spinnerArrayAdapter);
        category_spinner.setSelection(0,false);
    }

    public void register() {
        hideKeyboard();
        showLoading();
        // The argument order is name, password, state, email, phone, category. Email is not
        // validated and may be sent empty.
        Call<CommonModel> call = ApiClient.getClient(this).insert(fullname.getText().toString().trim(),password.getText().toString().trim(),state,email_text.getText().toString().trim(),phone.getText().toString().trim(),category);
        call.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                hideLoading();
                Log.d("exc", String.valueOf(response.body()));
                CommonModel bean = response.body();
                if (bean != null) {
                    if (bean.getStatus()) {
                        appPreferencesHelper.setlogin(1);
                        appPreferencesHelper.storemobilenumber(phone.getText().toString().trim());
                        // The stored state is the spinner's text, whereas login stores the state
                        // from the server reply.
                        appPreferencesHelper.storState(state);
                        Intent i = new Intent(RegisterPFIActivity.this, DashboardPFIActivity.class);
                        // CLEAR_TASK with NEW_TASK empties the current task before the dashboard
                        // starts, so this screen and any login screen below it are gone. That is
                        // why no finish call is needed here.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        // On a false status the user stays on the form with the server's message;
                        // the "" concatenation prints "null" when there is no message.
                        Toast.makeText(RegisterPFIActivity.this, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    onError(R.string.some_error);
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
                // A network failure shows the generic error text, while a false status shows the
                // server's message.
                onError(R.string.some_error);
            }
        });
    }
}
