/*
 * Gives the reservation inquiry fragments a thin bridge to their host activity: each method casts
 * getActivity() to BaseDrawerActivity and forwards to its request or UI method, so the host must
 * be a BaseDrawerActivity and the fragment must be attached. fetchCall returns the Response from
 * executeGet directly, while enqueueRequest and sendRequest pass a ResponseCallback to getAsync
 * and postAsync. The two loading helpers tolerate a detached fragment, but hideKeyboard does not.
 */
package com.normetec.inspect.reservation.nonmember.form;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.network.ResponseCallback;
import androidx.fragment.app.Fragment;
import retrofit2.Response;

import java.util.HashMap;

public class ReservationInquireBaseFragment extends Fragment {

    public Response<String> fetchCall(HashMap<String, String> data, String method) {
        return ((BaseDrawerActivity) getActivity()).executeGet(data, method);
    }

    public void enqueueRequest(HashMap<String, String> data, String method, ResponseCallback callback) {
        ((BaseDrawerActivity) getActivity()).getAsync(data, method, callback);
    }

    /**
     * The search in ReservationInquireFragment takes this POST path, and its callback calls
     * hideLoading on both success and failure.
     */
    public void sendRequest(HashMap<String, String> data, String method, ResponseCallback callback) {
        ((BaseDrawerActivity) getActivity()).postAsync(data, method, callback);
    }


    /**
     * A null from getActivity() is skipped here, and showLoading catches and logs the resulting
     * NullPointerException, so neither throws when getActivity() returns null.
     */
    public void hideLoading() {
        try {
            if ((BaseDrawerActivity) getActivity() != null) {
                ((BaseDrawerActivity) getActivity()).dismissLoading();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void hideKeyboard() {
        ((BaseDrawerActivity) getActivity()).hideKeyboard();
    }

    public void showLoading() {
        try {
            ((BaseDrawerActivity) getActivity()).showLoading();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
