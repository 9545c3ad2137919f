/*
 * Spinner adapter that shows each CodedOption's label, with one layout for the closed spinner and
 * another for the drop-down rows. Both layouts need a TextView with the id android.R.id.text1.
 * Each call inflates a new view, and drop-down rows alternate their background colour by position.
 */
package com.normetec.inspect.reservation.list.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.list.adapter.item.CodedOption;

import java.util.ArrayList;

public class TextSpinnerAdapter extends ArrayAdapter<CodedOption> implements SpinnerAdapter {
    private Context context = null;
    private int layoutRes;
    private int dropDownLayoutRes;


    public TextSpinnerAdapter(Context context, int layoutRes, int dropDownLayoutRes, ArrayList<CodedOption> items) {
        // layoutRes is also passed to ArrayAdapter, but getView below inflates it directly.
        super(context, layoutRes, items);
        this.context = context;
        this.layoutRes = layoutRes;
        this.dropDownLayoutRes = dropDownLayoutRes;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.dropDownLayoutRes, null);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(getItem(position).getLabel());
            // Odd positions get color3 and even positions get color4, so rows 0, 1 and 2 are
            // color4, color3 and color4.
            view.setBackgroundColor(position%2==1 ?
                    context.getResources().getColor(R.color.color3) : context.getResources().getColor(R.color.color4));
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutRes, null);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(getItem(position).getLabel());
        }
        return view;
    }


}
