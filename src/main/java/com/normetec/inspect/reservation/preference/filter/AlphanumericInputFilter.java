package com.normetec.inspect.reservation.preference.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphanumericInputFilter implements InputFilter
{
	// Rejects any input that is not made of uppercase letters and digits only
	@Override
	public CharSequence filter(CharSequence sb, int start, int end, Spanned dest, int dstart, int dend)
	{
		// The whole source is tested, not just start to end.
		final Pattern ps = Pattern.compile("^[A-Z0-9]+$");
		Matcher ms = ps.matcher(sb);
		if(!ms.matches())
		{
			// An empty string discards the entire edit, so lowercase input is rejected rather than
			// uppercased.
			return "";
		}
		return null;
	}
}
