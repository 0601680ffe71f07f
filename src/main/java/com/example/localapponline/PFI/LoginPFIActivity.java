/*
 * Signs the user in by phone and password. The login button checks only that the phone is not
 * blank, then login sends both trimmed values to the server. A true status stores the logged-in
 * flag, the phone and the state from the reply, and replaces this screen with the dashboard. A
 * false status opens registration on top of this screen. The loader shown before the call is
 * hidden in both the reply and the failure callback.
 */
package com.example.localapponline.PFI;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.example.localapponline.AppConstants;
import com.example.localapponline.BaseActivity;
import com.example.localapponline.PFI.models.CommonModel;
import com.example.localapponline.R;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPFIActivity extends BaseActivity {
    EditText phone,password;
    private AppPreferencesHelper appPreferencesHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pfiactivity);
        appPreferencesHelper=new AppPreferencesHelper(this,AppConstants.PREF_NAME);
        phone=findViewById(R.id.mobile);
        password=findViewById(R.id.password);

        findViewById(R.id.signup).setOnClickListener(d->{
            startActivity(new Intent(this,RegisterPFIActivity.class));
        });
        findViewById(R.id.login).setOnClickListener(d->{
            // The password is not checked here and may be sent empty.
            if (phone.getText().toString().trim().equals("")){
                Toast.makeText(LoginPFIActivity.this, "Please enter phone number", Toast.LENGTH_SHORT).show();
            }else {
                login();
            }

        });

    }
    public void login() {
        hideKeyboard();
        showLoading();
        Call<CommonModel> call = ApiClient.getClient(this).login(phone.getText().toString().trim(),password.getText().toString().trim());
        call.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                hideLoading();
                Log.d("exc", String.valueOf(response.body()));
                CommonModel bean = response.body();
                // A null body, as Retrofit gives for a non-2xx reply, hides the loader and shows
                // the generic error.
                if (bean != null) {
                    if (bean.getStatus()) {
                        // When the status is true the reply's data must be present, since its
                        // state is read without a check.
                        appPreferencesHelper.setlogin(1);
                        appPreferencesHelper.storemobilenumber(phone.getText().toString().trim());
                        appPreferencesHelper.storState(bean.getData().getState());
                        startActivity(new Intent(LoginPFIActivity.this,DashboardPFIActivity.class));
                        // finish removes this screen, so back from the dashboard does not come
                        // back to login.
                        finish();
                    } else {
                        // This screen is not finished, so backing out of registration returns
                        // here.
                        startActivity(new Intent(LoginPFIActivity.this,RegisterPFIActivity.class));

                    }

                } else {
                    onError(R.string.some_error);
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
                onError(R.string.some_error);
            }
        });
    }

}
