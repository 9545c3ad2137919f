/*
 * Shows PihistListItem results in a full-screen, non-cancellable dialog with a car-number search
 * box. The host fills it through setCarNumber and setItems. It gets results back through
 * PihistDialogListener: tapping a row, running a search or closing each dismisses the dialog and
 * calls the listener. The items list is the adapter's data, so it is changed in place and never
 * reassigned.
 */
package com.normetec.inspect.reservation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.ui.adapter.PihistListAdapter;
import com.normetec.inspect.reservation.model.PihistListItem;

import java.util.ArrayList;

public class PihistDialog extends Dialog implements View.OnClickListener {
    private ListView listView;
    private PihistListAdapter adapter;
    /**
     * Handed to the adapter in setupViews. ArrayAdapter keeps this list as its data, so pointing
     * the field at a new list would leave the adapter showing the old one.
     */
    private ArrayList<PihistListItem> items =  new ArrayList<>();
    private EditText carNumberEdit;
    private Button searchButton;
    private TextView totalCountView;

    public void setListener(PihistDialogListener listener) {
        this.listener = listener;
    }

    private PihistDialogListener listener;

    public PihistDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        // The window is stretched to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.diagnosis_checklist_activity);

        ((TextView) findViewById(R.id.titleText)).setText("성능점검정보 조회결과");
        ((ImageView) findViewById(R.id.closebtn)).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new PihistListAdapter(getContext(), items ,this);
        listView.setAdapter(adapter);

        totalCountView = (TextView) findViewById(R.id.totalCnt);

        searchButton = (Button) findViewById(R.id.searchBtn);
        carNumberEdit = (EditText) findViewById(R.id.carNumberEdit);
        searchButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps do nothing without a listener. With one, the dialog dismisses first and
                // then reports the item at the tapped position in items.
                if (listener != null) {
                    dismiss();
                    listener.onItemSelected(items.get(position));
                }
            }
        });

    }


    public void setCarNumber(String carNumber){
        if(carNumberEdit != null){
            carNumberEdit.setText(carNumber);
        }
    }

    /**
     * Copies the given list into items in place and refreshes the adapter, then writes the count:
     * three items show "3". The argument must not be null. The constructor has already built the
     * views, so totalCountView is set.
     */
    public void setItems(ArrayList<PihistListItem> items){
        this.items.clear();
        this.items.addAll(items);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        totalCountView.setText("" + this.items.size());
    }

    public void setHeaderVisible(boolean headerVisible){
        if(!headerVisible){
            findViewById(R.id.headerlayout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.headerlayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Close reports onClose and then dismisses. Search with an empty box, or without a
        // listener, returns early and the dialog stays open; otherwise it reports the text and
        // dismisses. Any other id is ignored.
        switch (view.getId()){
            case R.id.closebtn :
                if(listener != null){
                    listener.onClose();
                }
                break;
            case R.id.searchBtn:
                if(TextUtils.isEmpty(carNumberEdit.getText().toString())){
                    return;
                }
                if(listener == null){
                    return;
                }
                listener.onSearch(carNumberEdit.getText().toString());
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses cannot dismiss the dialog, so only the close button, a successful search or
        // a row tap closes it.
        setCancelable(false);
    }

    public interface PihistDialogListener {
        void onItemSelected(PihistListItem sItem);
        void onSearch(String carNumber);
        void onClose();
    }
}
