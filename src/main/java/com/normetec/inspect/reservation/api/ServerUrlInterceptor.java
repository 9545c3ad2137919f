package com.normetec.inspect.reservation.api;

import android.content.Context;

import com.normetec.inspect.reservation.preference.InspectPrefs;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the scheme, host and port of the InspectPrefs setting server_url, keeping
 * its path and query. Without the setting the request's own URL stands.
 */
public class ServerUrlInterceptor implements Interceptor {

    private final Context context;

    public ServerUrlInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = HttpUrl.parse(InspectPrefs.getServerUrl(context));
        if (server != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
