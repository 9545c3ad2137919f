/*
 * Fills an ArrayAdapter-backed list of car grade entries, one row per GradeOptionCarInfo, with
 * grade name, detail model name, a radio indicator and two text buttons. Rows are reused through a
 * holder stored in the view tag, and both buttons report to the one listener given at
 * construction.
 */
package com.normetec.inspect.reservation.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;

import java.util.List;

public class GradeOptionSearchAdapter extends ArrayAdapter<GradeOptionCarInfo> {
	
	LayoutInflater inflater;
	private View.OnClickListener clickListener;
	
	public GradeOptionSearchAdapter(Context context, List<GradeOptionCarInfo> items, View.OnClickListener _click) {		
		super(context, 0, items);		
		inflater = LayoutInflater.from(context);
		clickListener = _click;
	}

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		GradeOptionSearchViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row gets the
        // same holder back from its tag.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.grade_option_search_list_row, null);

            holder = new GradeOptionSearchViewHolder();
            holder.radioButton = (ImageView) convertView.findViewById(R.id.radio);
            holder.gradeText = (TextView) convertView.findViewById(R.id.gradetext);
            holder.gradeDetailText = (TextView) convertView.findViewById(R.id.gradedetailtext);
            holder.priceButton = (TextView) convertView.findViewById(R.id.pricebtn);
            holder.optionButton = (TextView) convertView.findViewById(R.id.optionbtn);

            convertView.setTag(holder);
        } else {
        	holder = (GradeOptionSearchViewHolder) convertView.getTag();
        }
        
        GradeOptionCarInfo item = getItem(position);

        holder.gradeText.setText(item.getGradnm());
        holder.gradeDetailText.setText(item.getDtlmdlnm());
        
        // Each button's tag is the bound item itself, so the shared listener can read the car info
        // without a position lookup.
        holder.priceButton.setTag(item);
        holder.optionButton.setTag(item);
        holder.priceButton.setOnClickListener(clickListener);
        holder.optionButton.setOnClickListener(clickListener);

        // The radio image is selected when the item's isSelect flag is true and cleared otherwise,
        // so a recycled row never keeps an earlier selection.
        holder.radioButton.setSelected(item.isSelect);

		return convertView;
    }
	
	 class GradeOptionSearchViewHolder{
		ImageView radioButton;
		TextView gradeText;
		TextView gradeDetailText;
		TextView priceButton;
		TextView optionButton;
	}

}
