/*
 * Application subclass that installs multidex, records itself as the static instance and builds
 * three Retrofit clients kept in static fields for the rest of the app. Each client gets a
 * 20-second connect timeout, ServerUrlInterceptor, scalar and Gson converters and the shared
 * main-thread callback executor. They differ in base URL and in whether a token interceptor runs
 * before ServerUrlInterceptor. The getters only return what onCreate built, so they return null if
 * called before onCreate has run.
 */
package com.normetec.inspect.reservation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.normetec.inspect.reservation.api.AuthTokenInterceptor;
import com.normetec.inspect.reservation.api.NormetecApiInterface;
import com.normetec.inspect.reservation.api.MCubeApiInterface;
import com.normetec.inspect.reservation.api.MobileApiInterface;
import com.normetec.inspect.reservation.api.StaticTokenInterceptor;

import com.normetec.inspect.reservation.api.ServerUrlInterceptor;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ReservationApplication extends MultiDexApplication {
    private static ReservationApplication instance;
    private static NormetecApiInterface normetecApi;
    private static MobileApiInterface mobileApi;
    private static MCubeApiInterface mCubeApi;

    /** Replies are handed to the callbacks on the main thread, whatever runtime Retrofit detects. */
    private static final Executor MAIN_THREAD = new Executor() {
        // Bound to the main looper explicitly, so posting works from whichever thread Retrofit
        // finishes a call on.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static ReservationApplication getInstance() {
        return instance;
    }

    /**
     * The Normetec and mobile clients share one base URL and differ only in their interceptor: a
     * static token here, the auth token in initMobileApi.
     */
    private void initNormetecApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, so the static token
        // interceptor sees each request before ServerUrlInterceptor does.
        client.addInterceptor(new StaticTokenInterceptor());
        client.connectTimeout(20L, TimeUnit.SECONDS);
        client.addInterceptor(new ServerUrlInterceptor(this));

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.reservation.example");
        // Retrofit uses the first converter that accepts a type, so the scalars converter hands
        // String bodies over as raw text and Gson takes every other type; swapping the two lines
        // would send String results through Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());

        builder.client(client.build());
        builder.callbackExecutor(MAIN_THREAD);

        Retrofit retrofit = builder.build();
        normetecApi = retrofit.create(NormetecApiInterface.class);
    }

    private void initMCubeApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        // Unlike the other two clients this one adds no token interceptor and uses its own base
        // URL.
        client.connectTimeout(20L, TimeUnit.SECONDS);
        client.addInterceptor(new ServerUrlInterceptor(this));

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.partner.example");
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());
        builder.callbackExecutor(MAIN_THREAD);

        Retrofit retrofit = builder.build();
        mCubeApi = retrofit.create(MCubeApiInterface.class);
    }


    private void initMobileApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Built from the application context; as in initNormetecApi, the token interceptor is
        // added ahead of ServerUrlInterceptor and so runs first.
        client.addInterceptor(new AuthTokenInterceptor(getApplicationContext()));

        client.connectTimeout(20L, TimeUnit.SECONDS);
        client.addInterceptor(new ServerUrlInterceptor(this));

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.reservation.example");
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client.build());
        builder.callbackExecutor(MAIN_THREAD);

        Retrofit retrofit = builder.build();
        mobileApi = retrofit.create(MobileApiInterface.class);
    }

    public NormetecApiInterface getNormetecApi() {
        return normetecApi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded by the time
        // the clients are built.
        MultiDex.install(this);
    }

    public MCubeApiInterface getMCubeApi() {
        return mCubeApi;
    }

    public MobileApiInterface getMobileApi() {
        return mobileApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so getInstance is non-null for any code that runs from here on.
        instance = this;

        initNormetecApi();

        initMobileApi();

        initMCubeApi();
    }

}
