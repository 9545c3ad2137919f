/*
 * Holds one public static default code, which is non-final and reassignable.
 */
package com.normetec.inspect.reservation.preference;

public class InspectConstants
{
	public static String defaultCode = "A01";

}
