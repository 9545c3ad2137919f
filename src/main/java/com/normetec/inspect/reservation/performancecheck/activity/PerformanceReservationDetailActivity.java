/*
 * Shows one performance-check reservation and lets the user start the check, cancel it or
 * re-reserve it. onCreate reads the reservation and vehicle keys from the launching Intent and
 * calls loadDetail. Its response fills reservationDetail, productList, accidentList and status,
 * and only then does initViews build the buttons and the three tabs, whose fragments are swapped
 * into fragment_place. Each button opens a confirmation dialog chosen by status, and its positive
 * action posts one of three update requests. Both cancel requests finish this screen on success,
 * while starting the check opens PerformanceCheckActivity.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceDetailFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceOptionFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceReservationDetailFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

/**
 * 예약 차량 상세보기
 */
public class PerformanceReservationDetailActivity extends TitleBarActivity {

    /**
     * Request keys taken from the launching Intent; getStringExtra yields null for any extra the
     * caller omitted, and that null is put into every request's parameters as it is.
     */
    private String carNoSeq;
    private String carNo;
    private String reservationSeq;

    /**
     * Bound in initViews, so both stay null until the first successful detail response.
     */
    private Button checkStartButton;
    private Button reservationCancelButton;

    /**
     * Filled from the resultSet object of the detail response; startPerformanceCheck takes the
     * vehicle key it passes on from here.
     */
    private RcpListDetailData reservationDetail;
    /**
     * Created up front so the getters return an empty list, not null, before the response arrives.
     */
    private ArrayList<RcpProductListData> productList = new ArrayList<>();
    private ArrayList<RcpAccdentListData> accidentList = new ArrayList<>();

    public void setReservationDetail(RcpListDetailData reservationDetail) {
        this.reservationDetail = reservationDetail;
    }

    /**
     * Replaces the list object, not its contents, so the next successful load clears and refills
     * the caller's own list. Passing null makes that clear() throw into the NullPointerException
     * branch, which shows the error toast.
     */
    public void setAccidentList(ArrayList<RcpAccdentListData> accidentList) {
        this.accidentList = accidentList;
    }

