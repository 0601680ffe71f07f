/*
 * Loads the user's profile into four text fields. onCreate binds the fields and the back button,
 * then profile shows the loader and hands the fields and hideLoading to the static overload. That
 * overload asks the server for the profile of the mobile stored in preferences and fills the
 * fields on a true status. It also saves the returned state back to preferences.
 */
package com.example.localapponline.PFI;

import android.content.Context;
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

public class ProfilePFIActivity extends BaseActivity {
    EditText fullname,phone,state,category;
    private AppPreferencesHelper appPreferencesHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pfiactivity);
        fullname=findViewById(R.id.fullname);
        phone=findViewById(R.id.phone);
        state=findViewById(R.id.state);
        category=findViewById(R.id.category);
        appPreferencesHelper=new AppPreferencesHelper(this,AppConstants.PREF_NAME);
        findViewById(R.id.img_back).setOnClickListener(d->{
            finish();
        });
        profile();
    }
    public void profile() {
        hideKeyboard();
        showLoading();
        // this::hideLoading is passed as a Runnable, so the static method can end the loader
        // without knowing which screen called it.
        profile(this, fullname, phone, state, category, this::hideLoading);
    }

    /**
     * Shared with ProfileBottomFragment: fills the four fields with the profile of the stored
     * mobile, and runs hideLoading when the reply or the failure comes.
     */
    public static void profile(Context context, EditText fullname, EditText phone, EditText state, EditText category, Runnable hideLoading) {
        // The helper is built from the given context, so the overload works for any caller that
        // has a Context, not only this activity.
        AppPreferencesHelper appPreferencesHelper = new AppPreferencesHelper(context, AppConstants.PREF_NAME);
        Call<CommonModel> call = ApiClient.getClient(context).profile(appPreferencesHelper.getmobile());
        call.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                hideLoading.run();
                Log.d("exc", String.valueOf(response.body()));
                CommonModel bean = response.body();
                // A null body only hides the loader and shows no error, so the fields keep their
                // previous text.
                if (bean != null) {
                    if (bean.getStatus()) {
                        fullname.setText(bean.getData().getName());
                        phone.setText(bean.getData().getPhone());
                        state.setText(bean.getData().getState());
                        category.setText(bean.getData().getCategory());
                        appPreferencesHelper.storState(bean.getData().getState());
                    } else {
                        // Concatenating with "" turns a null message into the text "null" rather
                        // than throwing.
                        Toast.makeText(context, ""+bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading.run();
            }
        });
    }

}
