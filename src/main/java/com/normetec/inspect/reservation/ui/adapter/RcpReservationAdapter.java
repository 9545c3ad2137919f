/*
 * Renders reservation rows from RcpListData with a status badge, a call button and the reservation
 * date and time. Each row is styled by its getDiagnstatnm2 status text. Every getView first
 * restores a default look: default colours, visible call button, hidden overlay, white background
 * and a badge with no border. It then applies the style of the matching status, so a recycled row
 * never keeps another status's styling. One click listener passed to the constructor is shared by
 * all call buttons, and each button's tag carries its row's getTel value.
 */
package com.normetec.inspect.reservation.ui.adapter;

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

    private Context context;
    LayoutInflater inflater;
    /**
     * Attached to every row's call button. It may be null, and then no click handling is set up.
     */
    private View.OnClickListener clickListener;
    public RcpReservationAdapter(Context context, List<RcpListData> listItems , View.OnClickListener listener) {
        super(context, 0, listItems);
        this.context = context;
        inflater = LayoutInflater.from(context);
        clickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReservationViewHolder viewHolder;
        // A new row inflates the layout and caches every child in the holder, including two plain
        // Views. For these only visibility and background are changed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diagnosis_reservation_list_row, null);

            viewHolder = new ReservationViewHolder();
            viewHolder.callButton = (ImageView) convertView.findViewById(R.id.callBtn);
            viewHolder.carNumberView = (TextView) convertView.findViewById(R.id.carnumber);
            viewHolder.modelView = (TextView) convertView.findViewById(R.id.modelname);
            viewHolder.advertisingView = (TextView) convertView.findViewById(R.id.advertising);
            viewHolder.reservationTypeView = (TextView) convertView.findViewById(R.id.reservationType);
            viewHolder.inspectorView = (TextView) convertView.findViewById(R.id.checkername);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.checkdate);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.checktype);
            viewHolder.disableLayout = convertView.findViewById(R.id.disablelayout);
            viewHolder.listRowView = convertView.findViewById(R.id.listRow);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReservationViewHolder) convertView.getTag();
        }

        RcpListData listItem = getItem(position);
        // The default step must run before the status branches. Each branch overrides only some of
        // these properties. Without it, a row recycled from the third status would stay grey with
        // its overlay showing.
        viewHolder.carNumberView.setTextColor(context.getResources().getColor(R.color.color1));
        viewHolder.modelView.setTextColor(context.getResources().getColor(R.color.color8));
        viewHolder.advertisingView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.typeView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.inspectorView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.callButton.setVisibility(View.VISIBLE);
        viewHolder.disableLayout.setVisibility(View.GONE);
        viewHolder.listRowView.setBackgroundResource(R.color.color_white);
        // By default the badge shows the raw status text in color4 with no background. A status
        // that matches none of the four literals keeps this look.
        viewHolder.reservationTypeView.setText(listItem.getDiagnstatnm2());
        viewHolder.reservationTypeView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.reservationTypeView.setBackgroundResource(0);


        // The literal comes first in equalsIgnoreCase, so a null status matches no branch instead
        // of throwing. The first status hides the call button and tints the whole row color12.
        if("진단중".equalsIgnoreCase(listItem.getDiagnstatnm2())){
            viewHolder.reservationTypeView.setText("진단중");
            viewHolder.reservationTypeView.setTextColor(context.getResources().getColor(R.color.color1));
            viewHolder.reservationTypeView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
            viewHolder.callButton.setVisibility(View.GONE);
            viewHolder.listRowView.setBackgroundResource(R.color.color12);

        }else if("예약차량".equalsIgnoreCase(listItem.getDiagnstatnm2())){
            // The second status only restyles the badge with the color4 border; the call button
            // and row background keep their defaults.
            viewHolder.reservationTypeView.setText("예약차량");
            viewHolder.reservationTypeView.setTextColor(context.getResources().getColor(R.color.color4));
            viewHolder.reservationTypeView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);

        }else if("예약취소".equalsIgnoreCase(listItem.getDiagnstatnm2())){
            // This branch greys every text view and shows the overlay layout.
            viewHolder.reservationTypeView.setText("예약취소");
            // The call button stays visible in this branch; only colours and the overlay change.
            viewHolder.reservationTypeView.setTextColor(context.getResources().getColor(R.color.color6));
            viewHolder.reservationTypeView.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
            viewHolder.carNumberView.setTextColor(context.getResources().getColor(R.color.color6));
            viewHolder.modelView.setTextColor(context.getResources().getColor(R.color.color6));
            viewHolder.advertisingView.setTextColor(context.getResources().getColor(R.color.color6));
            viewHolder.typeView.setTextColor(context.getResources().getColor(R.color.color6));
            viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.color6));
            viewHolder.inspectorView.setTextColor(context.getResources().getColor(R.color.color6));
            // The overlay stays shown until a later bind of this view hides it again in the
            // default step.
            viewHolder.disableLayout.setVisibility(View.VISIBLE);

        }else if("점검완료".equalsIgnoreCase(listItem.getDiagnstatnm2())){
            // The fourth status only recolours the badge, using color3 and its border.
            viewHolder.reservationTypeView.setText("점검완료");
            viewHolder.reservationTypeView.setTextColor(context.getResources().getColor(R.color.color3));
            viewHolder.reservationTypeView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);

        }
        viewHolder.carNumberView.setText(listItem.getCarno());
        viewHolder.modelView.setText(listItem.getDtlmdlnm());
        viewHolder.inspectorView.setText(listItem.getPinspt());
        // The date column joins two conversions with a space: getRsvdt from yyyyMMdd to yyyy-MM-dd
        // and getRsvtime from HHmm to HH:mm. For example, a time of "0930" becomes "09:30".
        viewHolder.dateView.setText(DateUtil.convertFormat(listItem.getRsvdt(),"yyyyMMdd","yyyy-MM-dd") + " " + DateUtil.convertFormat(listItem.getRsvtime(),"HHmm","HH:mm"));
        viewHolder.typeView.setText(listItem.getDtytypenm());
        // The tag is rewritten on every bind, so a recycled button carries the current row's
        // getTel value when the shared listener receives the click.
        if(clickListener != null){
            viewHolder.callButton.setTag(listItem.getTel());
            viewHolder.callButton.setOnClickListener(clickListener);
        }
        return convertView;
    }

    class ReservationViewHolder{
        ImageView callButton;
        TextView carNumberView;
        TextView modelView;
        TextView advertisingView;
        TextView reservationTypeView;
        TextView inspectorView;
        TextView dateView;
        TextView typeView;
        View disableLayout;
        View listRowView;

    }
}
