/*
 * A full-screen dialog that lists SpcDeviceCodeItem entries for multiple selection and reports the
 * chosen ones to an ItemSelectListener. Tapping a row flips the item's isCheck flag and keeps
 * selectedItems in step with it. The list is then redrawn through SpcDeviceCodeAdapter, which
 * reads the flag. OK dismisses the dialog and passes selectedItems to onItemsSelected; cancel and
 * close only dismiss.
 */
package com.normetec.inspect.reservation.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter5.SpcDeviceCodeAdapter;
import com.normetec.inspect.reservation.model.SpcDeviceCodeItem;

import java.util.ArrayList;

public class MultiSelectDialog extends Dialog implements View.OnClickListener {

    private ArrayList<SpcDeviceCodeItem> items = new ArrayList<SpcDeviceCodeItem>();
    /**
     * Holds the checked items in the order they were checked. When an item is unchecked, its entry
     * here is found by matching getComcd codes.
     */
    private ArrayList<SpcDeviceCodeItem> selectedItems = new ArrayList<SpcDeviceCodeItem>();
    private SpcDeviceCodeAdapter adapter;
    private ListView listView;

    private ItemSelectListener listener;

    private Button cancelButton;
    private Button okButton;
    private TextView titleView;
    private String title = "";

    public MultiSelectDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleText);

        ((ImageView) findViewById(R.id.closebtn)).setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancelbtn);
        okButton = (Button) findViewById(R.id.okbtn);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        // The adapter is built over whatever list items holds when onCreate runs, so setItems
        // should be called before the dialog is first shown.
        adapter = new SpcDeviceCodeAdapter(getContext(), items, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an unchecked row sets isCheck to true and appends the item. Tapping it
                // again sets the flag to false and removes the first selectedItems entry with an
                // equal code, then stops searching.
                items.get(position).isCheck = !items.get(position).isCheck;

                if( !items.get(position).isCheck ) {
                    String selectedCode = items.get(position).getComcd();
                    for(int i = 0; i < selectedItems.size(); i++) {
                        String code = selectedItems.get(i).getComcd();
                        if( selectedCode.equals(code) ) {
                            selectedItems.remove(i);
                            break;
                        }
                    }
                }
                else {
                    selectedItems.add(items.get(position));
                }

                // Redraws the rows so each checkbox and text color matches the new flag.
                adapter.notifyDataSetChanged();
            }
        });

        titleView.setText(title);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<SpcDeviceCodeItem> items, String title) {
        this.title = title;
        this.items = items;

        // The refresh runs only once the views exist. Before onCreate the adapter is null, and
        // initViews picks up the new list when it builds the adapter.
        if( adapter != null ) adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelbtn:
            case R.id.closebtn: {
                dismiss();
                break;
            }

            case R.id.okbtn: {
                dismiss();
                if (listener != null) {
                    // The listener receives the dialog's own selectedItems list, the same instance
                    // this dialog keeps changing.
                    listener.onItemsSelected(selectedItems);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.performance_remarks_dialog);
        // The back key and touches outside do not close the dialog, so only the close, cancel and
        // OK controls end it.
        setCancelable(false);

        initViews();
    }

    /**
     * onItemSelected carries one item, as ManualInputDialog sends it, and onItemsSelected carries
     * the list chosen in this dialog.
     */
    public interface ItemSelectListener {
        void onItemSelected(SpcDeviceCodeItem item);
        void onItemsSelected(ArrayList<SpcDeviceCodeItem> items);
    }

}
