/*
 * Shows a checkable list of ClaimPartContents, each row a check icon plus the part name. Tapping a
 * row flips that item's chkflag between "Y" and "N". The flag is stored on the item object itself,
 * so whoever holds the same list sees the selections directly. The icon is redrawn from the flag
 * on every bind, so a recycled row always matches its current item.
 */
package com.normetec.inspect.reservation.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.ClaimPartContents;

import java.util.List;

public class GradeOptionAdapter extends ArrayAdapter<ClaimPartContents> {

	class GradeOptionViewHolder {
		ImageView checkImage;
		TextView contentsText;
		LinearLayout contentLayout;
	}

	LayoutInflater inflater;

	public GradeOptionAdapter(Context context, List<ClaimPartContents> data) {
		super(context, 0, data);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}
	
	@Override
	@SuppressLint("ResourceAsColor") 
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is final so the click listener created below can capture it and update the
		// icon of the row it belongs to.
		final GradeOptionViewHolder holder;

		if (null == convertView) {
			// With a null root, the inflated row's own root layout parameters are not resolved
			// against the parent.
			convertView = inflater.inflate(R.layout.grade_option_list_child_row, null);

			holder = new GradeOptionViewHolder();
			holder.checkImage = (ImageView) convertView.findViewById(R.id.checkbtn);
			holder.contentsText = (TextView) convertView.findViewById(R.id.contentsText);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLL);

			convertView.setTag(holder);
		} else {
			holder = (GradeOptionViewHolder) convertView.getTag();
		}

		final ClaimPartContents item = getItem(position);

		holder.contentsText.setTag(item);
		// Any casing of "Y" shows as checked. A null flag or any other value shows the unchecked
		// icon.
		if ("Y".equalsIgnoreCase(item.getChkflag())) {
			holder.checkImage.setImageResource(R.drawable.check_on);
		} else {
			holder.checkImage.setImageResource(R.drawable.check_off);
		}
		holder.contentsText.setText(item.getClaimpartnm());

		// The listener is replaced on every bind, so it captures this position's item and not one
		// the recycled view showed earlier. Any value shown as unchecked switches the item on.
		// Any case of "Y" is set to "N".
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!"Y".equalsIgnoreCase(item.getChkflag())) {
					holder.checkImage.setImageResource(R.drawable.check_on);
					item.setChkflag("Y");
				} else {
					holder.checkImage.setImageResource(R.drawable.check_off);
					item.setChkflag("N");
				}
			}
		});

		return convertView;
	}
}
