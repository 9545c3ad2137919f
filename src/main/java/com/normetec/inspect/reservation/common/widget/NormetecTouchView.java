/*
 * A clickable box that shows up to three icons and turns the visible pattern into a number from 0
 * to 7. The constructors inflate nothing, so setGeometry must be called first; it stores dp sizes
 * and margins, inflates the layout and registers the click handler. Each click raises clickCount.
 * advanceState maps counts 1, 2 and 3 to a single set flag, and refreshViews shows the icons for
 * the set flags and wraps the count to -1 at the end of a cycle. lock shortens that cycle.
 * enableFlag and setValue can add flags that combine.
 */
package com.normetec.inspect.reservation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;

public class NormetecTouchView extends RelativeLayout implements View.OnClickListener {

	public interface NormetecTouchListener{
		void onTouchChanged(NormetecTouchView view);
	}
	
	/**
	 * Flag i controls the visibility of icons.get(i); getValue encodes the three flags as one
	 * number.
	 */
	private boolean[] status = new boolean[]{false,false,false}; 
	private boolean resetOnClick = false;
	/**
	 * Position in the click cycle. refreshViews sets it back to -1 so that the next click lands on
	 * 0, which clears every flag.
	 */
	private int clickCount;
	
	private RelativeLayout rootLayout;	
	private int width,height;
	private int marginLeft,marginTop;
	
	private LinearLayout iconLayout;
	private View iconW,iconX,iconC;
	private ArrayList<View> icons = new ArrayList<View>();
	
	private boolean locked = false;
	private NormetecTouchListener touchListener;
	
	public NormetecTouchView(Context context) {
		super(context);
	}

	public NormetecTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NormetecTouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	private void initLayout(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.normetec_touchview, this, false);
		addView(view);
		
		iconLayout = (LinearLayout) findViewById(R.id.iconlayout);
		// Narrow, tall boxes stack the icons. For example, 30 by 60 dp gives a vertical row, while
		// 50 by 20 dp gives a horizontal one.
		if(width < 45 && width < height)
			iconLayout.setOrientation(LinearLayout.VERTICAL);
		else
			iconLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		rootLayout = (RelativeLayout) this.findViewById(R.id.rootlayout);
		// width and height are in dp and are converted here so that rootLayout gets the requested
		// size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
				(dpToPx(this.width,getContext()),dpToPx(this.height,getContext()));
		params.setMargins(dpToPx(marginLeft,getContext()), dpToPx(marginTop,getContext()), 0, 0);
		rootLayout.setLayoutParams(params);
		
		iconW = (View) this.findViewById(R.id.icon_w);
		iconX = (View) this.findViewById(R.id.icon_x);
		iconC = (View) this.findViewById(R.id.icon_c);
		
		rootLayout.setOnClickListener(this);
		
