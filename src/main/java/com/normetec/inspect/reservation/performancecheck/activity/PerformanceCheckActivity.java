/*
 * Runs a multi-page vehicle performance inspection: onCreate fetches the record for the carnoseq
 * extra, builds two shared model objects from it and only then calls initViews to set up the tab
 * strip and buttons. Each page is a ReservationBaseFragment, and both onSaveClick and
 * submitPerformanceCheck serialize carBasicInfo and partCheckItem with Gson into one dsparam post.
 * Changing tab first flushes the outgoing page, recomputes the Y/N marks on the accdntflag and
 * accdntflagr lists and starts a temporary save. The new page is committed only when that save
 * succeeds; otherwise keepShownPage restores the previous tab. Completion posts the same payload
 * and then calls a separate completion endpoint, after the uptPrintFlagToN request when started
 * from the print button.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.model.CarBasicInfo;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.fragment.PartCheckFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PartCheckFragment3;
import com.normetec.inspect.reservation.performancecheck.fragment.PartCheckFragment4;
import com.normetec.inspect.reservation.performancecheck.fragment.PartCheckFragment5;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment2;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment3;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment7;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment8;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

public class PerformanceCheckActivity extends TitleBarActivity {


    /**
     * Page whose fragment is in the container or, during a tab change, the page about to be shown;
     * onPageReady and isBackAllowed are called on it, and keepShownPage resets it from the
     * fragment manager when a save fails.
     */
    private ReservationBaseFragment currentFragment;

    private TabLayout tabLayout;
    private Button prevButton;
    private Button nextButton;
    /**
     * Shared model serialized whole on every save; null until loadPerformanceCheckData parses the
     * server response.
     */
    private PartCheckItem partCheckItem;
    /**
     * Record header whose rsvacptseq, carnoseq and piditypecd feed the completion, print, camera
     * and remarks requests; it is null until the load succeeds, so every handler that reads it
     * assumes initViews has run.
     */
    private CarBasicInfo carBasicInfo;
    /**
     * Index of the selected tab, sent as tabid with each save; onTabSelected sets it to the new
     * tab before saving, so the temporary save already carries the target page's index.
     */
    private int currentTab;
    /**
     * Record key from the launching intent, passed to every request and to pages 5 and 8 as the
     * carnoseq argument.
     */
    private String carNoSeq;
    /**
     * buttonLayout1 is visible on tabs 0 to 7 and buttonLayout2 only on tab 8; onTabSelected and
     * keepShownPage keep exactly one of them visible.
     */
    private View buttonLayout1;
    private View buttonLayout2;
    // set when a new tab fragment is shown only after the temporary save succeeds
    private boolean fragmentChanged = false;
    // tab of the page on screen; a failed save selects it again
    private int shownTab = 0;

    /**
     * Drives the save-then-switch sequence; it is registered only after the tabs are added, and
     * keepShownPage detaches it while reselecting so that restoring a tab does not start another
     * save.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Defaults for tabs 1 to 7; tab 0 and tab 8 override them in the switch below.
            prevButton.setVisibility(View.VISIBLE);
            buttonLayout1.setVisibility(View.VISIBLE);
            buttonLayout2.setVisibility(View.GONE);
            currentTab = tab.getPosition();
            // Called on the outgoing page before saving so its edits reach the shared models;
            // currentFragment still refers to the old page at this point.
            currentFragment.onPageReady();

            try {
                // Marks with Y exactly the items in both lists whose itemcd equals the value
                // evaluatePartCheck returns, and every other item with N; for example a value of B
                // over items A, B, C gives N, Y, N, and a value matching nothing leaves all N.
                String val = AppUtils.evaluatePartCheck(partCheckItem);
                for (PartCheckListItem item : partCheckItem.accdntflag) {
                    item.setAppartstatchk("N");
                    if(item.getItemcd().equals(val)) {
                        item.setAppartstatchk("Y");
                    }
                }

                for (PartCheckListItem item : partCheckItem.accdntflagr) {
                    item.setAppartstatchk("N");
                    if(item.getItemcd().equals(val)) {
                        item.setAppartstatchk("Y");
                    }
                }


            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Starts the asynchronous temporary save with currentTab already set to the new index.
            // Its callback reads fragmentChanged and currentFragment, which the switch below sets
            // after this call returns, so the new page is committed only once the server accepts
            // the save.
            onSaveClick();

            // Stays false only for a position outside 0 to 8; in that case the existing
            // currentFragment is committed at once below instead of waiting for the save.
            fragmentChanged = false;
            switch (tab.getPosition()) {
                case 0:
                    fragmentChanged = true;
                    prevButton.setVisibility(View.GONE);
                    currentFragment = new PerformanceCheckFragment();
                    break;
                case 1:
                    fragmentChanged = true;
                    currentFragment = new PartCheckFragment();
                    break;
                case 2:
                    fragmentChanged = true;
                    currentFragment = new PartCheckFragment3();
                    break;
                case 3:
                    fragmentChanged = true;
                    currentFragment = new PartCheckFragment4();
                    break;
                case 4:
                    fragmentChanged = true;
                    currentFragment = new PartCheckFragment5();
                    break;
                case 5:
                    fragmentChanged = true;
                    // Only pages 5 and 8 receive carnoseq as a fragment argument.
                    Bundle bundle = new Bundle();
                    bundle.putString("carnoseq", carNoSeq);
                    currentFragment = new PerformanceCheckFragment2();
                    currentFragment.setArguments(bundle);
                    break;
                case 6:
                    fragmentChanged = true;
                    currentFragment = new PerformanceCheckFragment7();
                    break;
                case 7:
                    fragmentChanged = true;
                    currentFragment = new PerformanceCheckFragment8();
                    break;
                case 8:
                    fragmentChanged = true;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("carnoseq", carNoSeq);
                    currentFragment = new PerformanceCheckFragment3();
                    currentFragment.setArguments(bundle2);
                    // The last page swaps the button bars so buttonLayout2 is visible instead of
                    // buttonLayout1.
                    buttonLayout2.setVisibility(View.VISIBLE);
                    buttonLayout1.setVisibility(View.GONE);
                    break;
            }
            // On the normal path, onSaveClick's success callback does this commit instead. If the
            // save fails, keepShownPage puts the tab back on the page still on screen.
            if(!fragmentChanged) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_place, currentFragment);
                transaction.commit();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Shared click handler for the paging and completion buttons wired in initViews; paging goes
     * through tab selection, so every move also saves.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.resultbtn: {
                    Intent intent = new Intent(PerformanceCheckActivity.this, PerformanceCheckRegisterActivity.class);
                    intent.putExtra("carnoseq", carNoSeq);
                    startActivity(intent);
                    break;
                }
                case R.id.printbtn: {
                    // Only the dialog's positive listener runs updatePrintFlag, which chains into
                    // submitPerformanceCheck on success.
                    DialogUtils.showConfirm(PerformanceCheckActivity.this, "", "성능점검부 완료 후 출력하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updatePrintFlag();
                        }
                    }, null);
                    break;
                }
                case R.id.completebtn: {
                    // After confirmation this submits directly, without the uptPrintFlagToN
                    // request.
                    DialogUtils.showConfirm(PerformanceCheckActivity.this, "", "성능점검을 완료하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitPerformanceCheck();
                        }
                    }, null);
                    break;
                }
                case R.id.nextBtn: {
                    // Advancing past the last tab undoes the increment and returns; e.g. with nine
                    // tabs, currentTab 8 becomes 9, fails the check and goes back to 8.
                    currentTab++;
                    if (currentTab >= tabLayout.getTabCount()) {
                        currentTab--;
                        return;
                    }
                    // select fires onTabSelected, which saves and switches; if that save fails,
                    // keepShownPage sets currentTab back to shownTab.
                    tabLayout.getTabAt(currentTab).select();
                    break;
                }
                case R.id.prevBtn:
                case R.id.prevbtn2: {
                    // There is no lower bound check; this relies on prevButton being hidden on tab
                    // 0 so that currentTab does not go below 0.
                    currentTab--;
                    tabLayout.getTabAt(currentTab).select();

                    break;
                }
            }
        }
    };

    /**
     * Final step after a successful submit: calls the completion endpoint, then either opens
     * NextStepSelectActivity with the record keys or closes the named detail screens through
     * ActivityStack, finishing this activity in both cases; a failed request or rejected result
     * keeps the screen open.
     */
    private void completeRegistration() {
        showLoading();

        HashMap<String, String> param = new HashMap<>();
        param.put("rsvacptseq", carBasicInfo.getRsvacptseq());
        param.put("uptid", UserInfoData.getInstance().getLoginId(this));
        param.put("carnoseq", carNoSeq);

        getAsync(param, "https://inspect-api.example/inspect/pim/uptMbilRgstCmpt?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Parsed only to validate; malformed JSON skips the navigation and lands in
                    // the catch, and dismissLoading after the try still runs.
                    new JSONObject(s);
                    if (AppUtils.isResultSuccess(PerformanceCheckActivity.this, s)) {
                        // Compared case-insensitively, so a lower-case piditypecd also takes the
                        // next-step branch.
                        if("PIGIA01".equalsIgnoreCase(carBasicInfo.getPiditypecd())){
                            Intent intent = new Intent(PerformanceCheckActivity.this, NextStepSelectActivity.class);
                            intent.putExtra("isperformance", true);
                            intent.putExtra("piditypecd", carBasicInfo.getPiditypecd());
                            intent.putExtra("carnoseq", carBasicInfo.getCarnoseq());
                            intent.putExtra("rsvacptseq",carBasicInfo.getRsvacptseq());
                            intent.putExtra("carno", carBasicInfo.getCarno());
                            startActivity(intent);
                            finish();
                        }
                        else {
                            ActivityStack.getInstance().finishActivityByName("PerformanceReservationDetailActivity");
                            ActivityStack.getInstance().finishActivityByName("PerformanceCompleteDetailActivity");
                            finish();
                        }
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
        });
    }

    /**
     * Fetches the record and builds both shared models from resultSet; initViews runs only on
     * success, so a failed request or a missing devicecdlist or carbasicinfo object leaves the
     * tabs and buttons unset.
     */
    private void loadPerformanceCheckData() {
        showLoading();

        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        param.put("carnoseq", carNoSeq);
        param.put("userid", UserInfoData.getInstance().getUserid());

        LogUtils.logError("carnoseq : " + carNoSeq);

        getAsync(param, "https://inspect-api.example/inspect/pim/getPerformanceCheckRegisterMobile?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(PerformanceCheckActivity.this, s)) {
                        Gson mapper = new Gson();
                        JSONObject resultset = obj.getJSONObject("resultSet");
                        partCheckItem = mapper.fromJson(resultset.getJSONObject("devicecdlist").toString(), PartCheckItem.class);
                        carBasicInfo = mapper.fromJson(resultset.getJSONObject("carbasicinfo").toString(), CarBasicInfo.class);
                        initViews();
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
        });
    }

    private void initViews() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        LogUtils.logError("width : "+width);
        LogUtils.logError("height : "+height);

        buttonLayout1 = findViewById(R.id.buttonlayout1);
        buttonLayout2 = findViewById(R.id.buttonlayout2);

        buttonLayout2.setVisibility(View.GONE);

        // The first page is committed directly here, while later pages wait for a save.
        // commitAllowingStateLoss is used because this runs from a network callback, which may
        // arrive after the activity's state has been saved.
        currentFragment = new PerformanceCheckFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, currentFragment);
        transaction.commitAllowingStateLoss();

        tabLayout = (TabLayout)findViewById(R.id.tablayout);
        // Tabs are added before the listener is registered, so TabLayout's automatic selection of
        // the first added tab does not start a save.
        tabLayout.removeAllTabs();

        // The tab count comes from the resource array, while onTabSelected has cases only for
        // positions 0 to 8.
        String[] tabs = getResources().getStringArray(R.array.performancecheck_tab_array);

        for(int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabs[i]);
        }

        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setSelectedTabIndicatorColor(Color.RED);

        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        prevButton = (Button)findViewById(R.id.prevBtn);
        nextButton = (Button)findViewById(R.id.nextBtn);
        // Hidden because the first page has no predecessor; onTabSelected and keepShownPage update
        // it afterwards.
        prevButton.setVisibility(View.GONE);


        prevButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);

        findViewById(R.id.prevbtn2).setOnClickListener(buttonClickListener);
        findViewById(R.id.resultbtn).setOnClickListener(buttonClickListener);
        findViewById(R.id.printbtn).setOnClickListener(buttonClickListener);
        findViewById(R.id.completebtn).setOnClickListener(buttonClickListener);

        setTitle("성능점검");

        showCloseButton();
        showRightButtons();
    }

    /**
     * Sends the uptPrintFlagToN request and continues with submitPerformanceCheck only on a
     * success result that contains a resultSet object; without that object getJSONObject throws
     * and submission does not start.
     */
    private void updatePrintFlag() {
        showLoading();

        HashMap<String, String> param = new HashMap<>();

        param.put("rsvacptseq", carBasicInfo.getRsvacptseq());
        param.put("carnoseq",carNoSeq);

        getAsync(param, "https://inspect-api.example/inspect/pim/uptPrintFlagToN?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(PerformanceCheckActivity.this, s)) {
                        Gson mapper = new Gson();
                        JSONObject resultset = obj.getJSONObject("resultSet");
                        submitPerformanceCheck();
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
        });
    }

    /**
     * Returns without feedback when the current page's isBackAllowed is false; otherwise flushes
     * the page with onPageReady and posts the same dsparam as onSaveClick. Only a success result
     * leads to completeRegistration, and no fragment is switched here.
     */
    private void submitPerformanceCheck() {
        if(!currentFragment.isBackAllowed()) {
            return;
        }
        currentFragment.onPageReady();

        carBasicInfo.setRegid(UserInfoData.getInstance().getUserid());
        carBasicInfo.setUptid(UserInfoData.getInstance().getUserid());

        showLoading();

        HashMap<String, String> param = new HashMap<>();
        Gson json = new Gson();
        String carinfojson = json.toJson(carBasicInfo);
        String partjson = json.toJson(partCheckItem);

        try {
            final JSONObject postJson = new JSONObject();
            // Both model JSON strings are stored as string values, not nested objects, so inside
            // dsparam they arrive JSON-encoded a second time.
            postJson.put("carbasicinfo", carinfojson);
            postJson.put("devicecdlist", partjson);
            postJson.put("tabid", currentTab);
            param.put("dsparam", postJson.toString());

            postAsync(param, "https://inspect-api.example/inspect/pim/uptPerformanceCheckRegisterMobile", new ResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        LogUtils.logError("obj : " + jsonObject.toString());
                        if (AppUtils.isResultSuccess(PerformanceCheckActivity.this, s)) {
                            completeRegistration();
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
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Replaces the model the next save serializes; later edits to the previous instance are no
     * longer sent.
     */
    public void setCarBasicInfo(CarBasicInfo value) {
        LogUtils.logError("setCarInfo");
        carBasicInfo = value;
    }

    public void setPartCheckItem(PartCheckItem value) {
        LogUtils.logError("setMDevice");
        partCheckItem = value;
    }


    /**
     * Back never closes the screen directly: super is not called, and finish runs only from the
     * dialog's confirm listener, dropping any edits made since the last save.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showConfirm(PerformanceCheckActivity.this, "", "성능점검을 중단하시겠습니까?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performancecheck_activity);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        carNoSeq = intent.getStringExtra("carnoseq");
        loadPerformanceCheckData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCameraClick() {
        super.onCameraClick();
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("photoTypeCd", "PHOTO01");
        intent.putExtra("carnoseq", carBasicInfo.getCarnoseq());
        intent.putExtra("state", "I");
        startActivity(intent);
    }

    @Override
    public void onCommentClick() {
        super.onCommentClick();
        Intent intent = new Intent(this, PerformanceCheckRemarksActivity.class);
        intent.putExtra("carnoseq", carBasicInfo.getCarnoseq());
        intent.putExtra("rsvacptseq", carBasicInfo.getRsvacptseq());
        startActivity(intent);
    }

    @Override
    public void onSaveClick() {
        carBasicInfo.setRegid(UserInfoData.getInstance().getUserid());
        carBasicInfo.setUptid(UserInfoData.getInstance().getUserid());

        showLoading();

        HashMap<String, String> param = new HashMap<>();
        Gson json = new Gson();
        String carinfojson = json.toJson(carBasicInfo);
        String partjson = json.toJson(partCheckItem);

        try {
            final JSONObject postJson = new JSONObject();
            postJson.put("carbasicinfo", carinfojson);
            postJson.put("devicecdlist", partjson);
            postJson.put("tabid", currentTab);
            param.put("dsparam", postJson.toString());

            postAsync(param, "https://inspect-api.example/inspect/pim/uptPerformanceCheckRegisterMobile", new ResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        new JSONObject(s);
                        if (AppUtils.isResultSuccess(PerformanceCheckActivity.this, s)) {
                            Toast.makeText(PerformanceCheckActivity.this, "임시저장되었습니다.", Toast.LENGTH_SHORT).show();
                            // True only while a tab change waits on this save; clearing it here
                            // makes the keepShownPage call below do nothing.
                            if(fragmentChanged) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_place, currentFragment);
                                transaction.commitAllowingStateLoss();
                                fragmentChanged = false;
                                shownTab = currentTab;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException | ClassCastException e) {

                    }
                    // Reached on success too, but then fragmentChanged is already false; it acts
                    // only when the result was not a success or parsing threw.
                    keepShownPage();
                    dismissLoading();
                }

                @Override
                public void onFailure(int i) {
                    keepShownPage();
                    dismissLoading();

                    LogUtils.logError("error : " + i);
                }
            });
        } catch (JSONException e) {

        }
    }

    private void keepShownPage() {
        // The save failed: the page on screen stays current and its tab is selected again without
        // another save, because pages 5 and 8 would reload the unsaved record from the server.
        if(fragmentChanged) {
            fragmentChanged = false;
            // The container still holds the old page, because the replace happens only on success;
            // e.g. a failed save while moving from tab 2 to 3 leaves PartCheckFragment3 there and
            // sets currentTab back to 2.
            currentFragment = (ReservationBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_place);
            currentTab = shownTab;
            // The listener is detached so that selecting shownTab does not run onTabSelected,
            // which would flush, mark and save again.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabLayout.getTabAt(shownTab).select();
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            // These visibilities repeat the choices onTabSelected makes for tab 0 and tab 8.
            prevButton.setVisibility(shownTab == 0 ? View.GONE : View.VISIBLE);
            buttonLayout1.setVisibility(shownTab == 8 ? View.GONE : View.VISIBLE);
            buttonLayout2.setVisibility(shownTab == 8 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the field itself, not a copy, so edits made through it are included in the next
     * save.
     */
    public CarBasicInfo getCarBasicInfo() {
        return carBasicInfo;
    }

    public PartCheckItem getPartCheckItem() {
        return partCheckItem;
    }
}
