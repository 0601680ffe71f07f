/*
 * Fills a vertical list with the notifications the server returns for the saved district, or shows
 * a no-data text instead. Each resume runs init, which replaces the local broadcast receiver. Only
 * when that receiver fires does it read the district and enqueue the Retrofit call in
 * get_notifications. The response lands in notificationList, and setAdapter then picks which of
 * the two views to show, so onCreateView must have bound them first. onDetach unregisters the
 * receiver that was registered last.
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.AppConstants;
import com.example.localapponline.R;
import com.example.localapponline.activities.ImageViewActivity;
import com.example.localapponline.adapter.NotificationAdapter;
import com.example.localapponline.models.Notification;
import com.example.localapponline.network.ApiClient;
import com.example.localapponline.prefs.AppPreferencesHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows notifications for the district saved in the AppConstants.PREF_NAME preferences. The list is
 * fetched only when a local "CUSTOM_ACTION" broadcast arrives, not on resume itself.
 */
public class DistrictOffersFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Receiver from the latest init, kept so that the next init and onDetach unregister this same
     * instance.
     */
    BroadcastReceiver listener;
    RecyclerView recyclerView;
    /**
     * Last response body. It is null when the response carried none, and setAdapter treats that
     * like an empty list.
     */
    List<Notification> notificationList;
    TextView no_data_available;

    public DistrictOffersFragment() {
    }

    /**
     * Stores both strings in the argument bundle, which the system keeps when it recreates the
     * fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static DistrictOffersFragment newInstance(String param1, String param2) {
        DistrictOffersFragment fragment = new DistrictOffersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_district_offers, container, false);

        recyclerView =view.findViewById(R.id.recyclerview);

        no_data_available=view.findViewById(R.id.no_data_available);
       return view;
    }
    @Override
    public void onResume() {
        super.onResume();


        init();
    }

    public void init(){
        // drop the receiver of an earlier resume so only one stays registered
        if (listener != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
        }
        listener =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("broad", " Receiver");

                // Any exception from reading preferences or starting the request is caught and
                // dropped, so the screen keeps its earlier state.
                try {
                    AppPreferencesHelper helper=new AppPreferencesHelper(getActivity(),AppConstants.PREF_NAME);
                    get_notifications(helper.getDistrict());
                }catch (Exception e){

                }
            }
        };

        // Only local broadcasts whose action is exactly "CUSTOM_ACTION" reach this receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listener,
                new IntentFilter("CUSTOM_ACTION")
        );

    }

    public void get_notifications(String District){


        Log.d("District 1", ""+District);
        // Both callbacks below hide this indicator again.
        showLoading();
        Call<List<Notification>> call = ApiClient.getClient(getActivity()).get_notific_by_district(District);
        call.enqueue(new retrofit2.Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                // Retrofit also calls onResponse for HTTP error codes; then body() is null and
                // setAdapter shows the no-data text.
                hideLoading();

                Log.d("exc", ""+response.body());
                notificationList = response.body();
                setAdapter();
            }
            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });

    }
    private void setAdapter() {
        // A null body or an empty list [] goes to the else branch. A list of three items shows the
        // RecyclerView with three rows.
        if (notificationList!=null&& notificationList.size()>0) {
            no_data_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every load, replacing the previous ones
            // rather than updating them.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            NotificationAdapter adapter = new NotificationAdapter(getActivity(), new NotificationAdapter.CallBackFavourite() {
                @Override
                public void setCallBack(Notification item) {
                    Intent intent = new Intent(getActivity(), ImageViewActivity.class);
                    intent.putExtra("URL", "https://app-host.example/api/notificationupload/" + item.getImage());

                    startActivity(intent);
                }
            }, notificationList);
            recyclerView.setAdapter(adapter);
        }else {
            no_data_available.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the last registration made by init, so broadcasts stop reaching a detached
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listener);
    }
}
