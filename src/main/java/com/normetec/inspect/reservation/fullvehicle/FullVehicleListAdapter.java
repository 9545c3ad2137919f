/*
 * Fills a list of vehicles, one row per FullVehicleData, with car number, detail model, customer
 * name, up to three status labels, an optional call button and two count badges. A new row is
 * inflated once and its views are cached in a holder on the view tag, which later binds reuse.
 * Each bind resets colours and backgrounds and sets every conditional view to visible or gone, so
 * nothing from a previous item carries over to a recycled row. The call button passes the phone
 * number to the listener given at construction.
 */
package com.normetec.inspect.reservation.fullvehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.model.FullVehicleData;

import java.util.List;

public class FullVehicleListAdapter extends ArrayAdapter<FullVehicleData> {
	LayoutInflater inflater;
	private Context context;
	/**
	 * May be null, in which case the call button is always hidden.
	 */
	private View.OnClickListener clickListener;
	
	public FullVehicleListAdapter(Context _context, List<FullVehicleData> _list, View.OnClickListener _click) {		
		super(_context, 0, _list);
		context = _context;
		inflater = LayoutInflater.from(context);
		clickListener = _click;
	}
	
	
	
    @Override
    public long getItemId(int position) {
        return position;
    }
        
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		FullVehicleViewHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item_full_vehicle_list, null);

            holder = new FullVehicleViewHolder();
            holder.callButton = (ImageView) convertView.findViewById(R.id.callBtn);
            holder.carNumber = (TextView) convertView.findViewById(R.id.carnumber);
            holder.modelName = (TextView) convertView.findViewById(R.id.modelname);
            holder.advertising = (TextView) convertView.findViewById(R.id.advertising);
            holder.reservationType = (TextView) convertView.findViewById(R.id.reservationType);
            holder.checkerName = (TextView) convertView.findViewById(R.id.checkername);
            holder.checkDate = (TextView) convertView.findViewById(R.id.checkdate);
            holder.checkType = (TextView) convertView.findViewById(R.id.checktype);
            holder.adCount = (TextView) convertView.findViewById(R.id.adCnt);
            holder.performanceCount = (TextView) convertView.findViewById(R.id.performanceCnt);
            // listRow is looked up as a plain View because only its background is changed.
            holder.listRow = convertView.findViewById(R.id.listRow);
            holder.countLayout = (LinearLayout) convertView.findViewById(R.id.countLL);
            convertView.setTag(holder);
        } else {
        	holder = (FullVehicleViewHolder) convertView.getTag();
        }
        
        FullVehicleData data = getItem(position);

        holder.carNumber.setTextColor(context.getResources().getColor(R.color.color1));
        holder.modelName.setTextColor(context.getResources().getColor(R.color.color8));
        holder.advertising.setTextColor(context.getResources().getColor(R.color.color4));
        holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));
        holder.listRow.setBackgroundResource(R.color.color_white);

		// Each of the three status labels follows the same pattern: when StringUtils.isEmpty
		// reports its trimmed text non-empty, it is shown with color1 text and the bordered
		// background; otherwise it is set to GONE so it takes no space.
		if (!StringUtils.isEmpty(data.getPistatnm().trim())) {
			holder.reservationType.setVisibility(View.VISIBLE);
			holder.reservationType.setTextColor(context.getResources().getColor(R.color.color1));
			holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			holder.reservationType.setText(data.getPistatnm());
		} else {
			holder.reservationType.setVisibility(View.GONE);
		}

		// The diagnstatnm text is shown in the view named checkDate, and encaradstatnm in
		// checkType below.
		if (!StringUtils.isEmpty(data.getDiagnstatnm().trim())) {
			holder.checkDate.setVisibility(View.VISIBLE);
			holder.checkDate.setTextColor(context.getResources().getColor(R.color.color1));
			holder.checkDate.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			holder.checkDate.setText(data.getDiagnstatnm());
		} else {
			holder.checkDate.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(data.getEncaradstatnm().trim())) {
			holder.checkType.setVisibility(View.VISIBLE);
			holder.checkType.setTextColor(context.getResources().getColor(R.color.color1));
			holder.checkType.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			holder.checkType.setText(data.getEncaradstatnm());
		} else {
			holder.checkType.setVisibility(View.GONE);
		}

		// The call button needs both a non-empty phone number and a listener; without either one
		// it is hidden.
		if (!StringUtils.isEmpty(data.getTel().trim()) && clickListener != null) {
			holder.callButton.setVisibility(View.VISIBLE);
			// The tag is the raw phone number from getTel, so the listener reads the number
			// straight from the clicked view.
			holder.callButton.setTag(data.getTel());
			holder.callButton.setOnClickListener(clickListener);
		} else {
			holder.callButton.setVisibility(View.GONE);
		}

        holder.carNumber.setText(data.getCarno());
        holder.modelName.setText(data.getDtlmdlnm());
		// The checker column shows the customer name.
		holder.checkerName.setText(data.getCustmnm());

		holder.countLayout.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		holder.adCount.setTextColor(context.getResources().getColor(R.color.color1));
		holder.performanceCount.setTextColor(context.getResources().getColor(R.color.color1));
		// Both counts are appended to fixed label prefixes by string concatenation.
		holder.adCount.setText("광고 " + data.getPngmtcnt());
		holder.performanceCount.setText("성능 " + data.getInspctcnt());

		return convertView;
    }
	
	class FullVehicleViewHolder{
		ImageView callButton;
		TextView carNumber;
		TextView modelName;
		TextView advertising;
		TextView reservationType;
		TextView checkerName;
		TextView checkDate;
		TextView checkType;
		TextView adCount;
		TextView performanceCount;
		View listRow;
		LinearLayout countLayout;
	}

}
