/*
 * Option with a description, whose getCode and setCode use subCode instead of the inherited code,
 * so the inherited field stays null unless it is set directly.
 */
package com.normetec.inspect.reservation.list.adapter.item;

public class DetailedOption extends CodedOption {
    protected String subCode = null;
    protected String desc = null;

    @Override
    public String getCode() {
        return subCode;
    }

    @Override
    public void setCode(String code) {
        this.subCode = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