    /**
     * Starts at 0 and keeps its previous value when pistat is null or matches none of the four
     * codes, so such a reservation gets the PIST01 buttons and dialogs.
     */
    private int status; // pistat PIST01~PIST04 -> 0~3
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_reservation_detail_activity);
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because TitleBarActivity looks up titleView there and
        // setTitle does nothing while titleView is null.
        setTitle("성능점검 예약차량 상세");

        // These three extras are the only input for the detail request; nothing else is loaded
        // until loadDetail's callback runs.
        reservationSeq = getIntent().getStringExtra("rsvacptseq");
        carNoSeq = getIntent().getStringExtra("carnoseq");
        carNo = getIntent().getStringExtra("carno");

        LogUtils.logError(reservationSeq);

        loadDetail();
    }

    /**
     * 차량 상세보기를 호출한다.
     */
    private void loadDetail() {
        // Both callback branches close this indicator: onSuccess after its try block and either
        // catch clause, and onFailure at once.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid",UserInfoData.getInstance().getOrgid()); // 조직아이디
        params.put("rsvacptseq",reservationSeq); // 예약번호
        params.put("regid",UserInfoData.getInstance().getLoginId(this)); // 등록ID
        params.put("carnoseq",carNoSeq); // 차량일련번호
        params.put("carno",carNo);
        params.put("regnm",UserInfoData.getInstance().getUsernm());
        params.put("sitecd",UserInfoData.getInstance().getSitecd());
        // The response is handled asynchronously, so the buttons and tabs stay unbound until
        // onSuccess reaches initViews.
        getAsync(params, "https://app.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {

                try {
                    // Parsing first makes a body that is not JSON throw JSONException and show the
                    // error toast instead of reaching the result check.
                    JSONObject json = new JSONObject(s);
                    // When AppUtils reports a failed result, nothing is mapped or bound here and
                    // only the loading indicator closes.
                    if (AppUtils.isResultSuccess(PerformanceReservationDetailActivity.this,s)) {
                        Gson jsonMapper = new Gson();

                        JSONObject responseObj = json.getJSONObject("resultSet");
                        // Gson maps the whole resultSet object onto RcpListDetailData; the two
                        // arrays inside it are then mapped element by element into their own list
                        // types.
                        reservationDetail = jsonMapper.fromJson(responseObj.toString(),RcpListDetailData.class);

                        // Cleared before refilling so a repeated load never appends to earlier
                        // entries; an empty array leaves the list empty and the tabs are still
                        // built.
                        productList.clear();
                        // A missing rsvAdList or acdtoccrhist throws JSONException, so initViews
                        // is skipped, an error message is shown and the loading indicator is closed.
                        JSONArray productArray = responseObj.getJSONArray("rsvAdList");
                        for(int i=0;i<productArray.length();i++) {
                            RcpProductListData data = jsonMapper.fromJson(productArray.getJSONObject(i).toString(),RcpProductListData.class);
                            productList.add(data);
                        }

                        accidentList.clear();
                        JSONArray accidentArray = responseObj.getJSONArray("acdtoccrhist");
                        for(int i=0;i<accidentArray.length();i++) {
                            RcpAccdentListData data = jsonMapper.fromJson(accidentArray.getJSONObject(i).toString(),RcpAccdentListData.class);
                            accidentList.add(data);
                        }

                        LogUtils.logError("pistat : " + reservationDetail.getPistat());
                        // Putting the literal first lets a null pistat fall through without an
                        // exception; for example "pist03" sets status 2, and null or an unknown
                        // code leaves status unchanged.
                        if ("PIST01".equalsIgnoreCase(reservationDetail.getPistat())) {
                            status = 0;
                        } else if ("PIST02".equalsIgnoreCase(reservationDetail.getPistat())) {
                            status = 1;
                        } else if ("PIST03".equalsIgnoreCase(reservationDetail.getPistat())) {
                            status = 2;
                        } else if ("PIST04".equalsIgnoreCase(reservationDetail.getPistat())) {
                            status = 3;
                        }

                        // Runs only after every field above is set, since it labels the buttons
                        // from status.
                        initViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PerformanceReservationDetailActivity.this, "상세 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException | ClassCastException e) {
                    LogUtils.logError("detail error : " + e);
                    Toast.makeText(PerformanceReservationDetailActivity.this, "상세 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                // Reached after the try block or either catch clause, so the indicator closes
                // whether or not the detail loaded.
                dismissLoading();
            }

            @Override
            public void onFailure(int i) {
                // Transport failures close the indicator and log the code without a toast, leaving
                // the buttons and tabs unbound.
                dismissLoading();
                LogUtils.logError("error : " + i);
            }
        });
    }


    /**
     * Binds the two action buttons, labels them from status and builds the three tabs;
     * loadDetail's success branch is its only caller.
     */
    private void initViews() {

        checkStartButton = findViewById(R.id.checkstart);
        reservationCancelButton = findViewById(R.id.reservationcancel);

        checkStartButton.setOnClickListener(buttonClickListener);
        reservationCancelButton.setOnClickListener(buttonClickListener);

        // Status 2 matches no case, so both buttons keep the text from the layout while still
        // getting the listener.
        switch (status) {
            case 0: {
                checkStartButton.setText("성능점검 시작");
                reservationCancelButton.setText("점검취소");
                break;
            }
            case 1: {
                checkStartButton.setText("성능점검 시작");
                reservationCancelButton.setText("예약취소");
                break;
            }
            case 3: {
                checkStartButton.setText("성능점검 시작");
                reservationCancelButton.setText("재예약");
                break;
            }
        }


        // The first tab's fragment is placed by hand because TabLayout selects the first tab added
        // to an empty layout before the listener below is attached, so onTabSelected never fires
        // for it.
        final PerformanceDetailFragment performanceDetailFragment = new PerformanceDetailFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_place, performanceDetailFragment);
        // This runs from a network callback that may arrive after the activity saved its state,
        // where commit() would throw IllegalStateException; commitAllowingStateLoss avoids that.
        fragmentTransaction.commitAllowingStateLoss();

        final TabLayout tabLayout = findViewById(R.id.tablayout);

        // Clearing first keeps exactly three tabs even if this method runs again.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.getTabAt(0).setText("차량정보");
        tabLayout.getTabAt(1).setText("상품정보");
        tabLayout.getTabAt(2).setText("기본정보");

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        // Each selection builds a new fragment instance, so a tab's fragment state is not kept
        // when the user switches away and back; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ReservationBaseFragment fragment = null;
                // Position 0 shows PerformanceDetailFragment, 1 PerformanceOptionFragment and 2
                // PerformanceReservationDetailFragment, matching the labels above; any other
                // position leaves fragment null and nothing is replaced.
                switch (tab.getPosition()) {
                    case 0: {
                        fragment = new PerformanceDetailFragment();
                        break;
                    }
                    case 1: {
                        fragment = new PerformanceOptionFragment();
                        break;
                    }
                    case 2: {
                        fragment = new PerformanceReservationDetailFragment();
                        break;
                    }

                }
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_place, fragment);
                    // Plain commit() fits here because a tab selection comes from the user
                    // touching the visible screen.
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Shared by both action buttons; the view id alone decides between the cancel and start paths,
     * and any other id returns without a dialog.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isCancel = false;
            switch (v.getId()) {
                case R.id.checkstart:
                    isCancel = false;
                    break;
                case R.id.reservationcancel:
                    isCancel = true;
                    break;
                default:
                    return;
            }
            showConfirmDialog(isCancel);
        }
    };

    /**
     * Chooses the prompt and positive action from isCancel and status. For the cancel button,
     * status 0 cancels the registration, 1 cancels the reservation and 3 re-reserves, also through
     * cancelRegistration; status 2 shows no dialog. For the start button, statuses 0, 1 and 3 all
     * start the check with one shared prompt.
     */
    private void showConfirmDialog(boolean isCancel) {
        DialogInterface.OnClickListener okListener = null;
        DialogInterface.OnClickListener cancelListener = null;

        // Each case in this branch shows its own dialog because the prompts differ.
        if (isCancel) {
            switch (status) {
                case 0:
                {
                    okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {
                            cancelRegistration();
                        }
                    };
                    // The negative listener has an empty body, so choosing it sends no request.
                    cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {

                        }
                    };
                    DialogUtils.showConfirm(this,"","점검취소하시겠습니까?",okListener,cancelListener);
                    break;
                }
                case 1:
                { okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {
                            cancelReservation();
                        }
                    };
                    cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {

                        }
                    };
                    DialogUtils.showConfirm(this,"","예약취소하시겠습니까?",okListener,cancelListener);
                    break;
                }
                // Re-reservation posts the same request as cancelling an inspection; only the
                // prompt differs.
                case 3: // 재예약
                {
                    okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {
                            cancelRegistration();
                        }
                    };
                    cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {

                        }
                    };
                    DialogUtils.showConfirm(this,"","재예약하시겠습니까",okListener,cancelListener);
                    break;
                }
            }
        } else {
            // All three cases build the same listeners for the single showConfirm after the
            // switch; the default return keeps status 2 from reaching it.
            switch (status) { // 성능점검 시작
                case 0:
                {
                    okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {
                            startPerformanceCheck();
                        }
                    };
                    cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {

                        }
                    };
                    break;
                }
                case 1:
                { okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {
                            startPerformanceCheck();
                        }
                    };
                    cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {

                        }
                    };
                    break;
                }
                case 3:
                {
                    okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {
                            startPerformanceCheck();
                        }
                    };
                    cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,int i) {

                        }
                    };
                    break;
                }
                default:
                    return;
            }
            DialogUtils.showConfirm(this,"","성능점검을 시작하시겠습니까?",okListener,cancelListener);
        }

    }

    /**
     * 성능 점검 시작
     */
    private void startPerformanceCheck() {
        // Sends the reservation key, the logged-in user as updater and the vehicle key; on a
        // successful result it opens PerformanceCheckActivity.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("rsvacptseq",reservationSeq); // 예약번호
        params.put("uptid",UserInfoData.getInstance().getLoginId(this));
        params.put("carnoseq",carNoSeq); // 차량일련번호
        getAsync(params, "https://app.example/inspect/pim/uptMbilRgstStart?", new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject json = new JSONObject(s);
                            if (AppUtils.isResultSuccess(PerformanceReservationDetailActivity.this,s)) {
                                // 성능점검 화면으로 이동한다.
                                Intent intent = new Intent(PerformanceReservationDetailActivity.this,PerformanceCheckActivity.class);
                                // The vehicle key comes from the loaded detail, not from the
                                // Intent extra; this screen is not finished, so it stays below the
                                // check screen.
                                intent.putExtra("carnoseq",reservationDetail.getCarnoseq());
                                LogUtils.logError("lakjlkjfalsdkjfdlkasjdflk");
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException | ClassCastException e) {
                        }

                        dismissLoading();
                    }

                    @Override
                    public void onFailure(int i) {
                        dismissLoading();
                        LogUtils.logError("error : " + i);
                    }
                }
        );
    }

    /**
     * 예약 취소
     */
    private void cancelReservation() {
        // Same parameters as cancelRegistration but a different endpoint; on success the screen
        // finishes, and on a failed result it stays open with no toast from this method.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("rsvacptseq",reservationSeq); // 예약번호
        params.put("uptid",UserInfoData.getInstance().getLoginId(this));
        params.put("carnoseq",carNoSeq); // 차량일련번호
        getAsync(params, "https://app.example/inspect/pim/uptMbilRcptCancel?", new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject json = new JSONObject(s);
                            if (AppUtils.isResultSuccess(PerformanceReservationDetailActivity.this,s)) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException | ClassCastException e) {
                        }

                        dismissLoading();
                    }

                    @Override
                    public void onFailure(int i) {
                        dismissLoading();
                        LogUtils.logError("error : " + i);
                    }
                }
        );
    }

    /**
     * 점검 취소 및 재예약
     */
    private void cancelRegistration() {
        // Serves both the status 0 inspection cancel and the status 3 re-reservation; success
        // finishes the screen.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("rsvacptseq",reservationSeq); // 예약번호
        params.put("uptid",UserInfoData.getInstance().getLoginId(this));
        params.put("carnoseq",carNoSeq); // 차량일련번호
        getAsync(params, "https://app.example/inspect/pim/uptMbilRgstCancel?", new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject json = new JSONObject(s);
                            if (AppUtils.isResultSuccess(PerformanceReservationDetailActivity.this,s)) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException | ClassCastException e) {
                        }

                        dismissLoading();
                    }

                    @Override
                    public void onFailure(int i) {
                        dismissLoading();
                        LogUtils.logError("error : " + i);
                    }
                }
        );
    }

    /**
     * These getters return the live fields, so callers see later reloads and any change they make
     * to a list shows up here.
     */
    public RcpListDetailData getReservationDetail() {
        return reservationDetail;
    }

    public ArrayList<RcpAccdentListData> getAccidentList() {
        return accidentList;
    }

    public ArrayList<RcpProductListData> getProductList() {
        return productList;
    }
}
