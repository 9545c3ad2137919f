/*
 * Shows one row per car entry: car number, model name, a label line, a date line and the dealer
 * name, all read from AdPhotoCarList items. The host sets mode through setMode, and getView uses
 * it to choose what the label and date views show. Mode is read at bind time, so rows already
 * drawn keep their old text until they are bound again.
 */
package com.normetec.inspect.reservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.AdPhotoData;

import java.util.List;

public class ReservationCarAdapter extends ArrayAdapter<AdPhotoData.AdPhotoCarList> {
    LayoutInflater inflater;

    private Context context;
    /**
     * Starts at 0. Values 0 to 3 have cases in getView; any other value leaves the label and date
     * views holding whatever a recycled row last showed.
     */
    private int mode;

    public ReservationCarAdapter(Context context, List<AdPhotoData.AdPhotoCarList> types) {
        super(context, 0, types);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public long getItemId(final int position) {
        // Uses the position as the id, so ids stay unique within the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarRowHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ad_photo_rsv_list_row, null);
            holder = new CarRowHolder();

            holder.carNoView = (TextView) convertView.findViewById(R.id.carno);
            holder.modelNameView = (TextView) convertView.findViewById(R.id.modelname);
            holder.checkerNameView = (TextView) convertView.findViewById(R.id.checkername);
            holder.checkDateView = (TextView) convertView.findViewById(R.id.checkdate);
            holder.checkTypeView = (TextView) convertView.findViewById(R.id.checktype);
            convertView.setTag(holder);
        } else {
            holder = (CarRowHolder) convertView.getTag();
        }

        AdPhotoData.AdPhotoCarList items = getItem(position);

        // Colors are set on every bind, because the holder's views may come from a recycled row.
        holder.carNoView.setTextColor(context.getResources().getColor(R.color.color1));
        holder.modelNameView.setTextColor(context.getResources().getColor(R.color.color3));
        holder.checkTypeView.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkDateView.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkerNameView.setTextColor(context.getResources().getColor(R.color.color4));

        holder.carNoView.setText(items.getCarno());
        holder.modelNameView.setText(items.getMdlnm());
        // Modes 0 to 2 differ only in the fixed label string, and all three show getAcptdtm as the
        // date. ReservationListFragment passes its date-type index, 0 or 1, here.
        switch (mode) {
            case 0:
                holder.checkerNameView.setText(context.getString(R.string.ad_photo_text16));
                holder.checkDateView.setText(items.getAcptdtm());
                break;
            case 1:
                holder.checkerNameView.setText(context.getString(R.string.ad_photo_text17));
                holder.checkDateView.setText(items.getAcptdtm());
                break;
            case 2:
                holder.checkerNameView.setText(context.getString(R.string.ad_photo_text18));
                holder.checkDateView.setText(items.getAcptdtm());
                break;
            case 3:
                // Mode 3 shows the status name itself. equals is called on it, so a null status
                // throws NullPointerException. When the status matches the fixed string, the date
                // view shows a prefixed getDtytypenm instead of the date.
                holder.checkerNameView.setText(items.getAdphotostatnm());
                if(items.getAdphotostatnm().equals("촬영중")) {
                    holder.checkDateView.setText("촬영자 : " + items.getDtytypenm());
                }
                else {
                    holder.checkDateView.setText(items.getAcptdtm());
                }
                break;
            default:
                break;
        }
        // checkTypeView shows the dealer name in every mode.
        holder.checkTypeView.setText(items.getDealernm());

        return convertView;
    }

    class CarRowHolder {
        TextView carNoView;
        TextView modelNameView;
        TextView checkerNameView;
        TextView checkDateView;
        TextView checkTypeView;
    }
}
