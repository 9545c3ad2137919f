/*
 * Binds ExtendedWarrantyInfo records into rows of the performance reservation list layout and
 * gives its views their own meaning. getView inflates a row once and caches its views in a
 * ViewHolder tag. On every bind it first resets colors and visibility, then shows a contact with a
 * dial button and either a date or a text badge. The resets come first because a recycled row may
 * still show views that an earlier record made visible.
 */
package com.normetec.inspect.reservation.warranty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.ExtendedWarrantyInfo;
import com.normetec.inspect.reservation.util.AppUtils;

import java.util.List;

/**
 * Passes resource id 0 to ArrayAdapter because getView inflates its own layout and never falls
 * back to the superclass.
 */
public class WarrantyInfoAdapter extends ArrayAdapter<ExtendedWarrantyInfo> {

    LayoutInflater inflater;
    private Context context;

    /**
     * Holds the row's views so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView carNumber;
        TextView modelName;
        TextView advertising;
        TextView checkerName;
        TextView checkDate;
        TextView reservationType;
        TextView checkType;
        ImageView callButton;
        View  disableLayout, listRow;
    }

    public WarrantyInfoAdapter(Context context, List<ExtendedWarrantyInfo> warranties) {
        super(context, 0, warranties);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        View convertView = null;
        ViewHolder holder = null;
        if (view == null) {
            // Inflated without a parent, so the layout parameters of the root view from XML are
            // not applied.
            convertView = inflater.inflate(R.layout.performance_reservation_list_row, null);
            holder = new ViewHolder();
            holder.callButton = (ImageView) convertView.findViewById(R.id.callBtn);
            holder.carNumber = (TextView) convertView.findViewById(R.id.carnumber);
            holder.modelName = (TextView) convertView.findViewById(R.id.modelname);
            holder.advertising = (TextView) convertView.findViewById(R.id.advertising);
            holder.reservationType = (TextView) convertView.findViewById(R.id.reservationType);
            holder.checkerName = (TextView) convertView.findViewById(R.id.checkername);
            holder.checkDate = (TextView) convertView.findViewById(R.id.checkdate);
            holder.checkType = (TextView) convertView.findViewById(R.id.checktype);
            holder.disableLayout = (View) convertView.findViewById(R.id.disablelayout);
            holder.listRow = convertView.findViewById(R.id.listRow);
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries come from the list given to the constructor and are not null-checked, so each
        // one must be non-null.
        final ExtendedWarrantyInfo row = getItem(position);

        holder.carNumber.setTextColor(this.context.getResources().getColor(R.color.color1));
        holder.modelName.setTextColor(this.context.getResources().getColor(R.color.color8));
        holder.advertising.setTextColor(context.getResources().getColor(R.color.color4));

        holder.checkType.setTextColor(this.context.getResources().getColor(R.color.color4));
        holder.checkDate.setTextColor(this.context.getResources().getColor(R.color.color4));
        holder.checkerName.setTextColor(this.context.getResources().getColor(R.color.color4));
        // Every optional view is hidden and the base colors restored before the checks below
        // choose what to show, since a recycled row may carry the previous record's state.
        holder.disableLayout.setVisibility(View.GONE);
        holder.reservationType.setVisibility(View.GONE);

        holder.listRow.setBackgroundResource(R.color.color_white);

        holder.checkDate.setVisibility(View.GONE);
        holder.reservationType.setVisibility(View.GONE);
        holder.callButton.setVisibility(View.GONE);
        holder.checkerName.setVisibility(View.GONE);
        holder.checkType.setVisibility(View.GONE);
        // The seller pair wins when both name and phone are present; otherwise the reservation
        // contact is used, and with no complete pair the name and call button stay hidden. A
        // record with getSalenm set but getSaletel null falls through to the second pair.
        if (row.getSalenm() != null && row.getSaletel() != null) {
            holder.checkerName.setVisibility(View.VISIBLE);
            holder.checkerName.setText("판매자 : " + row.getSalenm());
            holder.callButton.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so the button dials the number of the row
            // now shown, not the number from when the view was first built.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.dialPhone(getContext(), row.getSaletel());
                }
            });
        } else if (row.getRsvchrg() != null && row.getTel() != null) {
            holder.checkerName.setVisibility(View.VISIBLE);
            holder.checkerName.setText("성능점검 예약자 : " + row.getRsvchrg());
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.dialPhone(getContext(), row.getTel());
                }
            });
        }

        // A non-null getExttypecd selects the date branch, which shows getSalesdt only when it is
        // present; a null value shows the badge instead.
        if (row.getExttypecd() != null) {
            if (row.getSalesdt() != null) {
                holder.checkDate.setVisibility(View.VISIBLE);
                holder.checkDate.setText("가입일 : "+ row.getSalesdt());
            }
        } else {
            holder.reservationType.setVisibility(View.VISIBLE);
            holder.reservationType.setText("미가입");
            // The badge's color and border are set each time it is shown, since the reset above
            // only hides it.
            holder.reservationType.setTextColor(this.context.getResources().getColor(R.color.color1));
            holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
        }


        holder.carNumber.setText(row.getCarno());
        holder.modelName.setText(row.getDtlmdlnm());
        return convertView;
    }
}
