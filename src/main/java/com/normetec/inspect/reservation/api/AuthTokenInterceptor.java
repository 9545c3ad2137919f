package com.normetec.inspect.reservation.api;

import android.content.Context;

import com.normetec.inspect.reservation.model.AuthToken;
import com.normetec.inspect.reservation.util.SessionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored AuthToken (SessionUtils.loadAuthToken) to every request of the mobile client;
 * without a stored token the request goes out as it is.
 */
public class AuthTokenInterceptor implements Interceptor {

    private final Context context;

    public AuthTokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AuthToken authToken = SessionUtils.loadAuthToken(context);
        Request request = chain.request();
        if (authToken != null && authToken.getAccessToken() != null) {
            request = request.newBuilder()
                    .header("Authorization", authToken.getTokenType() + " " + authToken.getAccessToken())
                    .build();
        }
        return chain.proceed(request);
    }
}
