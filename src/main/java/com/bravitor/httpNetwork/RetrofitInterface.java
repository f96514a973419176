/*
 * Retrofit endpoint declarations. Each encoded path argument is inserted verbatim, so it may carry
 * slashes and a query string, and the leading slash resolves against the host root.
 */
package com.bravitor.httpNetwork;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface RetrofitInterface {

    @GET("/Service1.svc{url}")
    Call<ResponseBody> getData(@Path(value = "url", encoded = true) String url);

    @GET("{url}")
    @Streaming
    Call<ResponseBody> downloadFile(@Path(value = "url", encoded = true) String fileUrl);

    @POST("/Service1.svc{url}")
    Call<ResponseBody> postData(@Path(value = "url", encoded = true) String url, @Body String data);
}
