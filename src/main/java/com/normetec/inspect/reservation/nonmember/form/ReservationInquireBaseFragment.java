package com.normetec.inspect.reservation.nonmember.form;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import c.a.a.a.a.a_2;
import b.j.a.d_2;
import g.l;

import java.util.HashMap;

public class ReservationInquireBaseFragment extends d_2 {

    /**
     * The three request helpers differ only in which BaseDrawerActivity method they call.
     */
    public l<String> fetchCall(HashMap<String, String> data, String method) {
        return ((BaseDrawerActivity) d()).executeGet(data, method);
    }

    public void enqueueRequest(HashMap<String, String> data, String method, a_2 callback) {
        ((BaseDrawerActivity) d()).getAsync(data, method, callback);
    }

    public void sendRequest(HashMap<String, String> data, String method, a_2 callback) {
        ((BaseDrawerActivity) d()).postAsync(data, method, callback);
    }


    /**
     * A null from d() is skipped here, and showLoading catches and logs the resulting
     * NullPointerException, so neither throws when d() returns null.
     */
    public void hideLoading() {
        try {
            if ((BaseDrawerActivity) d() != null) {
                ((BaseDrawerActivity) d()).dismissLoading();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void hideKeyboard() {
        ((BaseDrawerActivity) d()).hideKeyboard();
    }

    public void showLoading() {
        try {
            ((BaseDrawerActivity) d()).showLoading();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
