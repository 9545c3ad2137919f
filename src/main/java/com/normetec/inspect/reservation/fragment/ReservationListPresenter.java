package com.normetec.inspect.reservation.fragment;

import b.j.a.d_2;

import c.a.a.a.a.a_2;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

import java.util.HashMap;

/**
 * Passes list fetches and loading and keyboard calls to the host. The object from d() must be a
 * BaseDrawerActivity, or each cast throws ClassCastException.
 */
public class ReservationListPresenter extends d_2 {

    public ReservationListPresenter() {
    }

    public void fetchList(HashMap<String, String> param, String url, a_2 responseCallback) {
        ((BaseDrawerActivity) d()).getAsync(param, url, responseCallback);
    }

    public void hideLoading() {
        ((BaseDrawerActivity) d()).dismissLoading();
    }

    public void showLoading() {
        ((BaseDrawerActivity) d()).hideKeyboard();
    }

    public void refreshList() {
        ((BaseDrawerActivity) d()).showLoading();
    }
}
