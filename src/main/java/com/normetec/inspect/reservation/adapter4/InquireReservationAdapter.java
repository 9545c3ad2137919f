/*
 * Binds each RcpListData item to one list row that shows car number, model, status name,
 * completion date, type and price. getView inflates the row layout only when the list offers no
 * view to recycle. It caches the six TextViews in a ReservationViewHolder stored as the view's
 * tag, then fills that holder from the item at the requested position.
 */
package com.normetec.inspect.reservation.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.List;

public class InquireReservationAdapter extends ArrayAdapter<RcpListData> {
	private Context context;
	LayoutInflater inflater;

	public InquireReservationAdapter(Context context, List<RcpListData> objects) {
		super(context, 0, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the row position itself, so ids shift whenever rows are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReservationViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_inquire_reservation, null);
			holder = new ReservationViewHolder();

			holder.carNo = (TextView) convertView.findViewById(R.id.carno);
			holder.modelName = (TextView) convertView.findViewById(R.id.modelname);
			holder.checkerName = (TextView) convertView.findViewById(R.id.checkername);
			holder.checkDate = (TextView) convertView.findViewById(R.id.checkdate);
			holder.checkType = (TextView) convertView.findViewById(R.id.checktype);
			holder.price = (TextView) convertView.findViewById(R.id.text_price);

			convertView.setTag(holder);
		} else {

			// A recycled view was inflated by this same method, so its tag is always a
			// ReservationViewHolder.
			holder = (ReservationViewHolder) convertView.getTag();
		}

		RcpListData rcpdata = getItem(position);

		// Colours are applied on every bind, not only at inflation, so a recycled row always ends
		// up with these colours.
		holder.carNo.setTextColor(context.getResources().getColor(R.color.color1));
		holder.modelName.setTextColor(context.getResources().getColor(R.color.color3));
		holder.checkType.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkDate.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));
		holder.price.setTextColor(context.getResources().getColor(R.color.color4));

		holder.carNo.setText(rcpdata.getCarno());
		// Model name and detailed model name share one view, joined by a single space.
		holder.modelName.setText(rcpdata.getMdlnm() + " " + rcpdata.getDtlmdlnm());
		holder.checkerName.setText(rcpdata.getPistatnm());
		holder.checkDate.setText(rcpdata.getPicmptdtm());
		holder.checkType.setText(rcpdata.getPfrmtypenm());
		// The amount is formatted by StringUtils.formatNumber and then gets a currency suffix
		// appended.
		holder.price.setText(StringUtils.formatNumber(rcpdata.getPaymtPrice()) + "원");

		return convertView;
	}

	/**
	 * Keeps the looked-up TextViews so that findViewById runs once per inflated row rather than
	 * once per bind.
	 */
	class ReservationViewHolder {
		TextView carNo, modelName, checkerName, checkDate, checkType, price;
	}

}
