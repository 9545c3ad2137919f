/*
 * Holds five String values in a mutable bean with one plain getter and setter per field. Nothing
 * is parsed, validated or defaulted, so each value reads back exactly as last set, and any field
 * never set reads back as null.
 */
package com.normetec.inspect.reservation.model;

public class ExtendedWarrantyAcdHist {

    /**
     * The value is kept as text, not a number, so callers that compare or add these fields must
     * parse them first and handle a null or non-numeric string themselves.
     */
    private String acdtoccrdt;
    private String insuramt;
    private String pantamt;
    private String partamt;
    private String wageamt;

    public String getAcdtoccrdt() {
        return acdtoccrdt;
    }

    public String getInsuramt() {
        return insuramt;
    }

    public String getPantamt() {
        return pantamt;
    }

    public String getPartamt() {
        return partamt;
    }

    public String getWageamt() {
        return wageamt;
    }

    /**
     * None of the setters checks its argument: null, empty or non-numeric strings are stored
     * unchanged and replace the previous value.
     */
    public void setAcdtoccrdt(String acdtoccrdt) {
        this.acdtoccrdt = acdtoccrdt;
    }

    public void setInsuramt(String insuramt) {
        this.insuramt = insuramt;
    }

    public void setPantamt(String pantamt) {
        this.pantamt = pantamt;
    }

    public void setPartamt(String partamt) {
        this.partamt = partamt;
    }

    public void setWageamt(String wageamt) {
        this.wageamt = wageamt;
    }
}
