package com.normetec.inspect.reservation.model;

/**
 * Combo box 용 항목 데이터모델 interface
 *
 */
public interface ComboBoxable {
	/**
	 * Implementers expose an id and a display name, both as Strings.
	 */
	public String getSelectorId();
    public String getSelectorName();
}
