/*
 * Shows each ClaimData as a list row with car number, model, acceptance date, duty type and a
 * status badge, and the badge, text colours and name column all depend on the processing status. A
 * row's child views are looked up once when it is inflated and kept in a holder stored as the
 * view's tag. Every bind first resets each styled property to its default and then applies the
 * status-specific styling, so a recycled row never keeps the look of the item it showed before. If
 * a click listener was given, it goes on the call button, with the customer's phone number as the
 * button's tag.
 */
package com.normetec.inspect.reservation.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.ClaimData;
import com.normetec.inspect.reservation.util.DateUtil;

import java.util.List;

public class ClaimListAdapter extends ArrayAdapter<ClaimData> {

	private Context context;
	private View.OnClickListener clickListener;

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated, not on
	 * every bind.
	 */
	class ClaimListViewHolder {
		ImageView callButton;
		TextView carNumberText;
		TextView modelNameText;
		TextView advertisingText;
		TextView reservationTypeText;
		TextView checkerNameText;
		TextView checkDateText;
		TextView checkTypeText;
		View disableLayout;
		View listRowLayout;
	}

	LayoutInflater inflater;
	
	public ClaimListAdapter(Context context, List<ClaimData> data, View.OnClickListener clickListener) {
		super(context, 0, data);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not anything from the item, so inserting or removing an item
		// shifts the ids of every later row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClaimListViewHolder holder = null;

		// A null convertView means no recycled row is available, so one is inflated and its holder
		// is built. Otherwise the holder is read back from the tag set just below.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.performance_reservation_list_row, null);
			
			holder = new ClaimListViewHolder();
			
			holder.callButton = (ImageView) convertView.findViewById(R.id.callBtn);
			holder.carNumberText = (TextView) convertView.findViewById(R.id.carnumber);
			holder.modelNameText = (TextView) convertView.findViewById(R.id.modelname);
			holder.advertisingText = (TextView) convertView.findViewById(R.id.advertising);
			holder.reservationTypeText = (TextView) convertView.findViewById(R.id.reservationType);
			holder.checkerNameText = (TextView) convertView.findViewById(R.id.checkername);
			holder.checkDateText = (TextView) convertView.findViewById(R.id.checkdate);
			holder.checkTypeText = (TextView) convertView.findViewById(R.id.checktype);
			holder.disableLayout = convertView.findViewById(R.id.disablelayout);
			holder.listRowLayout = convertView.findViewById(R.id.listRow);

			convertView.setTag(holder);
		} else {
			holder = (ClaimListViewHolder) convertView.getTag();
		}

		final ClaimData item = getItem(position);

		// These resets undo everything the status branches below may change. For example, a row
		// that last showed a "처리완료" item has color6 texts and a visible disableLayout. Without the
		// resets, a "접수" item bound to that recycled row would keep them.
		holder.carNumberText.setTextColor(context.getResources().getColor(R.color.color1));
		holder.modelNameText.setTextColor(context.getResources().getColor(R.color.color8));
		holder.advertisingText.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkTypeText.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkDateText.setTextColor(context.getResources().getColor(R.color.color4));
		holder.checkerNameText.setTextColor(context.getResources().getColor(R.color.color4));
		holder.callButton.setVisibility(View.VISIBLE);
		holder.disableLayout.setVisibility(View.GONE);
		holder.listRowLayout.setBackgroundResource(R.color.color_white);
		holder.reservationTypeText.setText("");
		holder.reservationTypeText.setBackgroundResource(0);
		holder.checkerNameText.setText("");
		
		// The status is compared ignoring case. A status that matches none of the three, including
		// null, keeps the reset defaults: an empty badge, an empty name column and a white
		// background.
		if ("접수".equalsIgnoreCase(item.getProcsstatnm())) {
			
			holder.reservationTypeText.setText("접수");
			holder.reservationTypeText.setTextColor(context.getResources().getColor(R.color.color1));
			holder.reservationTypeText.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			// Only in the "접수" state does the name column show getPinspt. The other two states
			// show getCustmnm there.
			holder.checkerNameText.setText(item.getPinspt());
			holder.listRowLayout.setBackgroundResource(R.color.color12);

		} else if ("처리중".equalsIgnoreCase(item.getProcsstatnm())) {
			
			holder.reservationTypeText.setText("처리중");
			holder.reservationTypeText.setTextColor(context.getResources().getColor(R.color.color4));
			holder.reservationTypeText.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			holder.checkerNameText.setText(item.getCustmnm());
			
		} else if ("처리완료".equalsIgnoreCase(item.getProcsstatnm())) {
			
			holder.reservationTypeText.setText("처리완료");
			holder.reservationTypeText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.reservationTypeText.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
			// The completed state draws every text in color6 and shows disableLayout over the row.
			holder.carNumberText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.modelNameText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.advertisingText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.checkTypeText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.checkDateText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.checkerNameText.setTextColor(context.getResources().getColor(R.color.color6));
			holder.disableLayout.setVisibility(View.VISIBLE);
			holder.checkerNameText.setText(item.getCustmnm());
		}

		holder.carNumberText.setText(item.getCarno());
		holder.modelNameText.setText(item.getDtlmdlnm());
		// The acceptance date is converted from yyyyMMdd to yyyy-MM-dd, so an eight-digit value
		// gains two dashes. What malformed input yields depends on DateUtil.
		holder.checkDateText.setText("접수일 " + DateUtil.convertFormat(item.getAccptdt(), "yyyyMMdd", "yyyy-MM-dd"));
		holder.checkTypeText.setText(item.getDtytypenm());

		// The phone number is put on the button's tag so that one shared listener can read it from
		// the clicked view with getTag. Every row gets the same adapter-wide listener, so a
		// recycled row never carries another listener.
		if (null != clickListener) {
			holder.callButton.setTag(item.getCusttel());
			holder.callButton.setOnClickListener(clickListener);
		}
		
		return convertView;
	}
}
