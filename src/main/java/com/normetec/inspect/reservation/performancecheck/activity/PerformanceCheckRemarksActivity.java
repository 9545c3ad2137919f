/*
 * Loads a vehicle's three remark texts (special note, outer memo, main device memo), lets the user
 * build each one from server code names, and saves the edited texts back. Startup is a chain:
 * loadRemarks fetches the texts, then loadPityCodes fetches the top-level code list, and only then
 * does bindViews fill the inputs and wire the buttons. A failure in either request therefore
 * leaves the buttons unwired. An input button sets targetIndex, which every later selection
 * callback reads to pick the list and field to append to. Picking a top-level code either opens a
 * manual input dialog or fetches that code's child list into a multi-select dialog.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.SpcDeviceCodeItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.dialog.ManualInputDialog;
import com.normetec.inspect.reservation.dialog.MultiSelectDialog;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

public class PerformanceCheckRemarksActivity extends TitleBarActivity {

    /**
     * Assigned only in bindViews, so they stay null until both startup requests succeed; every
     * handler that touches them is reached from buttons wired in that same method.
     */
    private EditText specialNoteInput, outerMemoInput, mainDeviceMemoInput;
    //특기사항
    private ArrayList<SpcDeviceCodeItem> specialNoteItems = new ArrayList<>();
    /**
     * Items picked for the outer memo field in the current round; cleared when its input or remove
     * button is pressed.
     */
    private ArrayList<SpcDeviceCodeItem> outerMemoItems = new ArrayList<>();
    //자동차주요장치
    private ArrayList<SpcDeviceCodeItem> mainDeviceItems = new ArrayList<>();
    // upper code of the code list to request
    private String upperCode = "PITYPE_CD";
    /**
     * Top-level code list, filled once by loadPityCodes and shown by showPityCodeDialog; an entry
     * whose code is "input" opens manual entry instead of a child list.
     */
    private ArrayList<SpcDeviceCodeItem> pityCodes = new ArrayList<>();
    // which input field (0, 1, 2) receives the selected items
    private int targetIndex = -1;
    /**
     * Name of the chosen top-level code, handed to the multi-select dialog together with its child
     * list.
     */
    private String selectedCodeName = "";
    /**
     * Replaced in onCreate by the "carnoseq" extra, which is null if the extra is missing.
     */
    private String carNoSeq = "";
    /**
     * Hold the loaded texts until bindViews shows them, then the edited texts copied from the
     * inputs when OK is pressed; saveRemarks sends whatever they hold at that moment.
     */
    private String specialNote, outerMemo, mainDeviceMemo, rsvAcptSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performancecheckremarks_activity);
        super.onCreate(savedInstanceState);
        carNoSeq = getIntent().getStringExtra("carnoseq");
        rsvAcptSeq = getIntent().getStringExtra("rsvacptseq");
        setTitle("특기사항 및 점검자 의견");
        // Starts the startup chain; the inputs are filled only after this response and the code
        // list have both arrived.
        loadRemarks();
    }

    private void loadPityCodes() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // upperCode is still "PITYPE_CD" here, since this runs only from loadRemarks at startup,
        // before any code pick can overwrite it.
        params.put("uprcomcd", upperCode);

        postAsync(params, "https://app-api.example/inspect/pim/getPityCodeList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    if (AppUtils.isResultSuccess(PerformanceCheckRemarksActivity.this, body)) {
                        Gson mapper = new Gson();
                        JSONArray array = jsonObject.getJSONArray("resultSet");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject code = array.getJSONObject(i);
                            SpcDeviceCodeItem item = mapper.fromJson(code.toString(), SpcDeviceCodeItem.class);
                            // Appends without clearing; this list is requested once per screen.
                            pityCodes.add(item);
                        }
                        // Wiring happens only here, so the buttons become active once the code
                        // list is parsed; an empty resultSet still wires them, and
                        // showPityCodeDialog then does nothing.
                        bindViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    private void loadPityTypeItems() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // upperCode now holds the code picked in showPityCodeDialog, so this fetches that code's
        // child list; the field keeps that value afterwards.
        params.put("uprcomcd", upperCode);

        postAsync(params, "https://app-api.example/inspect/pim/getPityCodeList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    if (AppUtils.isResultSuccess(PerformanceCheckRemarksActivity.this, body)) {
                        Gson mapper = new Gson();
                        JSONArray array = jsonObject.getJSONArray("resultSet");
                        // A fresh list per request, so child items from an earlier pick never mix
                        // into the dialog.
                        ArrayList<SpcDeviceCodeItem> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject code = array.getJSONObject(i);
                            SpcDeviceCodeItem item = mapper.fromJson(code.toString(), SpcDeviceCodeItem.class);
                            list.add(item);
                        }
                        // targetIndex stays -1 until an input button is pressed, so a response
                        // with no target set shows nothing.
                        if (targetIndex > -1) {
                            showItemSelector(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }

    private void loadRemarks() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("carnoseq", carNoSeq);
        params.put("rsvacptseq", rsvAcptSeq);

        postAsync(params, "https://app-api.example/inspect/pim/getMbilPity?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    if (AppUtils.isResultSuccess(PerformanceCheckRemarksActivity.this, body)) {
                        // optString gives an empty text for a missing key, so the code list is
                        // still requested and the inputs are wired.
                        JSONObject object = jsonObject.getJSONObject("resultSet");
                        specialNote = object.optString("spclnote");
                        outerMemo = object.optString("memoouter");
                        mainDeviceMemo = object.optString("memomaindevc");

                        // The code list is requested only after the texts are stored, because
                        // bindViews, run from that response, copies these fields into the inputs.
                        loadPityCodes();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }

                dismissLoading();
            }
        });
    }



    private void openInputDialog() {
        ManualInputDialog dialog = new ManualInputDialog(this);
        dialog.setListener(new MultiSelectDialog.ItemSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<SpcDeviceCodeItem> items) {
            }

            @Override
            public void onItemSelected(SpcDeviceCodeItem item) {
                // Each manual entry is added to the target list and then the whole list is
                // appended. With field text "old", entry A gives "old A " and a following entry B
                // gives "old A A B ".
                switch (targetIndex) {
                    case 0:
                        specialNoteItems.add(item);
                        appendFirstItemNames();
                        break;
                    case 1:
                        outerMemoItems.add(item);
                        appendSecondItemNames();
                        break;
                    case 2:
                        mainDeviceItems.add(item);
                        appendThirdItemNames();
                        break;
                }
            }
        });
        dialog.show();
    }

    private void showPityCodeDialog() {
        // With no codes there is nothing to choose, so no dialog is shown and the press has no
        // effect.
        if (pityCodes.size() == 0) {
            return;
        }
        // Names keep the order of pityCodes, so the clicked index i maps straight back to the same
        // entry.
        String[] items = new String[pityCodes.size()];
        for (int i = 0; i < pityCodes.size(); i++) {
            items[i] = pityCodes.get(i).getComcdnm();
        }
        // -1 means no entry is preselected; the second listener only dismisses the dialog.
        DialogUtils.showSingleChoice(this, "", items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The "input" code is checked first; any other code becomes upperCode for the
                // child list request.
                if ("input".equals(pityCodes.get(i).getComcd())) {
                    openInputDialog();
                } else {
                    upperCode = pityCodes.get(i).getComcd();
                    selectedCodeName = pityCodes.get(i).getComcdnm();
                    loadPityTypeItems();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Appends every name in mainDeviceItems, each followed by a space, to the field's current text
     * instead of replacing it; "X" with items A and B becomes "X A B ".
     */
    private void appendThirdItemNames() {
        for (int i = 0; i < mainDeviceItems.size(); i++) {
            SpcDeviceCodeItem deviceCodeItem = mainDeviceItems.get(i);
            String name = deviceCodeItem.getComcdnm();
            mainDeviceMemoInput.setText(mainDeviceMemoInput.getText().toString() + name + " ");
        }
    }

    /**
     * Same appending rule as appendThirdItemNames, applied to the special note field and its list.
     */
    private void appendFirstItemNames() {
        for (int i = 0; i < specialNoteItems.size(); i++) {
            SpcDeviceCodeItem deviceCodeItem = specialNoteItems.get(i);
            String name = deviceCodeItem.getComcdnm();
            specialNoteInput.setText(specialNoteInput.getText().toString() + name + " ");
        }
    }

    /**
     * Same appending rule as appendThirdItemNames, applied to the outer memo field and its list.
     */
    private void appendSecondItemNames() {
        for (int i = 0; i < outerMemoItems.size(); i++) {
            SpcDeviceCodeItem deviceCodeItem = outerMemoItems.get(i);
            String name = deviceCodeItem.getComcdnm();
            outerMemoInput.setText(outerMemoInput.getText().toString() + name + " ");
        }
    }

    private void bindViews() {
        showCloseButton();
        specialNoteInput = findViewById(R.id.subText1);
        outerMemoInput = findViewById(R.id.subText2);
        mainDeviceMemoInput = findViewById(R.id.subText3);
        // Shows the loaded texts; a key missing in the response yields an empty field.
        specialNoteInput.setText(specialNote);
        outerMemoInput.setText(outerMemo);
        mainDeviceMemoInput.setText(mainDeviceMemo);
        // All eight buttons share clickListener, which switches on the view id.
        findViewById(R.id.inputBtn1).setOnClickListener(clickListener);
        findViewById(R.id.removeBtn1).setOnClickListener(clickListener);
        findViewById(R.id.inputBtn2).setOnClickListener(clickListener);
        findViewById(R.id.removeBtn2).setOnClickListener(clickListener);
        findViewById(R.id.inputBtn3).setOnClickListener(clickListener);
        findViewById(R.id.removeBtn3).setOnClickListener(clickListener);
        findViewById(R.id.cancelBtn).setOnClickListener(clickListener);
        findViewById(R.id.okBtn).setOnClickListener(clickListener);
    }

    private void saveRemarks() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("carnoseq", carNoSeq);
        // These values are whatever the fields hold, so the OK handler copies the inputs into them
        // before calling this method.
        params.put("memomaindevc", mainDeviceMemo);
        params.put("spclnote", specialNote);
        params.put("memoouter", outerMemo);
        // The updater id comes from the shared UserInfoData instance.
        params.put("uptid", UserInfoData.getInstance().getUserid());
        params.put("rsvacptseq", rsvAcptSeq);
        postAsync(params, "https://app-api.example/inspect/pim/uptMbilPity?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    new JSONObject(body);
                    if (AppUtils.isResultSuccess(PerformanceCheckRemarksActivity.this, body)) {
                        // The screen closes only on a successful result; otherwise it stays open
                        // with the entered text.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.inputBtn1:
                    // Set before the dialog opens because the selection callbacks read it.
                    // Clearing the list means the next append adds only this round's picks, while
                    // the field's existing text stays.
                    targetIndex = 0;
                    specialNoteItems.clear();
                    showPityCodeDialog();
                    break;
                case R.id.inputBtn2:
                    targetIndex = 1;
                    outerMemoItems.clear();
                    showPityCodeDialog();
                    break;
                case R.id.inputBtn3:
                    targetIndex = 2;
                    mainDeviceItems.clear();
                    showPityCodeDialog();
                    break;
                case R.id.removeBtn1:
                    // Remove empties both the list and the field, so the next save sends an empty
                    // text for it.
                    specialNoteItems.clear();
                    specialNoteInput.setText("");
                    break;
                case R.id.removeBtn2:
                    outerMemoItems.clear();
                    outerMemoInput.setText("");
                    break;
                case R.id.removeBtn3:
                    mainDeviceItems.clear();
                    mainDeviceMemoInput.setText("");
                    break;
                case R.id.cancelBtn:
                    finish();
                    break;
                case R.id.okBtn:
                    // Copies the visible texts into the fields that saveRemarks reads; without
                    // this the originally loaded texts would be sent.
                    specialNote = specialNoteInput.getText().toString();
                    outerMemo = outerMemoInput.getText().toString();
                    mainDeviceMemo = mainDeviceMemoInput.getText().toString();
                    saveRemarks();
                    break;
            }
        }
    };



    /**
     * Shows the child items of the picked code for multiple selection, passing selectedCodeName
     * along with them.
     */
    public void showItemSelector(ArrayList<SpcDeviceCodeItem> items) {
        MultiSelectDialog dialog = new MultiSelectDialog(this);
        dialog.setItems(items, selectedCodeName);
        dialog.setListener(new MultiSelectDialog.ItemSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<SpcDeviceCodeItem> items) {
                for (SpcDeviceCodeItem item : items) {
                    // Only entries marked checked are added, and all are collected before the
                    // names are appended once; picking A and B onto "X" gives "X A B ".
                    if (item.isCheck) {
                        switch (targetIndex) {
                            case 0:
                                specialNoteItems.add(item);
                                break;
                            case 1:
                                outerMemoItems.add(item);
                                break;
                            case 2:
                                mainDeviceItems.add(item);
                                break;
                        }
                    }
                }
                // A targetIndex outside 0 to 2 matches no case, so nothing is appended.
                switch (targetIndex) {
                    case 0:
                        appendFirstItemNames();
                        break;
                    case 1:
                        appendSecondItemNames();
                        break;
                    case 2:
                        appendThirdItemNames();
                        break;
                }
            }

            @Override
            public void onItemSelected(SpcDeviceCodeItem item) {

            }
        });
        dialog.show();
    }
}
