package com.bravitor.httpNetwork;

import com.bravitor.utilities.PlayerState;

import e.b0;
import e.c0;
import e.t;
import e.w;

import h.d_2;
import h.l;
import h.m;

import java.io.IOException;

public class ApiClient {

    private static ResultListener listener;

    private static m retrofit;
    private static RetrofitInterface service;
    private static PlayerState settings=PlayerState.getInstance();
    /**
     * Only the exact value "cache" changes the interceptor's behaviour; any other mode gives
     * max-age=0.
     */
    private static String cacheMode="noCahce";


    // rewrites the Cache-Control header of each network response
    private static  final t cacheInterceptor = new t() {
        @Override
        public b0 a(a_2 chain) throws IOException {

            b0 response = chain.a(chain.a());
            int maxStale=0;
            b0.b_2 builder;

            // With isLoading false, responses are cache-only with no staleness allowed. Otherwise
            // they may be kept 600 seconds in "cache" mode and 0 seconds in any other mode.
            if(!settings.isLoading()){
                builder = response.w();
                builder.b("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
            }else {

                if(cacheMode.equals("cache")){
                    maxStale = 600;
                }
                builder = response.w();
                builder.b("Cache-Control", "public, max-age=" + maxStale);
            }

            return builder.a();
        }
    };

    /**
     * A null callback leaves the previous listener in place.
     */
    public static void setListener(ResultListener callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public static void fetchData(final String url, final String tag, String fetchMode) {

        // Static and shared, so the latest call's mode applies to every response that passes the
        // interceptor afterwards.
        cacheMode=fetchMode;

        getService().getData(url).a(new d_2<c0>() {
            @Override
            public void a(h.b_2<c0> call, l<c0> response) {

                // An empty tag suppresses every listener call, on success and failure alike.
                if (tag.length() != 0) {
                    String data ;
                    try {
                        if (response.a() !=null) {
                             data = response.a().u();
                        } else {
                            listener.onFallback(tag);
                            return;
                        }

                        if (response.e()) {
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
            public void a(h.b_2<c0> call, Throwable t) {

                if (tag.length() != 0) {
                    listener.onFallback(tag);
                }

            }
        });

    }


    /**
     * The client, its cache and its interceptor are built on the first call and reused afterwards.
     */
    public static RetrofitInterface getService() {

        if (retrofit == null) {
            m.b_2 builder = new m.b_2();
            builder.a("http://api.example");
            builder.a(buildClient());
            builder.a(h.p.a.a_2.a());
            retrofit = builder.a();
            service = retrofit.a(RetrofitInterface.class);
        }
        return service;
    }

    private static w buildClient() {

        // 10 MB response cache
        int cacheSize = 10 * 1024 * 1024;
        e.c_2 chache = new e.c_2(com.facebook.l.e(), cacheSize);


        w.b_2 builder = new w.b_2();
        builder.a(chache);
        builder.b(cacheInterceptor);
        return builder.a();

    }


    /**
     * onFallback covers a missing body, a non-success status, a read error and a failed call.
     */
    public interface ResultListener {

        void onData(String response, String tag);
        void onFallback(String tag);
    }
}
