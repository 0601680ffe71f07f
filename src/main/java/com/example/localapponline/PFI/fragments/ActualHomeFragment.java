/*
 * Shows the price list. onCreateView keeps the list and the no-data text, then price() puts up the
 * shared loading dialog and asks the server for every price. A reply with a non-empty body fills
 * the list through DistrictAdapter and hides the text, while an empty or missing body does the
 * reverse. A failed call only logs and drops the dialog.
 */
package com.example.localapponline.PFI.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.PFI.DistrictAdapter;
import com.example.localapponline.PFI.models.PriceList;
import com.example.localapponline.R;
import com.example.localapponline.frgamnets.BaseFragment;
import com.example.localapponline.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rates tab: the price list of price.php through DistrictAdapter, or the no-data text.
 */
public class ActualHomeFragment extends BaseFragment {
    RecyclerView recyclerView;
    TextView no_data_available;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actual_home, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        no_data_available = view.findViewById(R.id.no_data_available);
        // Called after both views are found, so the reply callback can use them.
        price();
        return view;
    }

    public void price() {
        showLoading();
        // The app has no source for a state id or a type, so both are left out and every price
        // comes back.
        ApiClient.getClient(getActivity()).price_list(null, null).enqueue(new Callback<List<PriceList>>() {
            @Override
            public void onResponse(Call<List<PriceList>> call, Response<List<PriceList>> response) {
                // The dialog is dropped on success here and on failure below, so it does not
                // outlast the request.
                hideLoading();
                // Retrofit gives a null body for an error HTTP status, which falls to the no-data
                // branch below.
                List<PriceList> priceLists = response.body();
                if (priceLists != null && priceLists.size() > 0) {
                    no_data_available.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The layout manager is set only on this path, so the list has one only after
                    // data has arrived.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(new DistrictAdapter(getActivity(), priceLists));
                } else {
                    no_data_available.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<PriceList>> call, Throwable t) {
                // Neither view's visibility changes on failure, so the screen keeps whatever its
                // layout set.
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
            }
        });
    }
}
