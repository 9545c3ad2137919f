package com.normetec.inspect.reservation;

import android.content.Context;

import com.normetec.inspect.reservation.api.AuthTokenInterceptor;
import com.normetec.inspect.reservation.api.NormetecApiInterface;
import com.normetec.inspect.reservation.api.MCubeApiInterface;
import com.normetec.inspect.reservation.api.MobileApiInterface;
import com.normetec.inspect.reservation.api.StaticTokenInterceptor;

import e.x;

import g.m;
import g.p.b.k;

import java.util.concurrent.TimeUnit;

/**
 * Static API handles are filled once in onCreate; the getters return null if they are read before
 * onCreate has run.
 */
public class ReservationApplication extends b.n.b_2 {
    private static ReservationApplication instance;
    private static NormetecApiInterface normetecApi;
    private static MobileApiInterface mobileApi;
    private static MCubeApiInterface mCubeApi;

    public static ReservationApplication getInstance() {
        return instance;
    }

    /**
     * The Normetec and mobile clients share one base URL and differ only in their interceptor: a
     * static token here, the auth token in initMobileApi.
     */
    private void initNormetecApi() {
        x.b_2 client = new x.b_2();
        client.a(new StaticTokenInterceptor());
        client.a(20L, TimeUnit.SECONDS);

        m.b_2 builder = new m.b_2();
        builder.a("https://api.reservation.example");
        builder.a(k.a());
        builder.a(g.p.a.a_2.a());

        builder.a(client.a());

        m retrofit = builder.a();
        normetecApi = retrofit.a(NormetecApiInterface.class);
    }

    /**
     * The partner client adds no interceptor, so its requests carry neither the static nor the
     * auth token.
     */
    private void initMCubeApi() {
        x.b_2 client = new x.b_2();

        client.a(20L, TimeUnit.SECONDS);

        m.b_2 builder = new m.b_2();
        builder.a("https://api.partner.example");
        builder.a(k.a());
        builder.a(g.p.a.a_2.a());
        builder.a(client.a());

        m retrofit = builder.a();
        mCubeApi = retrofit.a(MCubeApiInterface.class);
    }


    private void initMobileApi() {
        x.b_2 client = new x.b_2();
        // Needs the application context, so this must run after the base context is attached, as
        // it does from onCreate.
        client.a(new AuthTokenInterceptor(getApplicationContext()));

        client.a(20L, TimeUnit.SECONDS);

        m.b_2 builder = new m.b_2();
        builder.a("https://api.reservation.example");
        builder.a(k.a());
        builder.a(g.p.a.a_2.a());
        builder.a(client.a());

        m retrofit = builder.a();
        mobileApi = retrofit.a(MobileApiInterface.class);
    }

    public NormetecApiInterface getNormetecApi() {
        return normetecApi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.n.a_2.c(this);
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

        // Set before the init calls so that anything reaching getInstance during them gets this
        // object.
        instance = this;

        initNormetecApi();

        initMobileApi();

        initMCubeApi();
    }

}
