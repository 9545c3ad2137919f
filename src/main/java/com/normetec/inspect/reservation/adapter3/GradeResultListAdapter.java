/*
 * Shows a grade result list in a RecyclerView with five row kinds taken from each item's row type:
 * 0 header, 1 sub header, 2 option, 3 additional option and 4 extra option. getItemViewType passes
 * the row type to onCreateViewHolder, which builds the matching holder, and onBindViewHolder
 * switches on the same value and casts the holder to that class. Header rows are always shown and
 * only change their arrow. Every other kind collapses to zero height or expands to wrap its
 * content according to its isOpened flag. All tappable views share one click listener and carry
 * their row position as the tag.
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

public class GradeResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One listener for every tappable view in every row kind; the tag on the clicked view carries
     * the row position.
     */
    private View.OnClickListener clickListener;
    /**
     * Held by reference from the constructor and has no setter, so the caller changes its content
     * and must notify the adapter itself.
     */
    private ArrayList<GradeOptionCheckItem> items;
    /**
     * Used only to look up text colours from resources during binding.
     */
    private Context context;

    public GradeResultListAdapter(Context _context, final ArrayList<GradeOptionCheckItem> _items, final View.OnClickListener _click) {
        items = _items;
        clickListener = _click;
        context = _context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored row type doubles as the view type, so RecyclerView recycles a holder only
        // into rows of the same kind.
        return items.get(position).getRowType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        switch (viewType) {
            case 0: // header row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_option_list_header_row, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case 1: // sub header row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_result_list_subheader_row, parent, false);
                viewHolder = new SubHeaderViewHolder(view);
                break;
            case 2: // option row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_result_list_child_row, parent, false);
                viewHolder = new OptionViewHolder(view);
                break;
            // Types 2, 3 and 4 inflate the same child layout but get separate holder classes, and
            // the bind step reads a different text field for each.
            case 3: // additional option row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_result_list_child_row, parent, false);
                viewHolder = new AddOptionViewHolder(view);
                break;
            case 4: // extra option row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_result_list_child_row, parent, false);
                viewHolder = new ExtraOptionViewHolder(view);
                break;
        }

        if (viewHolder == null)  return null;

        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is read by position, and a null entry returns before any view is touched.
        GradeOptionCheckItem item = items.get(position);
        if (item == null)  return;
        // The cast in each case relies on onCreateViewHolder having built the holder from the same
        // row type, since both read getRowType for this position.
        switch (item.getRowType()) {
            case 0: // header row
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

                headerViewHolder.headerText.setText(item.getOptnm());

                // Arrow up for an opened group, down for a closed one; the header row itself is
                // never collapsed.
                if (item.isOpened())
                    headerViewHolder.headerIcon.setImageResource(R.drawable.arrow_up);
                else
                    headerViewHolder.headerIcon.setImageResource(R.drawable.arrow_down);


                // Position tags let the shared click listener find the tapped item in the list.
                headerViewHolder.headerText.setTag(position);
                headerViewHolder.headerIcon.setTag(position);

                headerViewHolder.headerText.setOnClickListener(clickListener);
                headerViewHolder.headerIcon.setOnClickListener(clickListener);

                break;
            case 1: // sub header row
                SubHeaderViewHolder subHeaderViewHolder = (SubHeaderViewHolder) viewHolder;

                // Sub headers carry only a text and a position tag, with no colour change for the
                // Y/N value.
                subHeaderViewHolder.contentsText.setText(item.getOptnm());
                subHeaderViewHolder.contentsText.setTag(position);
                subHeaderViewHolder.contentsText.setOnClickListener(clickListener);

                // Sub headers, like option rows, are sized by their own isOpened flag.
                if (item.isOpened())
                    subHeaderViewHolder.expand();
                else
                    subHeaderViewHolder.collapse();

                break;
            case 2: // option row
                OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;

                optionViewHolder.contentsText.setText(item.getOptnm());
                optionViewHolder.contentsText.setTag(position);
                optionViewHolder.contentsText.setOnClickListener(clickListener);

                // "Y" picks color4 and anything else, null included, picks color11; types 3 and 4
                // apply the same rule.
                if ("Y".equals(item.getOptyesno())) {
                    optionViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color4));
                } else {
                    optionViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color11));
                }
                if (item.isOpened())
                    optionViewHolder.expand();
                else
                    optionViewHolder.collapse();

                break;
            case 3: // additional option row
                AddOptionViewHolder addOptionViewHolder = (AddOptionViewHolder) viewHolder;

                // Additional options show the addoptnm field rather than optnm.
                addOptionViewHolder.contentsText.setText(item.getAddoptnm());
                addOptionViewHolder.contentsText.setTag(position);
                addOptionViewHolder.contentsText.setOnClickListener(clickListener);

                if ("Y".equals(item.getOptyesno())) {
                    addOptionViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color4));
                } else {
                    addOptionViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color11));
                }
                if (item.isOpened())
                    addOptionViewHolder.expand();
                else
                    addOptionViewHolder.collapse();

                break;
            case 4: // extra option row
                ExtraOptionViewHolder extraOptionViewHolder = (ExtraOptionViewHolder) viewHolder;

                // Extra options show the caraddesc field.
                extraOptionViewHolder.contentsText.setText(item.getCaraddesc());
                extraOptionViewHolder.contentsText.setTag(position);
                extraOptionViewHolder.contentsText.setOnClickListener(clickListener);

                if ("Y".equals(item.getOptyesno())) {
                    extraOptionViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color4));
                } else {
                    extraOptionViewHolder.contentsText.setTextColor(context.getResources().getColor(R.color.color11));
                }
                if (item.isOpened())
                    extraOptionViewHolder.expand();
                else
                    extraOptionViewHolder.collapse();

                break;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView headerText;
        public ImageView headerIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;

            this.headerText = (TextView) rowView.findViewById(R.id.headerText);
            this.headerIcon = (ImageView) rowView.findViewById(R.id.headericon);
        }
    }

    /**
     * The holders for the sub header and the three option kinds use the same collapse and expand
     * code, sizing the whole row view through its layout params.
     */
    public class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView contentsText;

        /**
         * The last params set on the row; each collapse or expand call replaces it with a fresh
         * object.
         */
        public LinearLayout.LayoutParams layoutParams;

        public SubHeaderViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.contentsText = (TextView) rowView.findViewById(R.id.contentsText);
        }
        /**
         * Height 0 with full width hides the row while keeping its position in the adapter.
         */
        public void collapse() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            rowView.setLayoutParams(layoutParams);
        }
        /**
         * Unlike the option list's child holder, this builds new params that wrap the content
         * instead of restoring the params the row was inflated with.
         */
        public void expand() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowView.setLayoutParams(layoutParams);
        }
    }

    //옵션 버튼
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView contentsText;

        public LinearLayout.LayoutParams layoutParams;

        public OptionViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.contentsText = (TextView) rowView.findViewById(R.id.contentsText);
        }
        /**
         * Same zero-height collapse as the sub header holder.
         */
        public void collapse() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            rowView.setLayoutParams(layoutParams);
        }
        /**
         * Wraps content on expand, again as a new params object.
         */
        public void expand() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowView.setLayoutParams(layoutParams);
        }
    }

    //옵션 버튼
    public class AddOptionViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView contentsText;

        public LinearLayout.LayoutParams layoutParams;

        public AddOptionViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.contentsText = (TextView) rowView.findViewById(R.id.contentsText);
        }
        public void collapse() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            rowView.setLayoutParams(layoutParams);
        }
        public void expand() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowView.setLayoutParams(layoutParams);
        }
    }

    //옵션 버튼
    public class ExtraOptionViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView contentsText;

        public LinearLayout.LayoutParams layoutParams;

        public ExtraOptionViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.contentsText = (TextView) rowView.findViewById(R.id.contentsText);
        }
        public void collapse() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            rowView.setLayoutParams(layoutParams);
        }
        public void expand() {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowView.setLayoutParams(layoutParams);
        }
    }

}
