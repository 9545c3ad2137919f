/*
 * Renders reservation records into list rows. Each binding first resets colours, visibility,
 * background and the type label to defaults, then overrides them according to the item's
 * gradeoptcd, then fills in the car number, model, dealer name, reservation time and duty type.
 * The reset matters because row views are recycled: without it, a row reused after a GROPTST04
 * item would keep its overlay and recoloured text. The listener given to the constructor handles
 * taps on the call button and reads the phone number from the button's tag.
 */
package com.normetec.inspect.reservation.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeRcpListData;

import java.util.List;

public class PerformanceReservationAdapter extends ArrayAdapter<GradeRcpListData> {

		private View.OnClickListener clickListener;
		/**
		 * clickListener may be null, and then the call buttons get no tag and no listener.
		 */
		public PerformanceReservationAdapter(Context context, List<GradeRcpListData> items, View.OnClickListener clickListener) {
			super(context, 0, items);
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.clickListener = clickListener;
		}

		class ViewHolder {
			TextView carNumber;
			TextView modelName;
			TextView advertising;
			TextView reservationType;
			TextView checkerName;
			TextView checkDate;
			TextView checkType;
			ImageView callButton;
			View disableLayout;
			View listRow;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private Context context;
		LayoutInflater inflater = null;
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GradeRcpListData item = getItem(position);
			ViewHolder holder = null;


			// A new row is inflated and its views are cached in a ViewHolder held as the row's
			// tag; a recycled row gets its holder back from that tag.
			if ( convertView == null ) {
				convertView = inflater.inflate(R.layout.performance_reservation_list_row, null);
				holder = new ViewHolder();
				
				holder.callButton = (ImageView)convertView.findViewById(R.id.callBtn);
				holder.carNumber = (TextView)convertView.findViewById(R.id.carnumber);
				holder.modelName = (TextView)convertView.findViewById(R.id.modelname);
				holder.advertising = (TextView)convertView.findViewById(R.id.advertising);
				holder.reservationType = (TextView)convertView.findViewById(R.id.reservationType);
				holder.checkerName = (TextView)convertView.findViewById(R.id.checkername);
				holder.checkDate = (TextView)convertView.findViewById(R.id.checkdate);
				holder.checkType = (TextView)convertView.findViewById(R.id.checktype);
				holder.disableLayout = convertView.findViewById(R.id.disablelayout);
				holder.listRow = convertView.findViewById(R.id.listRow);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			//초기화 
			holder.carNumber.setTextColor(context.getResources().getColor(R.color.color1));
			// Every field that a status branch below can change is set back to its default here,
			// so nothing from the row's previous item carries over.
			holder.modelName.setTextColor(context.getResources().getColor(R.color.color8));
			holder.advertising.setTextColor(context.getResources().getColor(R.color.color4));
			holder.checkType.setTextColor(context.getResources().getColor(R.color.color4));
			holder.checkDate.setTextColor(context.getResources().getColor(R.color.color4));
			holder.checkerName.setTextColor(context.getResources().getColor(R.color.color4));
			holder.callButton.setVisibility(View.VISIBLE);
			holder.disableLayout.setVisibility(View.GONE);
			holder.listRow.setBackgroundResource(R.color.color_white);
			holder.reservationType.setText(item.getGradeoptnm());
			holder.reservationType.setTextColor(context.getResources().getColor(R.color.color4));
			// Passing 0 removes any border drawable that a status branch set for the row's
			// previous item.
			holder.reservationType.setBackgroundResource(0);
			
			//업무 아이디에 따른 상태값 
			if("GROPTST02".equalsIgnoreCase(item.getGradeoptcd())){
				// The codes are compared ignoring case, with the literal first, so a null or
				// unmatched gradeoptcd raises no exception and keeps the defaults set above.
				holder.reservationType.setText(item.getGradeoptnm());
				holder.reservationType.setTextColor(context.getResources().getColor(R.color.color1));
				holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
				// For GROPTST02 the call button is hidden, so it cannot be tapped even though a
				// listener is still attached below.
				holder.callButton.setVisibility(View.GONE);
				holder.listRow.setBackgroundResource(R.color.color12);
						
			}else if("GROPTST01".equalsIgnoreCase(item.getGradeoptcd())){
				holder.reservationType.setText(item.getGradeoptnm());
				holder.reservationType.setTextColor(context.getResources().getColor(R.color.color4));
				holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			}else if("GROPTST04".equalsIgnoreCase(item.getGradeoptcd())){
				// GROPTST04 is the only branch that recolours the row's other text fields as well
				// and shows disableLayout; the reset above undoes both when the row is reused.
				holder.reservationType.setTextColor(context.getResources().getColor(R.color.color6));
				holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
				holder.reservationType.setText(item.getGradeoptnm());
				
				holder.carNumber.setTextColor(context.getResources().getColor(R.color.color6));
				holder.modelName.setTextColor(context.getResources().getColor(R.color.color6));
				holder.advertising.setTextColor(context.getResources().getColor(R.color.color6));
				holder.checkType.setTextColor(context.getResources().getColor(R.color.color6));
				holder.checkDate.setTextColor(context.getResources().getColor(R.color.color6));
				holder.checkerName.setTextColor(context.getResources().getColor(R.color.color6));
				holder.disableLayout.setVisibility(View.VISIBLE);
			}else if("GROPTST03".equalsIgnoreCase(item.getGradeoptcd())){
				holder.reservationType.setText(item.getGradeoptnm());
				holder.reservationType.setTextColor(context.getResources().getColor(R.color.color3));
				holder.reservationType.setBackgroundResource(R.drawable.b_transparents_s_color3_border);			
			}
			
			// These fields are filled for every row, whatever its status code.
			holder.carNumber.setText(item.getCarno());
			holder.modelName.setText(item.getMdlnm());
			holder.checkerName.setText(item.getDealernm());
			holder.checkDate.setText(item.getRsvdtime());
			holder.checkType.setText(item.getDtytypenm());
			
			if(this.clickListener != null) {
				// The tag is set on each binding, so a recycled button always carries the current
				// item's number and never the previous one's.
				holder.callButton.setTag(item.getTel());
				holder.callButton.setOnClickListener(clickListener);
			}
			
			
			return convertView;
		}
		
}
