/*
 * Builds one Retrofit instance on first use and caches it in a static field for all later calls.
 * Its OkHttp client waits up to two minutes to connect and to read, retries failed connections,
 * and logs each call at BASIC level. getApiInterface turns the shared instance into an
 * ApiInterface proxy.
 */
package com.ralvalin.lazy_deliver.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {

        if (retrofit == null){

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Request bodies carry passwords and keys, so only the request line and status are logged
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(2, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            // The base URL comes from the lazy_deliver.api_url system property when it is set.
            // Retrofit rejects a base URL that does not end in a slash, and every ApiInterface
            // path is resolved against it.
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(System.getProperty("lazy_deliver.api_url", "https://www.shop-service.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return retrofit;
    }

    public static ApiInterface getApiInterface(){
        // Each call creates a new proxy, but all proxies share the cached Retrofit instance and
        // its client.
        return getRetrofit().create(ApiInterface.class);
    }
}
