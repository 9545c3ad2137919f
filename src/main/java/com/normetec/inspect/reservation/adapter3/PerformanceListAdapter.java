/*
 * Fills a list of completed inspection receipts, one row per GradeRcpListData, with car number,
 * model name, dealer name, acceptance date and duty type. Rows are reused through a holder kept in
 * the view tag, and the mode set through setMode decides whether the date is written.
 */
package com.normetec.inspect.reservation.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeRcpListData;

import java.util.List;

public class PerformanceListAdapter extends ArrayAdapter<GradeRcpListData> {
	LayoutInflater inflater;
	private Context context;
	/**
	 * Starts at 0, Java's default for an int field, so the date is shown until setMode picks
	 * another value.
	 */
	private int mode;

	public PerformanceListAdapter(Context _context, List<GradeRcpListData> _list) {
		super(_context, 0, _list);
		context = _context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not refresh the list; the new mode applies to rows bound by later getView calls.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public long getItemId(int position) {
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
			holder = (PerformanceViewHolder) convertView.getTag();
		}

		GradeRcpListData data = getItem(position);

		// Colours are set again on every bind, so each recycled row gets the same fixed scheme.
		holder.carNumber.setTextColor(context.getResources().getColor(R.color.color1));
		holder.modelName.setTextColor(context.getResources().getColor(R.color.color8));
		holder.checkType.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkDate.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));

		holder.carNumber.setText(data.getCarno());
		holder.modelName.setText(data.getMdlnm());
		// The checker column shows the dealer name.
		holder.checkerName.setText(data.getDealernm());

		// Only modes 0, 1 and 2 write the acceptance date; for other values the date view's text
		// is left untouched.
		if (mode == 0 || mode == 1 || mode == 2) {
			holder.checkDate.setText(data.getAcptdtmdate());
		}

		holder.checkType.setText(data.getDtytypenm());

		return convertView;
	}

	class PerformanceViewHolder {
		TextView carNumber;
		TextView modelName;
		TextView checkerName;
		TextView checkDate;
		TextView checkType;
	}
}
