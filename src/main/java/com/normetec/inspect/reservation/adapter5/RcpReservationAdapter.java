/*
 * Binds RcpListData records to rows of a reservation list, styling each row by the item's status
 * label and wiring a call button to a listener supplied by the caller. Every getView call first
 * resets each color, visibility, background and text that any status branch can change. It then
 * applies at most one of four status styles and fills in the car, model, date-time and duty
 * fields. Rows are recycled through a view holder kept in the row tag, so the reset step keeps one
 * item's styling from carrying into the next item drawn in the same row.
 */
package com.normetec.inspect.reservation.adapter5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.util.DateUtil;

import java.util.List;

public class RcpReservationAdapter extends ArrayAdapter<RcpListData> {
    private Context          context;
    /**
     * One listener is shared by every row's call button; it can tell rows apart only through the
     * button's tag, which holds the item's phone value.
     */
    private View.OnClickListener clickListener;
    LayoutInflater inflater;

    public RcpReservationAdapter(Context context, List<RcpListData> objects, View.OnClickListener listener) {
        super(context, 0, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
        clickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it shifts whenever items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RcpReservationViewHolder holder;
        // Only new rows inflate the layout and look up their children; recycled rows reuse the
        // holder taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.performance_reservation_list_row, null);

            holder = new RcpReservationViewHolder();

            holder.callButton = (ImageView) convertView.findViewById(R.id.callBtn);
            holder.carNumber = (TextView) convertView.findViewById(R.id.carnumber);
            holder.modelName = (TextView) convertView.findViewById(R.id.modelname);
            holder.advertising = (TextView) convertView.findViewById(R.id.advertising);
            holder.reservationType = (TextView) convertView.findViewById(R.id.reservationType);
            holder.checkerName = (TextView) convertView.findViewById(R.id.checkername);
            holder.checkDate = (TextView) convertView.findViewById(R.id.checkdate);
            holder.checkType = (TextView) convertView.findViewById(R.id.checktype);
            holder.disableLayout = convertView.findViewById(R.id.disablelayout);
            holder.listRow = convertView.findViewById(R.id.listRow);

            convertView.setTag(holder);
        } else {
            holder = (RcpReservationViewHolder) convertView.getTag();
        }

        RcpListData item = getItem(position);

        // Sets the baseline for every bind: default text colors, call button shown, overlay
        // hidden, white background, an empty status badge with no border and an empty name. A
        // status branch below overrides parts of this, and when no branch matches, the row keeps
        // this baseline.
        holder.carNumber.setTextColor(context.getResources().getColor(R.color.color1));
        holder.modelName.setTextColor(context.getResources().getColor(R.color.color8));
        holder.advertising.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkType.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkDate.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));
        holder.callButton.setVisibility(View.VISIBLE);
        holder.disableLayout.setVisibility(View.GONE);
        holder.listRow.setBackgroundResource(R.color.color_white);
        holder.reservationType.setText("");
        holder.reservationType.setTextColor(context.getResources().getColor(R.color.color4));
        holder.reservationType.setBackgroundResource(0);
        holder.checkerName.setText("");

        // The status label is compared case-insensitively against four fixed strings, and the
        // first match wins. This status hides the call button, shows the inspector from getPinspt
        // and tints the whole row with color12.
        if( "\uc810\uac80\uc911".equalsIgnoreCase(item.getPistatnm2()) ) {
            holder.reservationType.setText("\uc810\uac80\uc911");
            holder.reservationType.setTextColor(context.getResources().getColor(R.color.color1));
            holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
            holder.callButton.setVisibility(View.GONE);
            holder.checkerName.setText(item.getPinspt());
            holder.listRow.setBackgroundResource(R.color.color12);
        }
        else if("\uc608\uc57d\ucc28\ub7c9".equalsIgnoreCase(item.getPistatnm2())) {
            holder.reservationType.setText("\uc608\uc57d\ucc28\ub7c9");
            holder.reservationType.setTextColor(context.getResources().getColor(R.color.color4));
            holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            holder.checkerName.setText(item.getCustmnm());
        }
        else if("\uc608\uc57d\ucde8\uc18c".equalsIgnoreCase(item.getPistatnm2())) {
            // This status turns every text field and the badge color6 and shows the disable
            // overlay over the row, while still showing the customer name. The call button stays
            // visible from the baseline.
            holder.reservationType.setText("\uc608\uc57d\ucde8\uc18c");
            holder.reservationType.setTextColor(context.getResources().getColor(R.color.color6));
            holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
            holder.carNumber.setTextColor(context.getResources().getColor(R.color.color6));
            holder.modelName.setTextColor(context.getResources().getColor(R.color.color6));
            holder.advertising.setTextColor(context.getResources().getColor(R.color.color6));
            holder.checkType.setTextColor(context.getResources().getColor(R.color.color6));
            holder.checkDate.setTextColor(context.getResources().getColor(R.color.color6));
            holder.checkerName.setTextColor(context.getResources().getColor(R.color.color6));
            holder.disableLayout.setVisibility(View.VISIBLE);
            holder.checkerName.setText(item.getCustmnm());
        }
        else if( "\uc810\uac80\uc644\ub8cc".equalsIgnoreCase(item.getPistatnm2()) ) {
            // This status shows a color3 badge and the inspector name; the row otherwise keeps the
            // baseline look.
            holder.reservationType.setText("\uc810\uac80\uc644\ub8cc");
            holder.reservationType.setTextColor(context.getResources().getColor(R.color.color3));
            holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            holder.checkerName.setText(item.getPinspt());
        }

        holder.carNumber.setText(item.getCarno());
        holder.modelName.setText(item.getDtlmdlnm());
        // Joins the reservation date, rewritten from yyyyMMdd to yyyy-MM-dd, and the time,
        // rewritten from HHmm to HH:mm, with a single space; a time of 0930 shows as 09:30.
        holder.checkDate.setText(DateUtil.convertFormat(item.getRsvdt(), "yyyyMMdd","yyyy-MM-dd")+ " " +DateUtil.convertFormat(item.getRsvtime(), "HHmm", "HH:mm"));
        holder.checkType.setText(item.getDtytypenm());
        // The phone value goes in the button's tag so the shared listener can read it from the
        // clicked view. With no listener, this adapter attaches no handler to the button.
        if( clickListener != null ) {
            holder.callButton.setTag(item.getTel());
            holder.callButton.setOnClickListener(clickListener);
        }

        return convertView;
    }

    class RcpReservationViewHolder {
        ImageView callButton;
        View listRow;
        TextView carNumber;
        TextView modelName;
        TextView advertising;
        TextView checkerName;
        TextView reservationType;

        TextView checkDate;
        TextView checkType;

        View disableLayout;

    }

}
