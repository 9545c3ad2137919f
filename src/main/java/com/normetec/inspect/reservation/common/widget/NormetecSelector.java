/*
 * A selector row that inflates a label and a background area into itself and sets the label's text
 * colour. The constructors that take attributes then read the NormetecSelector styleable and apply
 * its background and label text. setEnabled keeps the label colour in step with the enabled state,
 * and getText and setText read and write that same label.
 */
package com.normetec.inspect.reservation.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;

/**
 * Compound selector row. Its background and label text can come from the NormetecSelector XML
 * attributes.
 */
public class NormetecSelector extends LinearLayout {

	/**
	 * Label inside the inflated layout; getText, setText and the colour methods all work on it.
	 */
	TextView conditionText;
	/**
	 * Area whose background the selectorBackground attribute replaces.
	 */
	RelativeLayout searchLayout;
	
	public NormetecSelector(Context context) {
		super(context);
		initView();
	}

	public NormetecSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		// Attributes are applied after initView, because setTypeArray writes to the views that
		// initView looks up.
		loadAttributes(attrs);
	}

	public NormetecSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		loadAttributes(attrs);
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.NormetecSelector);
		setTypeArray(a);

	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching and then added once by addView. The findViewById calls below
		// search inside this child.
		View view = inflater.inflate(R.layout.normetec_selector, this, false);
		addView(view);
		
		conditionText = (TextView) findViewById(R.id.conditionText);
		searchLayout = (RelativeLayout) findViewById(R.id.searchSelect);
		
		updateTextColor();
	}
	
	private void setTypeArray(TypedArray a) {
		
		// edittext_selector is used when the background attribute is unset.
		int backImg = a.getResourceId(R.styleable.NormetecSelector_selectorBackground, R.drawable.edittext_selector);
		
		searchLayout.setBackgroundResource(backImg);
		
		// An unset label attribute gives null here.
		String label = a.getString(R.styleable.NormetecSelector_selectorText);
		conditionText.setText(label);
		
		// Releases the styled attributes; a must not be read after this point.
		a.recycle();

	}
	
	public void updateTextColor(){
		// Same colour that setEnabled(true) applies, so a fresh row looks enabled.
		conditionText.setTextColor(getResources().getColor(R.color.color4));
	}
	
	public String getText(){
		return conditionText.getText().toString();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		// Disabled rows use color11 and enabled rows use color4; the colour is set on every call,
		// even when the state does not change.
		if(enabled)
			conditionText.setTextColor(getResources().getColor(R.color.color4));
		else
			conditionText.setTextColor(getResources().getColor(R.color.color11));
	}
	
	/**
	 * strId is a string resource id, not a number to display.
	 */
	public void setText(int strId){
		conditionText.setText(strId);
	}
	
	public void setText(String str){
		conditionText.setText(str);
	}

}
