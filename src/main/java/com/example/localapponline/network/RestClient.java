/*
 * Declares the server endpoints as a Retrofit interface. Each method describes one request and
 * returns a Call that the caller runs with enqueue or execute. Relative paths starting with "./"
 * are resolved against the base URL of the Retrofit instance that creates the implementation. Most
 * methods send form-encoded fields and get back a list or a single object of the model classes.
 */
package com.example.localapponline.network;

import com.example.localapponline.PFI.models.BannerModel;
import com.example.localapponline.PFI.models.CommonModel;
import com.example.localapponline.PFI.models.Gudemodel;
import com.example.localapponline.PFI.models.PriceList;
import com.example.localapponline.models.GetCity;
import com.example.localapponline.models.Getlogitics;
import com.example.localapponline.models.InserrUserModle;
import com.example.localapponline.models.Notification;
import com.example.localapponline.models.NotificationModel;
import com.example.localapponline.models.SubcityModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RestClient {

    @Streaming
    @GET()
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * POST with no fields, so it sends no form body.
     */
    @POST("./get_city.php")
    Call<List<GetCity>> get_city();
    /**
     * Sets the Accept header for this request only.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST("./get_city_by_district.php")
    Call<List<GetCity>> get_city_by_district(@Field("District") String district);

    @Headers("Accept: application/json; charset=utf-8")
    @FormUrlEncoded
    @POST("./get_subcity_by_city.php")
    Call<List<SubcityModel>> get_subcity_by_city(@Field("city_id") String city_id);

    @FormUrlEncoded
    @POST("./insert_user.php")
    Call<InserrUserModle> insert_user(@Field("name") String name,@Field("district") String district, @Field("phonenumber") String phonenumber,@Field("token") String token);

    /**
     * Shares its path with the one-field get_notific_by_district below; the two overloads differ
     * in the fields sent and in the model the reply is mapped to.
     */
    @FormUrlEncoded
    @POST("./get_notific_by_district.php")
    Call<List<NotificationModel>> get_notific_by_district(@Field("name") String name,@Field("district") String district, @Field("phonenumber") String phonenumber,@Field("token") String token);

    @FormUrlEncoded
    @POST("./update_district.php")
    Call<InserrUserModle> update_district( @Field("District") String district, @Field("phonenumber") String phonenumber);

    @FormUrlEncoded
    @POST("./get_filter.php")
    Call<List<Getlogitics>> get_filter(@Field("District") String District,@Field("from_") String from_,@Field("to_") String to_);
    @FormUrlEncoded
    @POST("./get_filter_bywomen.php")
    Call<List<Getlogitics>> get_filter_bywomen(@Field("District") String District,@Field("from_") String from_,@Field("to_") String to_,@Field("women_free") String women_free);
    /**
     * Used by both notification fragments, with the district saved in preferences.
     */
    @FormUrlEncoded
    @POST("./get_notific_by_district.php")
    Call<List<Notification>> get_notific_by_district(@Field("District") String District);
    @FormUrlEncoded
    @POST("./get_notific_by_district_byhome.php")
    Call<List<Notification>> get_notific_by_district_byhome(@Field("District") String District);
    @FormUrlEncoded
    @POST("./banner.php")
    Call<List<BannerModel>> banner_id(@Field("state_id") Integer state_id);

    @FormUrlEncoded
    @POST("./price.php")
    Call<List<PriceList>> price_list(@Field("state_id") Integer state_id, @Field("type") Integer type);

    /**
     * Sends all six values, the password included, as plain form fields in the body.
     */
    @FormUrlEncoded
    @POST("./register.php")
    Call<CommonModel> insert(@Field("username") String username, @Field("password") String password, @Field("district") String district,
                             @Field("email") String email, @Field("phone") String phone, @Field("category") String category);

    @FormUrlEncoded
    @POST("./login.php")
    Call<CommonModel> login(@Field("phone") String phone, @Field("password") String password);


    @FormUrlEncoded
    @POST("./profile.php")
    Call<CommonModel> profile(@Field("phone") String phone);

    /**
     * Another POST without fields.
     */
    @POST("./guide.php")
    Call<List<Gudemodel>> guide_list();


}
