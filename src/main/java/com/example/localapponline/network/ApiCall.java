/*
 * Helpers for Retrofit: a JSON request body builder and a generic enqueue that hands results to a
 * two-method callback.
 */
package com.example.localapponline.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCall {
    public static String GET = "Get";
    public static String POST = "Post";
    static ResponseCallBack responseCallBack;

    /**
     * Wraps the given text as a body with media type application/json; the text is sent as it is
     * and is not checked as JSON.
     */
    static public RequestBody getRequestBody(String requestMessage) {
        return RequestBody.create(MediaType.parse("application/json"), requestMessage);
    }

    static public <T> void callRetrofit(Call<T> call, final ResponseCallBack callBack) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Also called for HTTP error codes, where body() is null, so OnSuccess can receive
                // null.
                callBack.OnSuccess(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Only the message is passed on, and a Throwable's message may be null.
                callBack.OnFail(t.getMessage());
            }
        });
    }

    public interface ResponseCallBack {
        void OnSuccess(Object object);

        void OnFail(String error);
    }
}
