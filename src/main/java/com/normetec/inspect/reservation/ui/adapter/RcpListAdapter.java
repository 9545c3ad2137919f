/*
 * Shows RcpListData rows in a ListView, each with car number, model, inspector, one formatted date
 * and duty type. The date column shows one of three date fields, chosen by a mode the caller sets.
 * Rows are recycled through a holder kept in the view tag, and every getView rewrites both the
 * colours and the texts. setDateMode only changes the field, so visible rows show the new column
 * the next time getView runs for them.
 */
package com.normetec.inspect.reservation.ui.adapter;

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
    /**
     * Chooses the date getter for the date column: 0 uses getRsvdt, 1 getAcptdt and 2 getPicmptdt.
     * It starts at 0 until setDateMode is called.
     */
    private int dateMode;
    /**
     * Kept so getView can resolve colour resources for each row.
     */
    private Context context;
    LayoutInflater inflater;
    public RcpListAdapter(Context context, List<RcpListData> listItems) {
        super(context, 0, listItems);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setDateMode(int mode){
        dateMode = mode;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RcpViewHolder viewHolder;
        // When there is no recycled view, the row is inflated and its five TextViews are stored in
        // the holder. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diagnosis_complete_list_row, null);

            viewHolder = new RcpViewHolder();
            viewHolder.carNumberView = (TextView) convertView.findViewById(R.id.carnumber);
            viewHolder.modelView = (TextView) convertView.findViewById(R.id.modelname);
            viewHolder.inspectorView = (TextView) convertView.findViewById(R.id.checkername);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.checkdate);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.checktype);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RcpViewHolder) convertView.getTag();
        }

        RcpListData listItem = getItem(position);

        // Colours are set on every bind: color1 for the car number, color8 for the model and
        // color4 for type, date and inspector.
        viewHolder.carNumberView.setTextColor(context.getResources().getColor(R.color.color1));
        viewHolder.modelView.setTextColor(context.getResources().getColor(R.color.color8));
        viewHolder.typeView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.color4));
        viewHolder.inspectorView.setTextColor(context.getResources().getColor(R.color.color4));

        viewHolder.carNumberView.setText(listItem.getCarno());
        viewHolder.modelView.setText(listItem.getDtlmdlnm());
        viewHolder.inspectorView.setText(listItem.getPinspt());
        // Each case converts the chosen field from yyyyMMdd to yyyy-MM-dd through DateUtil. A mode
        // other than 0, 1 or 2 matches no case and sets no date text.
        switch (dateMode){
            case 0:
                viewHolder.dateView.setText(DateUtil.convertFormat(listItem.getRsvdt(),"yyyyMMdd","yyyy-MM-dd"));
                break;
            case 1 :
                viewHolder.dateView.setText(DateUtil.convertFormat(listItem.getAcptdt(),"yyyyMMdd","yyyy-MM-dd"));
                break;
            case 2 :
                viewHolder.dateView.setText(DateUtil.convertFormat(listItem.getPicmptdt(),"yyyyMMdd","yyyy-MM-dd"));
                break;
        }
        viewHolder.typeView.setText(listItem.getDtytypenm());

        return convertView;
    }

    class RcpViewHolder{
        TextView carNumberView;
        TextView modelView;
        TextView inspectorView;
        TextView dateView;
        TextView typeView;
    }
}
