/*
 * Base for the reservation fragments: forwards requests, loading display and keyboard calls to the
 * host BaseDrawerActivity, and supplies empty hooks for subclasses to override.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import androidx.fragment.app.Fragment;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.HashMap;

/**
 * Every helper here casts getActivity() to BaseDrawerActivity, so subclasses must be hosted by one.
 */
public class ReservationBaseFragment extends Fragment {

    /**
     * Hands the call to the activity's getAsync; postRequestCached below is the one that goes
     * through postAsync.
     */
    public void postRequest(final HashMap<String, String> params,
                            final String url, final ResponseCallback callback) {

        ((BaseDrawerActivity) getActivity()).getAsync(params, url, callback);
    }

    public void postRequestCached(final HashMap<String, String> params,
                                  final String url, final ResponseCallback callback) {

        ((BaseDrawerActivity) getActivity()).postAsync(params, url, callback);
    }

    /**
     * Empty here; a subclass can override it.
     */
    public void onRetry() {
    }

    public void hideProgress() {
        try {
            // The null check covers a detached fragment; any NullPointerException thrown inside is
            // caught and printed instead of propagating.
            if (((BaseDrawerActivity) getActivity()) != null)
                ((BaseDrawerActivity) getActivity()).dismissLoading();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {

        ((BaseDrawerActivity) getActivity()).hideKeyboard();

    }

    public boolean isBackAllowed() {
        return true;
    }

    /**
     * Empty hook; PartCheckFragment overrides it to write its picks back to the shared lists.
     */
    public void onPageReady() {
    }

    public void showProgress() {
        // There is no null check here, so a detached fragment relies on the catch.
        try {
            ((BaseDrawerActivity) getActivity()).showLoading();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }
}
