/*
 * Draws each receipt row of the reservation list from the list given to the constructor. getView
 * takes the ViewHolder from a recycled row's tag, or else inflates a new row and attaches a holder
 * to it. Each call then resets the text colours and fills five text views from the item's getters,
 * converting the date format on the way.
 */
package com.normetec.inspect.reservation.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.util.DateUtil;

import java.util.List;

public class RcptListAdapter extends ArrayAdapter<InspectPimInsRcptData.RsvNonMemberRcpt> {
    /**
     * Kept so that getView can read colours from resources.
     */
    private Context context;
    LayoutInflater inflater;


    public RcptListAdapter(Context context, List<InspectPimInsRcptData.RsvNonMemberRcpt> objects) {
        // Layout id 0 is passed because getView inflates its own row layout and never relies on
        // the ArrayAdapter default.
        super(context, 0, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void select(int index) {
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so a given row's id changes when the list is reloaded.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once for each inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.rev_main_list_row, null);
            holder = new ViewHolder();
            holder.carNoView = (TextView)convertView.findViewById(R.id.carno);
            holder.modelNameView = (TextView)convertView.findViewById(R.id.modelname);
            holder.checkerNameView = (TextView)convertView.findViewById(R.id.checkername);
            holder.checkDateView = (TextView)convertView.findViewById(R.id.checkdate);
            holder.checkTypeView = (TextView)convertView.findViewById(R.id.checktype);
            convertView.setTag(holder);
        }

        InspectPimInsRcptData.RsvNonMemberRcpt rcptItem = getItem(position);
        // Colours are set again on every bind because a recycled row arrives already holding an
        // earlier item.
        holder.carNoView.setTextColor(context.getResources().getColor(R.color.color1));
        holder.modelNameView.setTextColor(context.getResources().getColor(R.color.color3));
        holder.checkTypeView.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkDateView.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkerNameView.setTextColor(context.getResources().getColor(R.color.color4));

        holder.carNoView.setText(rcptItem.getCarno());
        holder.modelNameView.setText(rcptItem.getMdlnm());
        holder.checkerNameView.setText(rcptItem.getPistatnm());
        // The date arrives as yyyyMMdd and is shown as yyyy-MM-dd.
        holder.checkDateView.setText(DateUtil.convertFormat(rcptItem.getPicmptdtm(),"yyyyMMdd","yyyy-MM-dd"));
        holder.checkTypeView.setText(rcptItem.getPfrmtypenm());

        return convertView;
    }

    /**
     * Caches the five views of a row, keyed to that row through its tag.
     */
    class ViewHolder {
        TextView carNoView;
        TextView modelNameView;
        TextView checkDateView;
        TextView checkerNameView;
        TextView checkTypeView;
    }
}
