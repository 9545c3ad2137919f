/*
 * Shows a two-level, collapsible list of grade options in a RecyclerView. Each
 * GradeOptionCheckItem's row type selects either a header row or a child option row:
 * getItemViewType passes that value into onCreateViewHolder, and onBindViewHolder switches on the
 * same value to fill the matching holder. Header rows show an up or down arrow from isOpened.
 * Child rows shrink to zero height when closed and get their inflated size back when open, so they
 * stay in the list while hidden. Taps on text and icons go to one shared listener, which reads the
 * row position from the view tag.
 */
package com.normetec.inspect.reservation.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeOptionCheckItem;

import java.util.ArrayList;

public class GradeOptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener clickListener;
    /**
     * Held by reference, not copied, so changes made to the caller's list show up here;
     * getItemCount and every bind read it directly.
     */
    private ArrayList<GradeOptionCheckItem> items;
    private Context context;

    public GradeOptionListAdapter(Context _context, final ArrayList<GradeOptionCheckItem> _items, final View.OnClickListener _click) {
        items = _items;
        clickListener = _click;
        context = _context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only swaps the list reference; the RecyclerView does not redraw until a notify method is
     * called on this adapter.
     */
    public void setItems(ArrayList<GradeOptionCheckItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Row type 0 gives a header row and 1 gives a child row; onCreateViewHolder receives this
        // value as viewType, so a holder is only recycled into rows of the same kind.
        return items.get(position).getRowType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        switch (viewType) {
            case 0: // header row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_option_list_header_row, parent, false);
                viewHolder = new OptionHeaderViewHolder(view);
                break;
            case 1: // child row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_option_list_child_row, parent, false);
                viewHolder = new OptionChildViewHolder(view);
                break;
        }

        if (viewHolder == null)  return null;

        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GradeOptionCheckItem item = items.get(position);
        if (item == null)  return;
        switch (item.getRowType()) {
            case 0: // header row
                OptionHeaderViewHolder headerViewHolder = (OptionHeaderViewHolder) viewHolder;

                headerViewHolder.headerText.setText(item.getOptnm());

                // The arrow points up while the group is opened and down while it is closed.
                if (item.isOpened())
                    headerViewHolder.headerIcon.setImageResource(R.drawable.arrow_up);
                else
                    headerViewHolder.headerIcon.setImageResource(R.drawable.arrow_down);


                // The row position is stored as the tag on both views, so the shared listener can
                // look up the tapped item with items.get on that tag.
                headerViewHolder.headerText.setTag(position);
                headerViewHolder.headerIcon.setTag(position);

                headerViewHolder.headerText.setOnClickListener(clickListener);
                headerViewHolder.headerIcon.setOnClickListener(clickListener);

                break;
            case 1: // child row
                OptionChildViewHolder childViewHolder = (OptionChildViewHolder) viewHolder;

                childViewHolder.contentsText.setText(item.getOptnm());

                childViewHolder.contentsText.setTag(position);
                childViewHolder.checkButton.setTag(position);

                childViewHolder.contentsText.setOnClickListener(clickListener);
                childViewHolder.checkButton.setOnClickListener(clickListener);

                // Only the exact string "Y" marks the option as checked; null or any other value
                // takes the unchecked colour and clears the check button's selected state.
                if ("Y".equals(item.getOptyesno())) {
                    childViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color1));
                    childViewHolder.checkButton.setSelected(true);
                } else {
                    childViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color4));
                    childViewHolder.checkButton.setSelected(false);
                }

                // A closed child is hidden by giving the row zero height rather than removing it,
                // so positions and tags stay the same for every row.
                if (!item.isOpened())
                    childViewHolder.collapse();
                else
                    childViewHolder.expand();

                break;
        }
    }

    //상위 버튼
    public class OptionHeaderViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView headerText;
        public ImageView headerIcon;


        public OptionHeaderViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;

            this.headerText = (TextView) rowView.findViewById(R.id.headerText);
            this.headerIcon = (ImageView) rowView.findViewById(R.id.headericon);

        }
    }

    //옵션 버튼
    public class OptionChildViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public ImageView checkButton;
        public TextView contentsText;

        public LinearLayout.LayoutParams layoutParams;
        /**
         * The layout params the row had when the holder was built, kept so that expand can put
         * back the original size after collapse has replaced them.
         */
        private ViewGroup.LayoutParams expandedParams;

        public OptionChildViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;

            this.checkButton = (ImageView) rowView.findViewById(R.id.checkbtn);
            this.contentsText = (TextView) rowView.findViewById(R.id.contentsText);
            // The row was inflated with its parent and attachToRoot false, so it already carries
            // the params the parent generated for it.
            this.expandedParams = rowView.getLayoutParams();
        }
        public void collapse() {
            // Width fills the parent and height is 0, so the row takes no vertical space while
            // still being bound.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            rowView.setLayoutParams(layoutParams);
        }

        private void expand() {
            // Compared by identity: the saved params are set again only after collapse has swapped
            // in a different object.
            if (rowView.getLayoutParams() != expandedParams)
                rowView.setLayoutParams(expandedParams);
        }
    }

}
