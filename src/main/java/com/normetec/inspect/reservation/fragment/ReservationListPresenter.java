package com.normetec.inspect.reservation.fragment;

import com.normetec.inspect.reservation.network.ResponseCallback;

import androidx.fragment.app.Fragment;


import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

import java.util.HashMap;

/**
 * Passes list fetches and loading and keyboard calls to the host. The object from getActivity() must be a
 * BaseDrawerActivity, or each cast throws ClassCastException.
 */
public class ReservationListPresenter extends Fragment {

    public ReservationListPresenter() {
    }

    public void fetchList(HashMap<String, String> param, String url, ResponseCallback responseCallback) {
        ((BaseDrawerActivity) getActivity()).getAsync(param, url, responseCallback);
    }

    public void hideLoading() {
        ((BaseDrawerActivity) getActivity()).dismissLoading();
    }

    public void showLoading() {
        ((BaseDrawerActivity) getActivity()).hideKeyboard();
        ((BaseDrawerActivity) getActivity()).showLoading();
    }

    public void refreshList() {
        ((BaseDrawerActivity) getActivity()).showLoading();
    }
}
