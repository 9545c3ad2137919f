package com.normetec.inspect.reservation.performancecheck.fragment;

import b.j.a.d_2;

import c.a.a.a.a.a_2;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

import java.util.HashMap;

/**
 * Every helper here casts d() to BaseDrawerActivity, so subclasses must be hosted by one.
 */
public class ReservationBaseFragment extends d_2 {

    /**
     * Forwards to the host's getAsync; postRequestCached forwards to postAsync.
     */
    public void postRequest(final HashMap<String, String> params,
                            final String url, final a_2 callback) {

        ((BaseDrawerActivity) d()).getAsync(params, url, callback);
    }

    public void postRequestCached(final HashMap<String, String> params,
                                  final String url, final a_2 callback) {

        ((BaseDrawerActivity) d()).postAsync(params, url, callback);
    }

    public void onRetry() {
    }

    /**
     * A NullPointerException from the host call is caught and logged, not rethrown.
     */
    public void hideProgress() {
        try {
            if (((BaseDrawerActivity) d()) != null)
                ((BaseDrawerActivity) d()).dismissLoading();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {

        ((BaseDrawerActivity) d()).hideKeyboard();

    }

    public boolean isBackAllowed() {
        return true;
    }

    public void onPageReady() {
    }

    public void showProgress() {
        try {
            ((BaseDrawerActivity) d()).showLoading();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }
}
