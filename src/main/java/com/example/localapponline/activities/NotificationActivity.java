/*
 * Lists the notifications for the district stored in preferences and reloads them on every resume.
 * onResume reads the district and passes it to get_notifications. Its callback stores the reply in
 * notificationList and calls setAdapter, which shows either the list or the no-data message.
 * Tapping an item opens an image viewer for that notification.
 */
package com.example.localapponline.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.AppConstants;
import com.example.localapponline.BaseActivity;
import com.example.localapponline.R;
import com.example.localapponline.adapter.NotificationAdapter;
import com.example.localapponline.models.Notification;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView no_data_available;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerView=findViewById(R.id.recyclerview);
        no_data_available=findViewById(R.id.no_data_available);
        // The back image only closes this screen.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The district is read on every resume, so a change made elsewhere takes effect when the
        // user comes back.
        AppPreferencesHelper appPreferencesHelper = new AppPreferencesHelper(NotificationActivity.this, AppConstants.PREF_NAME);
        String district = appPreferencesHelper.getDistrict();
        get_notifications(district);
    }
    /**
     * Written by the response callback and read by setAdapter. A null body leaves it null, and
     * setAdapter treats that the same as an empty list.
     */
    List<Notification> notificationList;
    public void get_notifications(String district) {
        Log.d("District ",""+district);

        showLoading();
        Call<List<Notification>> call = ApiClient.getClient(NotificationActivity.this).get_notific_by_district(district);
        call.enqueue(new Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                hideLoading();
                Log.d("exc", ""+ response.body());

                notificationList = response.body();

                setAdapter();
            }

            // On failure only the loading state is hidden, and both views keep whatever they
            // showed before.
            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Sets both views in each branch, so a later empty reply hides a list shown earlier, and the
     * other way round. A new layout manager and adapter are built on each call.
     */
    private void setAdapter() {
        if(notificationList!=null && notificationList.size()>0){

            no_data_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(NotificationActivity.this, RecyclerView.VERTICAL, false));
           NotificationAdapter notificationAdapter=new NotificationAdapter(NotificationActivity.this, new NotificationAdapter.CallBackFavourite() {
               @Override
               public void setCallBack(Notification notification) {
                   // The viewer receives a full address under the extra key "URL", built from a
                   // fixed server path plus the notification's image name.
                   Intent intent = new Intent(NotificationActivity.this, ImageViewActivity.class);
                   intent.putExtra("URL", "https://app-host.example/api/notificationupload/" + notification.getImage());
                   startActivity(intent);
               }
           }, notificationList);
            recyclerView.setAdapter(notificationAdapter);

        }else{
            no_data_available.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }
}
