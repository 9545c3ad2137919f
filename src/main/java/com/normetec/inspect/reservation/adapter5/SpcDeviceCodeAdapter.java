/*
 * Renders SpcDeviceCodeItem entries as checkbox rows for a selection list. Each row's checkbox
 * state and text color come from the item's isCheck flag, which is toggled elsewhere. This adapter
 * only reads the flag, so rows change only after notifyDataSetChanged runs.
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
import com.normetec.inspect.reservation.model.SpcDeviceCodeItem;

import java.util.List;

public class SpcDeviceCodeAdapter extends ArrayAdapter<SpcDeviceCodeItem> {
    LayoutInflater inflater;

    public SpcDeviceCodeAdapter(Context context, List<SpcDeviceCodeItem> objects, View.OnClickListener listener) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpcDeviceCodeViewHolder holder;
        // New rows inflate the layout and cache their two child views in the holder tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.performance_remarks_dialog_row, null);

            holder = new SpcDeviceCodeViewHolder();

            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);

            holder.contentText = (TextView) convertView.findViewById(R.id.contentsText);

            convertView.setTag(holder);
        } else {
            holder = (SpcDeviceCodeViewHolder) convertView.getTag();
        }

        SpcDeviceCodeItem item = getItem(position);

        // Checked items get a selected checkbox and color1 text, and unchecked ones get color4
        // text. Both states are set explicitly because a recycled row may still show the other
        // one.
        if( item.isCheck ) {
            holder.checkBox.setSelected(true);
            holder.contentText.setTextColor(getContext().getResources().getColor(R.color.color1));
        }
        else {
            holder.contentText.setTextColor(getContext().getResources().getColor(R.color.color4));
            holder.checkBox.setSelected(false);
        }

        holder.contentText.setText(item.getComcdnm());

        return convertView;
    }

    class SpcDeviceCodeViewHolder {
        ImageView checkBox;
        TextView contentText;
    }

}
