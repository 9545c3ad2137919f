/*
 * Shows dealer members as rows with a radio button and name, complex, firm and telephone text, and
 * lets the user pick one row. The pick is kept as selectedPosition, a public field that callers
 * can read. Each getView call ticks a row's button only when its position matches that field. A
 * click updates the field and redraws the list through notifyDataSetChanged. Row views are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.normetec.inspect.reservation.preference.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;

import java.util.List;

public class DealerListAdapter extends ArrayAdapter<InspectPimInsRcptData.DealerMember>
{
	LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row shows as picked before any click.
	 */
	public int selectedPosition;

	/**
	 * Last clicked button, unticked on the next click, though the redraw also resets every visible
	 * button.
	 */
	private RadioButton selectedButton;

	class ViewHolder
	{
		RadioButton radioButton;
		TextView dealerName;
		TextView complexName;
		TextView firmName;
		TextView telephone;
	}

	public DealerListAdapter(Context context, List<InspectPimInsRcptData.DealerMember> data)
	{
		super(context, 0, data);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids change when items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.login_find_dealer_serch_list_row, null);
			holder = new ViewHolder();
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_row_clicked);
			holder.dealerName = (TextView) convertView.findViewById(R.id.dealernm);
			holder.complexName = (TextView) convertView.findViewById(R.id.complxnm);
			holder.firmName = (TextView) convertView.findViewById(R.id.firmnm);
			holder.telephone = (TextView) convertView.findViewById(R.id.tel);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		InspectPimInsRcptData.DealerMember item = getItem(position);

		// The button's label comes from the item's checked value.
		holder.radioButton.setText(item.getChecked());
		holder.dealerName.setText(item.getDealernm());
		holder.complexName.setText(item.getComplxnm());
		holder.firmName.setText(item.getFirmnm());
		holder.telephone.setText(item.getTel());
		// Set on every bind because a recycled view keeps the state of the row it showed before.
		holder.radioButton.setChecked(selectedPosition == position);

		holder.radioButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicking the row that is already picked changes nothing and skips the redraw.
				if(selectedPosition == position)
					return;

				selectedPosition = position;
				if(selectedButton != null)
					selectedButton.setChecked(false);
				selectedButton = (RadioButton) v;

				notifyDataSetChanged();
			}
		});

		return convertView;
	}

}
