/*
 * Shows a filterable list of claims and reloads it from the server whenever a filter changes. The
 * period buttons and the date fields set the date range, the four division buttons pick the status
 * code sent, and the model and car-number fields add text filters. loadClaims reads all of these
 * straight from the views on each call. Results are parsed into claimList, which the adapter
 * shares, so the list is refilled in place and the adapter notified. Tapping a row opens the
 * detail screen, and a RESULT_OK back from it triggers another load.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.model.ClaimData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.adapter2.ClaimListAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimListActivity extends BaseDrawerActivity {

    // request code for the detail screen
    private static int requestCode = 100;

    /**
     * The two date fields hold yyyy-MM-dd text, and loadClaims reads that text directly, so what
     * is displayed is the actual date filter.
     */
    private TextView startDateText;
    private TextView endDateText;
    private TextView totalCountText;
    private Button searchButton;
    private Button initButton;
    private EditText modelNameEdit;
    private EditText carNumberEdit;
    private ListView listView;

    // adapter
    private ClaimListAdapter adapter;

    // Period List
    private ArrayList<TextView> periodViews = new ArrayList<>();

    // Division List
    private ArrayList<TextView> divisionViews = new ArrayList<>();

    // initial and selected indexes
    private int periodIndex = 1;
    /**
     * periodIndex and divisionIndex only pick which buttons start highlighted in initViews;
     * selectedDivision is what loadClaims reads, and its start value of 1 matches divisionIndex.
     */
    private int divisionIndex = 1;
    private int selectedDivision = 1;

    // data list
    private ArrayList<ClaimData> claimList = new ArrayList<>();

    // Listener
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action just hides the keyboard and drops focus; returning true consumes
            // the action, and no search is started.
            hideKeyboard();
            v.clearFocus();
            return true;
        }
    };

    // click Listener
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Besides this screen's own views, the adapter is given this listener, so clicks
            // routed to it from the rows land here too.
            switch (v.getId()) {
                case R.id.startdate:
                    // A date-field tap first clears the period highlight and greys both fields,
                    // and selectPeriod loads with the current dates before the picker opens; the
                    // picked date itself does not reload.
                    selectPeriod(-1);
                    showDatePicker(0);
                    break;
                case R.id.enddate:
                    selectPeriod(-1);
                    showDatePicker(1);
                    break;
                case R.id.initBtn:
                    resetFilters();
                    break;
                case R.id.searchBtn:
                    loadClaims();
                    break;
                case R.id.todayBtn:
                    selectPeriod(0);
                    break;
                case R.id.oneWeekBtn:
                    selectPeriod(1);
                    break;
                case R.id.oneMonthBtn:
                    selectPeriod(2);
                    break;
                case R.id.divistion1TV:
                    selectDivision(0);
                    break;
                case R.id.divistion2TV:
                    selectDivision(1);
                    break;
                case R.id.divistion3TV:
                    selectDivision(2);
                    break;
                case R.id.divistion4TV:
                    selectDivision(3);
                    break;
                case R.id.callBtn:
                    // The number is taken from the clicked view's tag, which is cast to String.
                    String phoneNumber = (String) v.getTag();
                    AppUtils.dialPhone(ClaimListActivity.this, phoneNumber);
                    break;
            }
        }
    };

    /* select Division click Method */
    private void selectDivision(int position) {
        // Positions 0 to 3 follow the divisionViews order and the procsstat choice in loadClaims.
        // A negative position clears all highlights but keeps selectedDivision, so the next load
        // still filters by the old division.
        if(position >= 0) {
            for (int i = 0; i < divisionViews.size(); i++) {
                TextView divisionTV = divisionViews.get(i);

                if (i == position) {
                    divisionTV.setSelected(true);
                } else {
                    divisionTV.setSelected(false);
                }
            }
            selectedDivision = position;
        } else {
            for (TextView divisionTV : divisionViews) {
                divisionTV.setSelected(false);
            }
        }

        // Reloads in both branches, so each division tap acts as a search.
        loadClaims();
    }

    /* select Period click Method */
    private void selectPeriod(int position) {
        // A non-negative position highlights that button and colours the dates with color4; a
        // negative one clears the buttons and switches the dates to color3 to mark them as picked
        // by hand.
        if(position >= 0) {
            startDateText.setTextColor(getResources().getColor(R.color.color4));
            endDateText.setTextColor(getResources().getColor(R.color.color4));

            for (int i = 0; i < periodViews.size(); i++) {
                TextView periodTV = periodViews.get(i);

                if (i == position) {
                    periodTV.setSelected(true);
                } else {
                    periodTV.setSelected(false);
                }
            }

            String start;
            // Position 0 sets both dates to today. Position 1 starts six days back, giving seven
            // days counting today. Position 2 goes thirty days back, giving thirty-one.
            if (position == 0) {
                startDateText.setText(DateUtil.getToday());
                endDateText.setText(DateUtil.getToday());
            } else if (position == 1) {
                endDateText.setText(DateUtil.getToday());
                start = DateUtil.getDateFromToday(-6);
                startDateText.setText(start);
            } else if (position == 2) {
                endDateText.setText(DateUtil.getToday());
                start = DateUtil.getDateFromToday(-30);
                startDateText.setText(start);
            }
        } else {
            for (TextView divisionTV : periodViews) {
                divisionTV.setSelected(false);
            }

            startDateText.setTextColor(getResources().getColor(R.color.color3));
            endDateText.setTextColor(getResources().getColor(R.color.color3));
        }

        // Reloads on every call, including the negative one from a date-field tap.
        loadClaims();
    }

    /* init Filters state method */
    private void resetFilters() {
        // selectPeriod and selectDivision each call loadClaims, and the text fields are cleared
        // only after both, so those two loads still carry the old model and car-number text; the
        // final load below is the one with every filter reset.
        selectPeriod(1);
        selectDivision(1);

        modelNameEdit.setText("");
        carNumberEdit.setText("");

        loadClaims();
    }

    /* view init / setting method */
    private void initViews() {
        setupMenu(getString(R.string.claim_list_txt_001));

        startDateText = (TextView) findViewById(R.id.startdate);
        endDateText = (TextView) findViewById(R.id.enddate);
        modelNameEdit = (EditText) findViewById(R.id.modelname);
        carNumberEdit = (EditText) findViewById(R.id.carnumber);
        initButton = (Button) findViewById(R.id.initBtn);
        searchButton = (Button) findViewById(R.id.searchBtn);
        totalCountText = (TextView) findViewById(R.id.totalcnt);
        listView = (ListView) findViewById(R.id.listview);

        modelNameEdit.setOnEditorActionListener(editorActionListener);
        carNumberEdit.setOnEditorActionListener(editorActionListener);
        startDateText.setOnClickListener(clickListener);
        endDateText.setOnClickListener(clickListener);
        initButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        // These values are replaced when resetFilters runs at the end of this method and applies
        // the one-week period.
        startDateText.setText(DateUtil.getToday());
        endDateText.setText(DateUtil.getToday());
        startDateText.setTextColor(getResources().getColor(R.color.color4));
        endDateText.setTextColor(getResources().getColor(R.color.color4));

        // The lists are cleared before filling so their indexes stay 0 to 2 and 0 to 3, matching
        // the positions passed to selectPeriod and selectDivision.
        periodViews.clear();
        periodViews.add((TextView) findViewById(R.id.todayBtn));
        periodViews.add((TextView) findViewById(R.id.oneWeekBtn));
        periodViews.add((TextView) findViewById(R.id.oneMonthBtn));

        for (TextView button : periodViews) button.setOnClickListener(clickListener);
        periodViews.get(periodIndex).setSelected(true);

        divisionViews.clear();
        divisionViews.add((TextView) findViewById(R.id.divistion1TV));
        divisionViews.add((TextView) findViewById(R.id.divistion2TV));
        divisionViews.add((TextView) findViewById(R.id.divistion3TV));
        divisionViews.add((TextView) findViewById(R.id.divistion4TV));

        for (TextView button : divisionViews) button.setOnClickListener(clickListener);
        divisionViews.get(divisionIndex).setSelected(true);

        // The adapter is built on claimList itself, so loadClaims must refill that same list
        // rather than assign a new one.
        adapter = new ClaimListAdapter(this, claimList, clickListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ClaimListActivity.this, ClaimListDetailActivity.class);
                // Only the claim number is passed; the detail screen fetches the rest itself.
                intent.putExtra("claimacptno", claimList.get(i).getClaimacptno());
                startActivityForResult(intent, requestCode);
            }
        });

        // Runs the first loads, so every view it touches must already be bound above.
        resetFilters();
    }

    /* show DatePicker dialog method */
    public void showDatePicker(final int type) {
        // The picker always opens on today's date, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, hence the +1. The string is not zero-padded,
                // so month 2 day 5 gives "…-3-5", and convertFormat turns that into the padded
                // yyyy-MM-dd form shown in the fields.
                String tempDate = year + "-" + (month + 1) + "-" + day;

                // Type 0 edits the start date and type 1 the end date. Each is checked against the
                // other field with isOnOrBefore(start, end), and any other type is ignored.
                // Picking a date does not reload the list.
                if (type == 0) {
                    String endTxt = endDateText.getText().toString();
                    if (DateUtil.isOnOrBefore(tempDate, endTxt)) {
                        startDateText.setText(DateUtil.convertFormat(tempDate, "yyyy-MM-dd", "yyyy-MM-dd"));
                    } else {
                        DialogUtils.showAlert(ClaimListActivity.this, "", "종료일 이전 날짜만 입력 가능합니다.", null);
                    }
                } else if (type == 1) {
                    String startTxt = startDateText.getText().toString();
                    if (DateUtil.isOnOrBefore(startTxt, tempDate)) {
                        endDateText.setText(DateUtil.convertFormat(tempDate, "yyyy-MM-dd", "yyyy-MM-dd"));
                    } else {
                        DialogUtils.showAlert(ClaimListActivity.this, "", "시작일 이후 날짜만 입력 가능합니다.", null);
                    }
                }
            }
        }, curYear, curMonth, curDay);

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The parameter of the same name shadows the static field, hence the class qualifier to
        // compare against the code used when opening the detail screen.
        if(requestCode == ClaimListActivity.requestCode && resultCode == RESULT_OK) {
            loadClaims();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and initViews runs after it because it looks
        // up views from that layout.
        setLayoutResId(R.layout.activity_claim_list);
        super.onCreate(savedInstanceState);

        initViews();
    }

    /* loadClaims data from server Method */
    public void loadClaims() {

        showLoading();

        HashMap<String, String> hashMap = new HashMap<>();
        // Site and org come from the shared UserInfoData instance. The dates go with their dashes
        // removed, so a field reading yyyy-MM-dd is sent as yyyyMMdd.
        hashMap.put("sitecd", UserInfoData.getInstance().getSitecd());
        hashMap.put("orgid", UserInfoData.getInstance().getOrgid());
        hashMap.put("fromdt", startDateText.getText().toString().trim().replace("-", ""));
        hashMap.put("todt", endDateText.getText().toString().trim().replace("-", ""));

        // Division 0 sends an empty procsstat, and 1 to 3 send their own code. The key is always
        // set, since selectedDivision only takes 0 to 3 in this code.
        if (selectedDivision == 0) {
            hashMap.put("procsstat", "");
        } else if (selectedDivision == 1) {
            hashMap.put("procsstat", "CLAIMPRC01");
        } else if (selectedDivision == 2) {
            hashMap.put("procsstat", "CLAIMPRC02");
        } else if (selectedDivision == 3) {
            hashMap.put("procsstat", "CLAIMPRC03");
        }

        // Both text filters are trimmed, so whitespace-only input is sent empty.
        hashMap.put("carno", carNumberEdit.getEditableText().toString().trim());
        hashMap.put("custmnm", modelNameEdit.getEditableText().toString().trim());

        getAsync(hashMap, "https://api.service.example/inspect/pim/getClaimAcptList?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    // When the result check fails, claimList is left as it was, and the notify
                    // below just redraws the old rows.
                    if (AppUtils.isResultSuccess(ClaimListActivity.this, s)) {
                        JSONObject jsonObject = new JSONObject(s);

                        // The list is cleared only after the outer object parses. If a later JSON
                        // step throws, the list keeps whatever rows were added before the failure.
                        claimList.clear();
                        // The count shown comes from pageSet.totalcount, not from the number of
                        // rows in resultSet.
                        totalCountText.setText(jsonObject.getJSONObject("pageSet").getString("totalcount"));

                        JSONArray jsonArray = jsonObject.getJSONArray("resultSet");
                        Gson jsonMapper = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String objTxt = jsonArray.getJSONObject(i).toString();
                            ClaimData data = jsonMapper.fromJson(objTxt, ClaimData.class);
                            claimList.add(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                    // malformed response is ignored
                }
                // Runs after every onSuccess, whatever the try block did, and dismissLoading is
                // called on both callbacks so the loading indicator closes either way.
                adapter.notifyDataSetChanged();

                dismissLoading();
            }

            @Override
            public void onFailure(int i) {
                // A failure leaves the list and the count untouched.
                LogUtils.logError("error : " + i);
                dismissLoading();
            }
        });
    }
}
