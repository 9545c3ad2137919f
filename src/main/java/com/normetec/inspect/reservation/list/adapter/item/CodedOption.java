/*
 * An option that carries a code as well as the label it inherits from LabeledOption.
 */
package com.normetec.inspect.reservation.list.adapter.item;

public class CodedOption extends LabeledOption {
    protected String code = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
