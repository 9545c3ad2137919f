/*
 * Shows a list of strings as rows whose text is underlined and whose check image is hidden, and
 * routes taps on that text to one shared click listener. The constructor does not set the
 * listener, so setClickListener must run before rows are drawn: getView attaches whatever listener
 * is set at that moment, and rows drawn earlier keep the old one, or null, until they are bound
 * again.
 */
package com.normetec.inspect.reservation.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;

import java.util.List;

public class GradeOptionChildAdapter extends ArrayAdapter<String> {

		/**
		 * One listener shared by every row; it stays null until setClickListener is called.
		 */
		private View.OnClickListener clickListener;
		public GradeOptionChildAdapter(Context context, List<String> items) {
			super(context, 0, items);
			inflater = LayoutInflater.from(context);
		}
		
		public void setClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		class ViewHolder {
			ImageView checkButton;
			TextView contentsText;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		LayoutInflater inflater = null;
		

		@SuppressLint("ResourceAsColor") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final String item = getItem(position);
			ViewHolder holder = null;


			// A new row is inflated and its two views are cached in a ViewHolder stored as the
			// row's tag; a recycled row reuses the cached views without looking them up again.
			if ( convertView == null ) {
				convertView = inflater.inflate(R.layout.grade_option_list_child_row, null);
				holder = new ViewHolder();
				
				holder.checkButton = (ImageView)convertView.findViewById(R.id.checkbtn);
				holder.contentsText = (TextView)convertView.findViewById(R.id.contentsText);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
		
			// The check image is hidden on every binding, so a recycled row can never show it.
			holder.checkButton.setVisibility(View.GONE);
			SpannableString content = new SpannableString(item);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			holder.contentsText.setText(content);
			
			// The string is stored as the text view's tag, so the shared listener can tell from
			// the clicked view which item was tapped.
			holder.contentsText.setTag(item);
			holder.contentsText.setOnClickListener(clickListener);
	

			return convertView;
		}
		
}
