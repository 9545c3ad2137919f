/*
 * A dialog that lists ReservationInfo entries with one row marked as selected; tapping a row hands
 * that entry to the caller's listener and closes the dialog. setData only stores the list, the
 * index and the listener. onCreate binds the views, and setupRecyclerView passes them to a new
 * adapter, which copies the list. Because of that order, setData must be called before the dialog
 * is first shown, and later changes to the caller's list are not seen.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.ReservationInfo;

import java.util.ArrayList;

public class CommonSingleChoiceDialog extends Dialog {
    private SingleChoiceRecyclerAdapter adapter;

    RecyclerView recyclerView;

    private ItemSelectListener itemListener;

    private int selectedIndex;
    private ArrayList<ReservationInfo> items;

    public CommonSingleChoiceDialog(Context context) {
        super(context);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new SingleChoiceRecyclerAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The list must be non-null here, because setItems copies it with the ArrayList
        // constructor, which throws on null.
        adapter.setItems(items, selectedIndex, itemListener);
    }

    public void setData(ArrayList<ReservationInfo> items, int selectedIndex, ItemSelectListener itemListener) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemListener = itemListener;
    }

    /**
     * Only the cancel text closes the dialog here; other ids are ignored.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                cancel();
                break;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                , WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_single_choice);
        ButterKnife.bind(this);

        setupRecyclerView();
    }

    /**
     * A non-static inner class, so row clicks can call the dialog's cancel(). Its fields shadow
     * the dialog's fields of the same names and hold the values passed to setItems.
     */
    public class SingleChoiceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int selectedIndex = -1;
        private ArrayList<ReservationInfo> items = new ArrayList<>();

        private ItemSelectListener itemListener;

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the adapter's list with a copy and redraws every row. posSelcted may be -1 or
         * past the end of the list, in which case no row is checked.
         */
        public void setItems(ArrayList<ReservationInfo> list, int posSelcted, ItemSelectListener itemListener) {
            this.selectedIndex = posSelcted;
            this.items = new ArrayList<>(list);
            this.itemListener = itemListener;

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);
            return new ViewHolderChoice(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ReservationInfo item = items.get(position);

            ViewHolderChoice viewHolder = (ViewHolderChoice) holder;
            viewHolder.mTextSerachName.setText(item.getDealerName());
            viewHolder.mTextMainInfo.setText(item.getFirmName());
            // The sub info joins the complex name and the phone with one space; a null part is
            // printed as "null" by string concatenation.
            viewHolder.mTextSubInfo.setText(item.getComplxName() + " " + item.getTelout());

            // The listener is set again on each bind, so a recycled holder always reports the item
            // now at its position.
            viewHolder.mLayoutMnfItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemSelected(item);
                    }
                    cancel();
                }
            });

            // Example: with selectedIndex 2 and five items, only row 2 is checked. Rows 0, 1, 3
            // and 4 are set unchecked, which also clears a check left on a recycled holder.
            viewHolder.mCheckSingleChoice.setChecked(selectedIndex == position);
        }

        public class ViewHolderChoice extends RecyclerView.ViewHolder {

            LinearLayout mLayoutMnfItem;
            CheckBox mCheckSingleChoice;
            TextView mTextSerachName;
            TextView mTextMainInfo;
            TextView mTextSubInfo;

            public ViewHolderChoice(View view) {
                super(view);
                // Fills the five view fields through the ButterKnife binding for this holder.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Callback for the chosen row: it receives the entry itself, not its index, and runs before
     * the dialog is cancelled.
     */
    public interface ItemSelectListener {
        void onItemSelected(ReservationInfo info);
    }
}
