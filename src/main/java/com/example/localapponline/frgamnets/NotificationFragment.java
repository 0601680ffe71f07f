/*
 * Fetches the notifications for the district saved in the AppConstants.PREF_NAME preferences on
 * every resume and shows them in a vertical list, or a no-data text when there are none. onResume
 * reads the district and calls get_notifications, which shows the loading indicator and enqueues
 * the Retrofit request. Both callbacks hide the indicator and pass through setAdapter, which
 * chooses between the RecyclerView and the text. The views bound in onCreateView must exist before
 * a callback arrives.
 */
package com.example.localapponline.frgamnets;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Uses the same list and tap handling as DistrictOffersFragment, but loading starts directly from
 * onResume with no broadcast.
 */
public class NotificationFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Body of the latest response. It is null when the body was empty or no response has arrived
     * yet.
     */
    List<Notification> notificationList;
    RecyclerView recyclerView;
    TextView no_data_available;

    public NotificationFragment() {
    }

    /**
     * Puts both strings in the argument bundle so they survive recreation; onCreate copies them to
     * mParam1 and mParam2.
     */
    public static NotificationFragment newInstance(String param1, String param2) {
        NotificationFragment fragment = new NotificationFragment();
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
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        recyclerView =view.findViewById(R.id.recyclerview);

        no_data_available=view.findViewById(R.id.no_data_available);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // A fresh helper reads the district each time, so a district changed elsewhere is used on
        // the next resume.
        AppPreferencesHelper helper=new AppPreferencesHelper(getActivity(),AppConstants.PREF_NAME);
        get_notifications(helper.getDistrict());
    }

    public void get_notifications(String District){

        showLoading();
        Call<List<Notification>> call = ApiClient.getClient(getActivity()).get_notific_by_district(District);
        call.enqueue(new retrofit2.Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                // Also reached for HTTP error codes, where body() is null and the no-data text
                // shows.
                hideLoading();

                Log.d("exc", ""+response.body());
                notificationList = response.body();
                setAdapter();
            }
            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
                // The list loaded before stays; with none, the no-data text shows.
                setAdapter();

            }
        });

    }
    private void setAdapter() {
        // A null or empty list shows the text; one or more items show the list.
        if (notificationList!=null&& notificationList.size()>0) {
            no_data_available.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each load installs a new layout manager and adapter instead of updating the old
            // ones.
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
}
