package com.prinotix.network_manager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients of RetrofitApiServices, and the one OkHttp client that they, the
 * NetworkRequest managers and Picasso (EventApplication) share. When the system property
 * prinotix.server holds a base URL such as http://127.0.0.1:8080, every request goes to that
 * scheme, host and port, keeping path and query.
 */
public class RetrofitApiManager {
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String server = System.getProperty("prinotix.server");
                    HttpUrl base = server == null ? null : HttpUrl.parse(server);
                    if (base != null) {
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    /**
     * Posts to the main thread through one Handler: Retrofit's callbacks and the NetworkRequest
     * managers' deliveries both run here.
     */
    public static final Executor MAIN_THREAD = new Executor() {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    private static Retrofit retrofit;
    private static Retrofit retrofitWithOutBaseUrl;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(ApiConstants.BASE_API);
        }
        return retrofit;
    }

    /**
     * For the services whose path is an absolute URL; Retrofit still asks for a base.
     */
    public static Retrofit getClientWithOutBaseUrl() {
        if (retrofitWithOutBaseUrl == null) {
            retrofitWithOutBaseUrl = build("https://eventapp.example/");
        }
        return retrofitWithOutBaseUrl;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HTTP_CLIENT)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
