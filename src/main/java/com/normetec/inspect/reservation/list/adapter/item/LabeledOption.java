/*
 * Abstract base that holds the display label shown by the spinner adapter; the label starts as
 * null.
 */
package com.normetec.inspect.reservation.list.adapter.item;

public abstract class LabeledOption {
    protected String label = null;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
