package com.normetec.inspect.reservation.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's fixed token header to every request of the Normetec client.
 */
public class StaticTokenInterceptor implements Interceptor {

    static final String HEADER = "X-Auth-Token";
    private static final String TOKEN = "normetec-inspect-reservation";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header(HEADER, TOKEN).build();
        return chain.proceed(request);
    }
}
