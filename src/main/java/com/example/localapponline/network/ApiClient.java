package com.example.localapponline.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.localapponline.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's RestClient. The base URL is AppConstants.ROOT unless the system property
 * "api.root" names another server.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized RestClient getClient(Context context) {
        String root = System.getProperty("api.root", AppConstants.ROOT);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(root)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(root)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they are delivered on the main thread as on Android.
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit.create(RestClient.class);
    }
}
