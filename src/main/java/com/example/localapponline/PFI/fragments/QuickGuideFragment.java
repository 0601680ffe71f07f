/*
 * Fetches the guide list from the server when its view is created and shows it in a vertical list.
 * It shows a no-data message instead when the reply is empty or null, or when the request fails.
 * guide starts the call, and its callbacks choose between setAdapter and setNoAdapter, which both
 * rely on the view fields set in onCreateView.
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

import com.example.localapponline.PFI.adapter.QuickGuideAdapter;
import com.example.localapponline.PFI.models.DistrictDataModel;
import com.example.localapponline.PFI.models.Gudemodel;
import com.example.localapponline.R;
import com.example.localapponline.frgamnets.BaseFragment;
import com.example.localapponline.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickGuideFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public QuickGuideFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both values into the arguments bundle, which onCreate reads back.
     */
    public static QuickGuideFragment newInstance(String param1, String param2) {
        QuickGuideFragment fragment = new QuickGuideFragment();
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

    /**
     * Assigned in onCreateView before guide runs, so the callbacks can change their visibility.
     */
    RecyclerView recyclerView;
    TextView no_data_available;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_quick_guide, container, false);

        recyclerView=view.findViewById(R.id.recyclerview_quick);
        no_data_available=view.findViewById(R.id.no_data_available);

       // Runs on each view creation, so coming back to this screen sends a new request.
       guide();


        return view;
    }

    /**
     * Hides the keyboard, shows the loading state and enqueues the request. Retrofit delivers the
     * callbacks on the main thread, and both of them hide the loading state first.
     */
    public void guide() {
        hideKeyboard();
        showLoading();
        Call<List<Gudemodel>> call = ApiClient.getClient(getActivity()).guide_list();
        call.enqueue(new Callback<List<Gudemodel>>() {
            @Override
            public void onResponse(Call<List<Gudemodel>> call, Response<List<Gudemodel>> response) {
                hideLoading();
                Log.d("exc", ""+ response.body());
                // The body is null for a non-success HTTP status, so that case ends in the no-data
                // message, the same as an empty list.
                List<Gudemodel> guideList = response.body();
                if (guideList != null && guideList .size() > 0)
                    setAdapter(guideList );
                else
                    setNoAdapter();
            }

            // A failed request shows the no-data message too.
            @Override
            public void onFailure(Call<List<Gudemodel>> call, Throwable t) {
                Log.e("TAG", "Throwable>>>>" + t.getMessage());
                hideLoading();
                setNoAdapter();
            }
        });
    }


    /**
     * Makes the list visible and gives it a fresh layout manager and an adapter over the received
     * items each time it runs.
     */
    private void setAdapter( List<Gudemodel> guideList) {
        List<DistrictDataModel> districtDataModels=new ArrayList<>();
        districtDataModels.add(new DistrictDataModel("Chennai",8,7,270, 250,"20 APRIL","19 APRIL"));
        districtDataModels.add(new DistrictDataModel("Nammakkal",6,7,270, 250,"20 APRIL","19 APRIL"));
        districtDataModels.add(new DistrictDataModel("villupuram",8,7,270, 250,"20 APRIL","19 APRIL"));
        districtDataModels.add(new DistrictDataModel("Salem",5,7,270, 250,"20 APRIL","19 APRIL"));
        districtDataModels.add(new DistrictDataModel("Trichy",8,7,270, 250,"20 APRIL","19 APRIL"));


        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        QuickGuideAdapter quickGuideAdapter =new QuickGuideAdapter(getActivity(),guideList );
        recyclerView.setAdapter(quickGuideAdapter);
    }
    /**
     * GONE rather than INVISIBLE, so the hidden list takes no space and the message fills the
     * area.
     */
    private void setNoAdapter() {
        no_data_available.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
