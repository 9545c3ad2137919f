/*
 * Binds each PihistListItem into a ListView row with four texts: place, completion date, duty type
 * and inspector. An inflated row keeps its TextViews in a holder stored as the view tag, so a
 * recycled row skips the lookups. The list passed to the constructor stays the adapter's data, and
 * the owner must call notifyDataSetChanged after changing it.
 */
package com.normetec.inspect.reservation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.PihistListItem;

import java.util.List;

public class PihistListAdapter extends ArrayAdapter<PihistListItem> {

    LayoutInflater inflater;

    public PihistListAdapter(Context context, List<PihistListItem> listItems , View.OnClickListener listener) {
        // Resource id 0 goes to the superclass because getView inflates its own row layout instead
        // of using ArrayAdapter's default view.
        super(context, 0, listItems);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it identifies nothing once the list contents change.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PihistViewHolder viewHolder;
        // A new row looks up its four TextViews once and stores them in the holder via setTag; a
        // recycled row gets the same holder back from getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diagnosis_check_list_row, null);

            viewHolder = new PihistViewHolder();
            viewHolder.placeView = (TextView) convertView.findViewById(R.id.placeName);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.checkDate);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.performancetype);
            viewHolder.inspectorView = (TextView) convertView.findViewById(R.id.checkername);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PihistViewHolder) convertView.getTag();
        }

        // All four texts are written on every call, because a recycled row still shows the values
        // of whatever item it displayed before.
        PihistListItem listItem = getItem(position);

        viewHolder.placeView.setText(listItem.getPifildorgnm());
        viewHolder.dateView.setText(listItem.getPicmptdt());
        viewHolder.typeView.setText(listItem.getDtytypenm());
        viewHolder.inspectorView.setText(listItem.getPinsptnm());


        return convertView;
    }

    class PihistViewHolder{
        TextView placeView;
        TextView dateView;
        TextView typeView;
        TextView inspectorView;
    }
}
