/*
 * Binds RcpListData records to rows of a completed-inspection layout for a ListView. Each row
 * shows the car number, model name, inspector, one date and the duty type. Rows are recycled
 * through a view holder stored in the row's tag. A display mode set by the caller picks which of
 * three item dates fills the date column.
 */
package com.normetec.inspect.reservation.adapter5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.util.DateUtil;

import java.util.List;

public class RcpListAdapter extends ArrayAdapter<RcpListData> {
    private Context          context;
    LayoutInflater inflater;

    /**
     * Selects the date shown in each row: 0 uses getRsvdt, 1 uses getAcptdt and 2, the default,
     * uses getPicmptdt. It is read on every getView call, so a change shows once the list redraws.
     */
    private int     displayMode = 2;

    public RcpListAdapter(Context context, List<RcpListData> objects) {
        super(context, 0, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDisplayMode(int value) {
        displayMode = value;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RcpListViewHolder holder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // child views are looked up once and cached in the tag; recycled rows skip these lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.performance_complete_list_row, null);

            holder = new RcpListViewHolder();

            holder.carNumber = (TextView) convertView.findViewById(R.id.carnumber);
            holder.modelName = (TextView) convertView.findViewById(R.id.modelname);
            holder.checkerName = (TextView) convertView.findViewById(R.id.checkername);
            holder.checkDate = (TextView) convertView.findViewById(R.id.checkdate);
            holder.checkType = (TextView) convertView.findViewById(R.id.checktype);
            convertView.setTag(holder);
        } else {
            holder = (RcpListViewHolder) convertView.getTag();
        }

        RcpListData item = getItem(position);

        // Colors are set on every bind, not only on inflate, so a recycled row always ends up with
        // the same styling.
        holder.carNumber.setTextColor(context.getResources().getColor(R.color.color1));
        holder.modelName.setTextColor(context.getResources().getColor(R.color.color8));
        holder.checkType.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkDate.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));

        holder.carNumber.setText(item.getCarno());
        holder.modelName.setText(item.getDtlmdlnm());
        holder.checkerName.setText(item.getPinspt());

        // the display mode selects which date of the item is shown
        switch(displayMode) {
            case 0 : {
                holder.checkDate.setText(DateUtil.convertFormat(item.getRsvdt(), "yyyyMMdd", "yyyy-MM-dd"));
            } break;
            case 1 : {
                holder.checkDate.setText(DateUtil.convertFormat(item.getAcptdt(), "yyyyMMdd", "yyyy-MM-dd"));
            } break;
            case 2 : {
                holder.checkDate.setText(DateUtil.convertFormat(item.getPicmptdt(), "yyyyMMdd", "yyyy-MM-dd"));
            } break;
        }

        holder.checkType.setText(item.getDtytypenm());

        return convertView;
    }

    class RcpListViewHolder {
        TextView carNumber;
        TextView modelName;
        TextView checkerName;

        TextView checkDate;
        TextView checkType;
    }

}
