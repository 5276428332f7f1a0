package com.dravovan.timerenting.http.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for a base URL. When the system property "timerenting.server" names a
 * server (for example http://127.0.0.1:8080/), requests go there, keeping the base URL's path.
 */
public class RetrofitUtils {
    /**
     * Holds one Retrofit per effective URL, so calls with the same base share a client. It is only
     * touched inside the synchronized newInstence.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized Retrofit newInstence(String baseUrl) {
        // The cache is keyed by the rewritten URL, so a changed property builds a new client
        // instead of reusing the old one.
        String url = serverUrl(baseUrl);
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit;
    }

    /**
     * The URL that stands for the given one under the "timerenting.server" setting, or the given one.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("timerenting.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.parse(server);
        HttpUrl from = HttpUrl.parse(url);
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
