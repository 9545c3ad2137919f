/*
 * An edit text that regroups its number with thousands separators after every edit and keeps the
 * unseparated text. The watcher strips commas, stores the result for getCurrent, parses it and
 * writes the grouped form back, then moves the cursor to the end.
 */
package com.normetec.inspect.reservation.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.normetec.inspect.reservation.util.StringUtils;

import java.text.DecimalFormat;

public class PriceEditText extends AppCompatEditText {

	private String rawValue = "";

	public PriceEditText(Context context) {
		super(context);
		addFormatter();
	}

	public PriceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addFormatter();
	}

	private void addFormatter() {
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Detached during setText so that the watcher does not fire on its own change. It
				// is reattached below even when parsing throws.
				removeTextChangedListener(this);
				try {
					String original = s.toString();
					if (original.contains(",")) {
						original = original.replaceAll(",", "");
					}
					// Stored before parsing, so getCurrent still returns the comma-free text when
					// parsing fails.
					rawValue = original;

					Long longVal;
					longVal = StringUtils.parseLong(original);

					// For example, "1234567" is shown as "1,234,567".
					DecimalFormat formatter = new DecimalFormat("#,###,###");
					String formattedString = formatter.format(longVal);

					// setting text after format to EditText
					setText(formattedString);
					// The cursor goes to the end, because the added commas shift positions.
					setSelection(getText().length());
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				addTextChangedListener(this);
			}
		});
	}

	public String getCurrent() {
		return rawValue;
	}

}
