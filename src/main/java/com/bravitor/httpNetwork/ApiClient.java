/*
 * Sends GET requests through a lazily built Retrofit service and reports each result to one static
 * listener by tag. fetchData records the caller's cache mode, enqueues the call, and on completion
 * calls onData with the body text, or calls onFallback on a missing body, an HTTP error, a read
 * error or a network failure. The OkHttp client behind the service has a disk cache and a network
 * interceptor. That interceptor rewrites Cache-Control from the shared PlayerState loading flag
 * and the recorded cache mode. Requests with an empty tag get no callback.
 */
package com.bravitor.httpNetwork;

import com.bravitor.utilities.PlayerState;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

public class ApiClient {

    /**
     * Read only when the Retrofit instance is first built, so changing it afterwards does not
     * affect the service already created.
     */
    public static String apiHost = "http://api.example";

    /**
     * Single receiver for every fetchData result; setListener ignores null, so once set it can
     * only be replaced.
     */
    private static ResultListener listener;

    private static Retrofit retrofit;
    private static RetrofitInterface service;
    private static PlayerState playerState=PlayerState.getInstance();
    /**
     * Shared by all requests: fetchData overwrites it, and the interceptor reads whatever value
     * was stored last.
     */
    private static String cacheMode="noCahce";


    // rewrites the Cache-Control header of each network response
    private static  final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Response response = chain.proceed(chain.request());
            int maxStale=0;
            Response.Builder builder;

            // MyFavoriteMusic sets this flag to network availability. When it is false the
            // response gets "only-if-cached" with max-stale 0; otherwise it gets max-age 600 in
            // "cache" mode and max-age 0 for any other mode.
            if(!playerState.isLoading()){
                builder = response.newBuilder();
                builder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
            }else {

                if(cacheMode.equals("cache")){
                    maxStale = 600;
                }
                builder = response.newBuilder();
                builder.header("Cache-Control", "public, max-age=" + maxStale);
            }

            return builder.build();
        }
    };

    public static void setListener(ResultListener callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public static void fetchData(final String url, final String tag, String fetchMode) {

        cacheMode=fetchMode;

        getService().getData(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                if (tag.length() != 0) {
                    String data ;
                    try {
                        // Retrofit leaves the body null for non-2xx responses, so HTTP errors
                        // usually end here rather than at the isSuccessful check.
                        if (response.body() !=null) {
                             data = response.body().string();
                        } else {
                            listener.onFallback(tag);
                            return;
                        }

                        if (response.isSuccessful()) {
                            listener.onData(data, tag);
                        } else {
                            listener.onFallback(tag);
                        }

                    } catch (IOException e) {
                        listener.onFallback(tag);
                        return;

                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (tag.length() != 0) {
                    listener.onFallback(tag);
                }

            }
        });

    }


    public static RetrofitInterface getService() {

        // Built once on first use and reused; the client, base URL and Gson converter stay fixed
        // from then on.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(apiHost);
            builder.client(buildClient());
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
            service = retrofit.create(RetrofitInterface.class);
        }
        return service;
    }

    private static OkHttpClient buildClient() {

        // 10 MB response cache
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(com.facebook.FacebookSdk.getCacheDir(), cacheSize);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // As a network interceptor it sees only responses that came from the network, so the
        // rewritten header is what the cache stores.
        builder.addNetworkInterceptor(cacheInterceptor);
        return builder.build();

    }


    public interface ResultListener {

        void onData(String response, String tag);
        void onFallback(String tag);
    }
}
