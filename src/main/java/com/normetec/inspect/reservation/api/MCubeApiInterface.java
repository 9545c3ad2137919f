package com.normetec.inspect.reservation.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The three request shapes of BaseDrawerActivity: a GET of a full URL with its query, a form POST
 * and a multipart upload.
 */
public interface MCubeApiInterface {

    @GET
    Call<String> getUrlCall(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> postUrlCall(@Url String url, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Call<String> uploadImage(@Url String url, @QueryMap Map<String, String> params, @Part List<MultipartBody.Part> files);
}
