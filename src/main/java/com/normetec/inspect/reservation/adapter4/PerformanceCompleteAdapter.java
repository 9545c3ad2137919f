/*
 * Binds ReservationInfo items to list rows using the same view-holder pattern as
 * InquireReservationAdapter. A row view is inflated only when none is recycled, and its five
 * TextViews are cached in the view's tag. On each bind the five views are recoloured and four of
 * them are filled from the item at that position.
 */
package com.normetec.inspect.reservation.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.ReservationInfo;

import java.util.List;

public class PerformanceCompleteAdapter extends ArrayAdapter<ReservationInfo> {
	private Context context;
	LayoutInflater inflater;

	public PerformanceCompleteAdapter(Context context, List<ReservationInfo> objects) {
		super(context, 0, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PerformanceViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.performance_complete_list_row, null);
			holder = new PerformanceViewHolder();

			holder.carNumber = (TextView) convertView.findViewById(R.id.carnumber);
			holder.modelName = (TextView) convertView.findViewById(R.id.modelname);
			holder.checkerName = (TextView) convertView.findViewById(R.id.checkername);
			holder.checkDate = (TextView) convertView.findViewById(R.id.checkdate);
			holder.checkType = (TextView) convertView.findViewById(R.id.checktype);

			convertView.setTag(holder);
		} else {

			// The tag was set at inflation in the branch above, so this cast matches the holder
			// created there.
			holder = (PerformanceViewHolder) convertView.getTag();
		}

		ReservationInfo rcpdata = getItem(position);

		// Colours are reset on every bind because recycled rows may come back from any earlier
		// position.
		holder.carNumber.setTextColor(context.getResources().getColor(R.color.color1));
		holder.modelName.setTextColor(context.getResources().getColor(R.color.color8));
		holder.checkType.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkDate.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));

		// The views are filled by what the code reads, not by what their names say: carNumber gets
		// the dealer name, modelName the firm name, checkerName the complex name and checkDate the
		// telout value.
		holder.carNumber.setText(rcpdata.getDealerName());
		holder.modelName.setText(rcpdata.getFirmName());
		holder.checkerName.setText(rcpdata.getComplxName());
		holder.checkDate.setText(rcpdata.getTelout());

		return convertView;
	}

	class PerformanceViewHolder {
		TextView carNumber, modelName, checkerName, checkDate, checkType;
	}

}