		// This order sets the mapping: status[0] drives icon_x, status[1] drives icon_w and
		// status[2] drives icon_c.
		icons.add(iconX);
		icons.add(iconW);
		icons.add(iconC);
		refreshViews();
	}
	
	public int dpToPx(float dp, Context context){
		// For example, 45 dp at density 2.0 gives 90 px; the int cast drops any fraction.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		return (int)px;
	}
	
	public void advanceState(){
		clickCount++;
		
		LogUtils.logError("click cnt : "+clickCount);
		
		// Counts 1 to 3 leave exactly one flag set. Counts above 3 change no flag.
		switch (clickCount) {
			case 0:
				status[0] = false;
				status[1] = false;
				status[2] = false;
				break;
			case 1:
				status[0] = true;
				status[1] = false;
				status[2] = false;
				break;
			case 2:
				status[0] = false;
				status[1] = true;
				status[2] = false;
				break;
			case 3:
				status[0] = false;
				status[1] = false;
				status[2] = true;
				break;
			default:
				break;
		}
		
		refreshViews();
	}
	
	public void enableFlag(int flagIndex){
		// Does nothing in the all-clear state, count 0. Otherwise it sets flag 0 to 2 on top of
		// the existing ones, which is how values 4 to 7 arise. Any other index throws
		// ArrayIndexOutOfBoundsException.
		if(clickCount == 0)
			return;
		
		status[flagIndex] = true;
		LogUtils.logError("index : "+flagIndex +"  flag : "+status[flagIndex]);
		refreshViews();
	}
	
	public void setGeometry(int width,int height,int marginLeftDp,int marginTopDp){
		this.width = width;
		this.height = height;
		this.marginLeft = marginLeftDp;
		this.marginTop = marginTopDp;		
		
		initLayout();
	}
	
	public void refreshViews(){
		
		LogUtils.logError(""+icons.size());
		LogUtils.logError(""+status.length);
		// Before setGeometry the icons list is empty, so only the wrap step below runs.
		for(int i=0;i<icons.size();i++){
			LogUtils.logError("status : "+status[i]);
			if(status[i])
				icons.get(i).setVisibility(View.VISIBLE);
			else
				icons.get(i).setVisibility(View.GONE);
		}
		
		// Unlocked, the third click leaves flag 2 shown and sets the count to -1, so clicks cycle
		// through none, 0, 1, 2 and back to none. Locked, the wrap happens at 1, so clicks
		// alternate between no flag and flag 0.
		if(!locked){
			if(clickCount == 3){
				clickCount = -1;
			}
		}else{
			if(clickCount == 1){
				clickCount = -1;
			}
		}
		
	}
	
	public void reset(){
		// Starting from -1 makes advanceState reach case 0 and clear all flags.
		resetOnClick = false;
		clickCount = -1;
		advanceState();
	}
	
	public void enableReset(){
		// The next click sets the count to 0 before advancing, so it lands on 1 and shows only
		// flag 0, wherever the cycle was.
		resetOnClick = true;
	}
	
	public void lock(){
		locked = true;
	}
	
	public boolean[] getCurrentStatus(){
		// Returns the field itself, so writes to it show on screen at the next refreshViews.
		return status;
	}
	
	public int getValue(){
		
		// For example, flags true, false, true give 4, and all false gives 0.
		if(status[0] && !status[1] && !status[2])
			return 1;
		else if(!status[0] && status[1] && !status[2])
			return 2;
		else if(!status[0] && !status[1] && status[2])
			return 3;
		else if(status[0] && !status[1] && status[2])
			return 4;
		else if(!status[0] && status[1] && status[2])
			return 5;
		else if(status[0] && status[1] && !status[2])
			return 6;
		else if(status[0] && status[1] && status[2])
			return 7;
		else
			return 0;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rootlayout){ 
			if(resetOnClick){
				this.clickCount = 0;
				resetOnClick = false;
			}
			advanceState();
			// The listener runs after the icons are already updated, so getValue returns the new
			// pattern.
			if(touchListener!=null)
				touchListener.onTouchChanged(this);
		}
	}
	
	public void setNormetecTouchListener(NormetecTouchListener listener){
		this.touchListener = listener;
	}
	
	/*************************************************** Wrapper Setter **************************************/

	public void setStatus(boolean[] temp) {
		// The array is kept as given and needs at least as many entries as there are icons.
		status = temp;
		refreshViews();
	}
	
	public void setValue(int value){
		// Values 1 to 3 also set clickCount, so clicking continues the cycle from there. Values 4
		// to 7 leave the count unchanged. No case clears a flag, so flags that are already set
		// remain.
		switch (value) {
		case 0:
			clickCount = 0;
			break;
		case 1:
			clickCount = 1;
			status[0] = true;
			break;
		case 2:
			clickCount = 2;
			status[1] = true;
			break;
		case 3:
			clickCount = 3;
			status[2] = true;
			break;
		case 4:
			status[0] = true;
			status[2] = true;
			break;
		case 5:
			status[1] = true;
			status[2] = true;
			break;
		case 6:
			status[0] = true;
			status[1] = true;
			break;
		case 7:
			status[0] = true;
			status[1] = true;
			status[2] = true;
			break;
		}
		refreshViews();
	}

}
